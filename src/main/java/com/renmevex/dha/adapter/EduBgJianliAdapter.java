/*
 * Shows one education entry per row of a résumé list, with the study period in one text field and
 * school, education level and major in another, combined by StringUtils.get.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.model.MyEducationExperience;

import java.util.List;

public class EduBgJianliAdapter extends GenericAdapter<MyEducationExperience> {

	public EduBgJianliAdapter(Context context, List<MyEducationExperience> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = createListItemView(R.layout.item_jianli_educational_bg,
					null);
		}
		
	 	MyEducationExperience data = getItem(position);
		AQuery aq = new AQuery(convertView);
		
		// Start and end years are joined with "--", so 2010 and 2014 give "2010--2014".
		aq.find(R.id.item_time).text(data.getYear_start()+"--"+data.getYear_end());
		
		String text=StringUtils.get(data.getSchool(), data.getEducation(), data.getMajor());
		aq.find(R.id.item_info).text(text);
		return convertView;
	}

}
