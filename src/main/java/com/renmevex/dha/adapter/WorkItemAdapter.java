/*
 * Shows a list of jobs in rows of the item_work layout, keeping each row's text views in a
 * ViewHolder tag so recycled rows skip the lookups. The caller's list is kept by reference, so
 * addAll grows it in place and redraws the list. The flag given at construction picks how rows are
 * filled: 0 sets company, title and bracketed city directly, while 1 sets or clears each field and
 * leaves the city untouched.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.common.DateUtil;
import com.renmevex.dha.model.JobModels;

import java.util.List;

/**
 * 
 * 类描述：职位列表数据适配器
 * 
 */

public class WorkItemAdapter extends BaseAdapter {

	private List<JobModels> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Chosen once in the constructor; getView fills rows only for 0 or 1, and any other value
	 * leaves every text as the row already had it.
	 */
	int flag=0;

	public WorkItemAdapter(Context context, List<JobModels> list,int flag) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.flag=flag;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so they follow place in the list rather than a particular
		// job.
		return position;
	}

	/**
	 * Appends a further page of jobs to the rows shown.
	 */
	public void addAll(List<JobModels> more) {
		// This mutates the same list the constructor received, so the caller sees the added jobs
		// too. notifyDataSetChanged then makes the list view re-read getCount and rebind its rows.
		list.addAll(more);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_work, null);
			viewHolder = new ViewHolder();
			viewHolder.company_name = (TextView) convertView.findViewById(R.id.item_work_company_name);
			viewHolder.job_name = (TextView) convertView.findViewById(R.id.item_work_job_name);
			viewHolder.release_time = (TextView) convertView.findViewById(R.id.item_work_release_time);
			viewHolder.condition = (TextView) convertView.findViewById(R.id.item_work_condition);
			viewHolder.wage = (TextView) convertView.findViewById(R.id.item_work_wage);
			viewHolder.get = (TextView) convertView.findViewById(R.id.item_work_get);
			viewHolder.city_name = (TextView) convertView.findViewById(R.id.item_work_city_name);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row carries the holder set when it was inflated here, so the cast finds
			// the same text views.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(flag==0){
			viewHolder.company_name.setText(list.get(position).getCompany_name());
			viewHolder.job_name.setText(list.get(position).getTitle());
			viewHolder.city_name.setText("[" +list.get(position).getCity_name() + "]");
			// The condition line joins experience and education with a bar. For example, "3-5" and
			// "BA" give "3-5|BA", and education alone gives "BA".
			String conditionText="";
			if(!TextUtils.isEmpty(list.get(position).getExperience_years())){
				conditionText=list.get(position).getExperience_years()+"|";
			}
			if(!TextUtils.isEmpty(list.get(position).getEducation_name())){
				conditionText=conditionText+list.get(position).getEducation_name();
			}
			viewHolder.condition.setText(conditionText);
			if(!TextUtils.isEmpty(list.get(position).getRefresh_time())){
				// The refresh time is passed through DateUtil.getDateForSurplus and suffixed with
				// the label for "published". An empty time clears the text, so a recycled row
				// shows no stale date.
				viewHolder.release_time.setText(DateUtil.getDateForSurplus(list.get(position).getRefresh_time()) + "发布");
			} else {
				viewHolder.release_time.setText("");
			}
			if(!TextUtils.isEmpty(list.get(position).getSalary_name())){
				viewHolder.wage.setText(list.get(position).getSalary_name());
			} else {
				viewHolder.wage.setText("");
			}
		}else if(flag==1){
			// flag 1 sets each text when its value is non-empty and clears it otherwise; it never
			// sets city_name.
			if(!TextUtils.isEmpty(list.get(position).getCompany_name())){
				viewHolder.company_name.setText(list.get(position).getCompany_name());
			} else {
				viewHolder.company_name.setText("");
			}
			if(!TextUtils.isEmpty(list.get(position).getTitle())){
				viewHolder.job_name.setText(list.get(position).getTitle());
			} else {
				viewHolder.job_name.setText("");
			}
			String conditionText="";
			if(!TextUtils.isEmpty(list.get(position).getExperience_years())){
				conditionText=list.get(position).getExperience_years()+"|";
			}
			if(!TextUtils.isEmpty(list.get(position).getEducation_name())){
				conditionText=conditionText+list.get(position).getEducation_name();
			}
			viewHolder.condition.setText(conditionText);
			if(!TextUtils.isEmpty(list.get(position).getRefresh_time())){
				viewHolder.release_time.setText(DateUtil.getDateForSurplus(list.get(position).getRefresh_time()) + "发布");
			} else {
				viewHolder.release_time.setText("");
			}
			if(!TextUtils.isEmpty(list.get(position).getSalary_name())){
				viewHolder.wage.setText(list.get(position).getSalary_name());
			} else {
				viewHolder.wage.setText("");
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView company_name;
		public TextView job_name;
		private TextView city_name;
		public TextView release_time;
		public TextView condition;
		public TextView wage;
		public TextView get;
	}
}
