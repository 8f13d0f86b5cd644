/*
 * Lists city names as strings, each with a checkbox, and keeps tick state in a static map from row
 * position to Boolean. The constructor replaces that map and fills it with false for every current
 * position, so each new adapter clears the selections of the one before. Other code can read or
 * swap the map through the static getter and setter.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordeza.app.R;

import java.util.HashMap;
import java.util.List;

public class ProCitysRightAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;
	private LayoutInflater inflater;

	int cur = 9999;

	/**
	 * Static, so every instance shares it and it outlives the adapter. Its keys are row positions,
	 * not city names.
	 */
	public static HashMap<Integer, Boolean> isSelected22;

	public ProCitysRightAdapter(Context context, List<String> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		isSelected22 = new HashMap<Integer, Boolean>();
		initDate();
	}

	public void setCur(int curs) {
		this.cur = curs;
	}

	private void initDate() {
		for (int i = 0; i < getCount(); i++) {
			getIsSelected22().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pro_city_right, null);

			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.item_right_pro_city_tv);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.right_pro_city_checkbox);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.right_re);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position));
		// Unboxing the map value needs an entry for this position, and initDate creates entries
		// only for the rows present at construction.
		holder.checkBox.setChecked(getIsSelected22().get(position));

		return convertView;
	}

	/**
	 * Counts the ticked positions and allows up to three, so three ticks give true and four give
	 * false.
	 */
	private boolean isWithinSelectLimit() {
		int count = 0;
		for (int i = 0; i < getCount(); i++) {
			if (getIsSelected22().get(i)) {
				count++;
			}
		}
		if (count <= 3) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends a broadcast with action "ImportedFoodActivity2" whose extras carry the row index, the
	 * checked flag and the fid string.
	 */
	private void initBroadcastToImportedFoodActivity(int index,
			boolean isChecked, String fid) {
		Intent intent = new Intent("ImportedFoodActivity2");
		intent.putExtra("ImportedFoodActivity_index2", index);
		intent.putExtra("ImportedFoodActivity_isChecked2", isChecked);
		intent.putExtra("ImportedFoodActivity_sum2", fid);
		context.sendBroadcast(intent);
	}

	public static class ViewHolder {
		RelativeLayout layout;
		public CheckBox checkBox;
		public TextView name;
	}

	public static HashMap<Integer, Boolean> getIsSelected22() {
		return isSelected22;
	}

	public static void setIsSelected22(HashMap<Integer, Boolean> isSelected22) {
		ProCitysRightAdapter.isSelected22 = isSelected22;
	}

}
