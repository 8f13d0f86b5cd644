/*
 * Fills news rows from EBussinessDiscussionModel items with a title, a comment/brew count such as
 * "3/12", the item's image and a publish time that DateUtil parses and StringUtils formats.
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

public class NewsAdapter extends GenericAdapter<EBussinessDiscussionModel>{

	public NewsAdapter(Context context, List<EBussinessDiscussionModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createListItemView(R.layout.item_news, null);
		}

		EBussinessDiscussionModel data = getItem(position);
		AQuery aq = new AQuery(convertView);
		aq.find(R.id.item_news_content).text(data.getTitle());
		aq.find(R.id.item_news_counts).text(data.getCommentCount() + "/" +data.getBrewCount());
		// Uses getImage, not the head image the discussion rows show, and caches it in memory and
		// on disk with touxiang2x as the fallback.
		aq.id(R.id.item_news_img).image(data.getImage(), true, true, 0, R.drawable.touxiang2x);
		aq.find(R.id.item_news_time).text(StringUtils.getDateString(DateUtil.stringToDateTime(data.getPub_time())));
		return convertView;
	}
}
