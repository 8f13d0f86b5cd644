/*
 * Binds work-experience entries to rows of the item_jianli_work_experience layout. Each row shows
 * a start-to-end range, the industry, one info line built by StringUtils.get from company, people,
 * job and salary, and the description.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.model.MyJobExperience;

import java.util.List;

/**
 * 工作经验适配器
 *
 */
public class WorkExperienceJianliAdapter extends GenericAdapter<MyJobExperience> {

	public WorkExperienceJianliAdapter(Context context, List<MyJobExperience> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createListItemView(R.layout.item_jianli_work_experience, null);
		}
		MyJobExperience item = getItem(position);
		AQuery aquery = new AQuery(convertView);
		
		// Each end of the range is formatted by StringUtils.getYear from its own year and month,
		// and the two ends are joined with "--". All four texts are set again on each call, so a
		// reused row keeps nothing from its earlier item.
		String fromtime = StringUtils.getYear(item.getTime_start_year(),item.getTime_start_month());
		String totime = StringUtils.getYear(item.getTime_end_year(),item.getTime_end_month());
		aquery.find(R.id.item_time).text(fromtime+"--"+totime);
		aquery.find(R.id.item_industry).text(item.getIndustry_name());
		String info = StringUtils.get(item.getCompany(), item.getPeople(),
				item.getJob(), item.getSalary());
		aquery.find(R.id.item_info).text(info);
		aquery.find(R.id.item_desc).text(item.getDescription());
		return convertView;
	}

}
