/*
 * Renders message rows from JSON objects with content and time, greying the content text when the
 * message state is 1 and showing it black otherwise.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.dordeza.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAdapter extends JsonAdapter {

	public MessageAdapter(Context context, JSONArray list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createListItemView(R.layout.item_message, null);
		}

		JSONObject data = getItem(position);
		AQuery aq = new AQuery(convertView);
		aq.find(R.id.item_content).text(data.optString("content"));
		aq.find(R.id.item_time).text(data.optString("time"));
		// Both branches set a colour because a recycled row keeps its last colour, and a missing
		// state reads as 0 and so shows black.
		if (data.optInt("state") == 1) {
			aq.find(R.id.item_content).textColor(context.getResources().getColor(R.color.gray_2));
		} else {
			aq.find(R.id.item_content).textColor(context.getResources().getColor(R.color.black));
		}

		return convertView;
	}

}
