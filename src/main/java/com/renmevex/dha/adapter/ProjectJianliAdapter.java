/*
 * Binds a list of project-experience entries to rows of the item_jianli_project layout. Each row
 * shows a time range, one line built by StringUtils.get from the project name and position, and
 * the description.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.model.MyProjectExperience;

import java.util.List;

/**
 * 项目经验适配器
 *
 */
public class ProjectJianliAdapter extends GenericAdapter<MyProjectExperience> {

	public ProjectJianliAdapter(Context context, List<MyProjectExperience> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createListItemView(R.layout.item_jianli_project, null);
		}
		MyProjectExperience item = getItem(position);
		AQuery aquery = new AQuery(convertView);
		// Year and month are joined by a plain hyphen with no padding, so start year 2015 and
		// month 3 give "2015-3". The full range then reads like "2015-3--2016-12".
		String fromtime=item.getTime_start_year()+"-"+item.getTime_start_month();
		String totime=item.getTime_end_year()+"-"+item.getTime_end_month();
		aquery.find(R.id.item_time).text(fromtime+"--"+totime);
		String info = StringUtils.get(item.getName(), item.getPosition());
		aquery.find(R.id.item_info).text(info);
		aquery.find(R.id.item_desc).text(item.getDescription());
		return convertView;
	}

}
