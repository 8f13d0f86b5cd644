/*
 * Binds a JSONArray of objects to list rows, each showing a title, a "已产生N条内容" count line and a
 * remote image, and inflates the row layout only when no recycled view is passed in.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.dordeza.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class DianShangQuanAdapter extends JsonAdapter {

	public DianShangQuanAdapter(Context context, JSONArray list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createListItemView(R.layout.item_dian_shang_quan,
					null);
		}

		JSONObject data = getItem(position);
		AQuery aq = new AQuery(convertView);
		aq.find(R.id.item_dian_shang_quan_content)
				.text(data.optString("title"));
		// A missing count reads as 0 through optInt, giving "已产生0条内容".
		aq.find(R.id.item_dian_shang_quan_sum).text(
				"已产生" + data.optInt("count") + "条内容");
		// AQuery caches the image in memory and on disk, asks for no target width and shows
		// touxiang2x if loading fails.
		aq.id(R.id.item_dian_shang_quan_img).image(
				data.optString("image_url"), true, true, 0,
				R.drawable.touxiang2x);
		return convertView;
	}

}
