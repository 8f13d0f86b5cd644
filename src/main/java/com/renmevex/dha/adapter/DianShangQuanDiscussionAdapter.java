/*
 * Fills list rows from EBussinessDiscussionModel items held by GenericAdapter with a title, a
 * comment/brew count pair, the poster's head image, a formatted publish time and the user name.
 * The row layout is inflated only when no recycled view is passed in.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.common.DateUtil;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.model.EBussinessDiscussionModel;

import java.util.List;

public class DianShangQuanDiscussionAdapter extends GenericAdapter<EBussinessDiscussionModel>{

	public DianShangQuanDiscussionAdapter(Context context,
			List<EBussinessDiscussionModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createListItemView(R.layout.item_dian_shang_quan_4_small, null);
		}

		EBussinessDiscussionModel data = getItem(position);
		AQuery aq = new AQuery(convertView);
		aq.find(R.id.item_dian_shang_quan_2_content).text(data.getTitle());
		// Shown as comments over brews, so 5 comments and 20 brews give "5/20".
		aq.find(R.id.item_dian_shang_quan_2_sum).text(data.getCommentCount() + "/" +data.getBrewCount());
		aq.id(R.id.item_dian_shang_quan_2_img).image(data.getHead_image(), true, true, 0, R.drawable.touxiang2x);
		// The publish-time string is parsed by DateUtil, and StringUtils then formats the result
		// for display.
		aq.find(R.id.item_dian_shang_quan_2_time).text(StringUtils.getDateString(DateUtil.stringToDateTime(data.getPub_time())));
		aq.find(R.id.item_dian_shang_quan_2_descrption).text(data.getUser_name());
		return convertView;
	}

}
