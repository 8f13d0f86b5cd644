/*
 * Fills each row of the item_resume_wait layout with a job the user has applied to: its title,
 * salary, company with city, tags and refresh time.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.model.JobModels;

import java.util.List;

/**
 * 
 * 类描述：投递后等待列表
 * 
 */
public class ResumeWaitAdapter extends GenericAdapter<JobModels> {

	public ResumeWaitAdapter(Context context, List<JobModels> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createListItemView(R.layout.item_resume_wait, null);
		}
		AQuery aquery = new AQuery(convertView);
		JobModels item = getItem(position);
		aquery.find(R.id.item_title).text(item.getTitle());
		aquery.find(R.id.item_salay).text(item.getSalary_name());
		// Company and city are joined as the company, two spaces, then the city in square
		// brackets. For example, "A" and "B" give "A  [B]".
		aquery.find(R.id.item_name).text(item.getCompany_name() + "  ["+item.getCity_name()+"]");
		aquery.find(R.id.item_tags).text(item.getTag());
		aquery.find(R.id.item_time).text(item.getRefresh_time());
		return convertView;
	}
}
