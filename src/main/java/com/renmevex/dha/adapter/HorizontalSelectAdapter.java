/*
 * Turns a list of strings into padded red TextViews, one per entry.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.common.UIHelper;

import java.util.List;

/**
 * The selected names shown in a row (HorizontalListView); a tap on one removes it.
 */
public class HorizontalSelectAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public HorizontalSelectAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<String> list) {
		// Only the reference is swapped; the caller must call notifyDataSetChanged for the rows to
		// redraw.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list throws here, unlike GenericAdapter, which counts it as 0.
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		// Only a new TextView gets the padding and color; a recycled one keeps them and just gets
		// new text.
		if (text == null) {
			text = new TextView(context);
			// At density 2.0, 8dp gives 8 × 2 + 0.5 = 16.5, which truncates to 16 px.
			int padding = UIHelper.dip2px(context, 8);
			text.setPadding(padding, padding, padding, padding);
			text.setTextColor(context.getResources().getColor(R.color.red));
		}
		text.setText(getItem(position));
		return text;
	}
}
