/*
 * Lists the job posts of one category, each row with a name and a checkbox. Tick state is not
 * stored here. Each bind works it out again from the static
 * JobSearchPostSelectActivity.selectList, so the boxes follow whatever that list holds when rows
 * are drawn.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.activity.JobSearchPostSelectActivity;
import com.renmevex.dha.model.JobSearchConditionModel;

import java.util.List;

public class JobPostRightAdapter extends BaseAdapter {

	private Context context;
	private List<JobSearchConditionModel> list;
	private LayoutInflater inflater;

	int cur = 9999;


	public JobPostRightAdapter(Context context,
			List<JobSearchConditionModel> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setCur(int curs) {
		this.cur = curs;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JobSearchConditionModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Child views are looked up once when a row is inflated and kept in its tag, and recycled
		// rows fetch them back through getTag.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_job_search_post_right,
					null);

			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.item_right_job_post_tv);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_right_job_post_checkbox);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.item_right_job_post_right_re);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getName());
		// Searches the selection in order, comparing ids with ==, and ticks the box on the first
		// match. Starting from false also clears a tick left over on a recycled row.
		boolean checked=false;
		for(int i =0;i<JobSearchPostSelectActivity.selectList.size();i++){
			JobSearchConditionModel jobSearchConditionModel=JobSearchPostSelectActivity.selectList.get(i);
			if(jobSearchConditionModel.getId()==list.get(position).getId()){
				checked=true;
				break;
			}
		}
		holder.checkBox.setChecked(checked);

		return convertView;
	}

	
	
	public static class ViewHolder {
		RelativeLayout layout;
		public CheckBox checkBox;
		public TextView name;
	}
	

}
