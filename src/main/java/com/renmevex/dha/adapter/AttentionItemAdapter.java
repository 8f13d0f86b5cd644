/*
 * Renders each JSON entry in the item_message layout, putting "nickname" in the content field and
 * "time" in the time field. convertView is reused and inflated only when absent. A missing key
 * shows as empty text, because optString returns "" for it.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.dordeza.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的关注列表
 */
public class AttentionItemAdapter extends JsonAdapter {

	public AttentionItemAdapter(Context context, JSONArray list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createListItemView(R.layout.item_message, null);
		}
		JSONObject data = getItem(position);
		AQuery aq = new AQuery(convertView);
		aq.find(R.id.item_content).text(data.optString("nickname"));
		aq.find(R.id.item_time).text(data.optString("time"));
		return convertView;
	}
}
