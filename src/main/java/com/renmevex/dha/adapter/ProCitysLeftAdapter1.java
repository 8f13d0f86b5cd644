/*
 * Shows provinces in a list, one name per row, and highlights the row whose position equals cur
 * with gray_1 while the others get white. setCur only records the position, so the caller has to
 * refresh the list before the change shows.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.model.ProvinceModel;

import java.util.List;

public class ProCitysLeftAdapter1 extends BaseAdapter {

	private Context context;
	private List<ProvinceModel> list;
	private LayoutInflater inflater;

	/**
	 * 9999 acts as "none chosen", so no row is highlighted unless the list reaches 10000 rows.
	 */
	int cur = 9999;

	public ProCitysLeftAdapter1(Context context, List<ProvinceModel> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setCur(int curs) {
		this.cur = curs;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ProvinceModel getItem(int position) {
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
			convertView = inflater.inflate(R.layout.item_pro_city_left, null);

			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.left_pro_city_tv);
			holder.num = (TextView) convertView
					.findViewById(R.id.left_pro_city_tv_num);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.left_re);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getProvince_name());

		// Setting the colour in both branches resets recycled rows that were highlighted before.
		if (cur == position) {
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.gray_1));
		} else {
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}

		return convertView;
	}

	/**
	 * Sends a broadcast with action "id". The index travels under the extra key "boolean", so a
	 * receiver must read it with getIntExtra.
	 */
	private void initBroadcast(int index, boolean isChecked, String id) {
		Intent intent = new Intent("id");
		intent.putExtra("boolean", index);
		intent.putExtra("isChecked", isChecked);
		intent.putExtra("fid", id);
		context.sendBroadcast(intent);
	}

	public static class ViewHolder {
		RelativeLayout layout;
		public TextView num;
		public TextView name;
	}

}
