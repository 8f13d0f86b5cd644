/*
 * Lists the cities of a province, each row with a name and a checkbox. A box is ticked when the
 * static ProvinceCityActivity.selectCityList holds a city with the same city_id, so ticks are
 * worked out from that list each time a row is bound.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.activity.ProvinceCityActivity;
import com.renmevex.dha.model.CityModel;

import java.util.List;

public class ProCitysRightAdapter1 extends BaseAdapter {

	private Context context;
	private List<CityModel> list;
	private LayoutInflater inflater;

	public ProCitysRightAdapter1(Context context, List<CityModel> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CityModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Child views are found once per inflated row and kept in its tag, so recycled rows skip
		// the lookups.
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
		boolean checked=false;
		// Scans the whole selection for each bound row and stops at the first city_id match.
		// Because checked starts false, a recycled row loses any earlier tick.
		for(int i =0;i<ProvinceCityActivity.selectCityList.size();i++){
			CityModel cityModel=ProvinceCityActivity.selectCityList.get(i);
			if(cityModel.getCity_id()==list.get(position).getCity_id()){
				checked=true;
				break;
			}
		}
		holder.checkBox.setChecked(checked);
		holder.name.setText(list.get(position).getCity_name());

		return convertView;
	}

	public static class ViewHolder {
		RelativeLayout layout;
		public CheckBox checkBox;
		public TextView name;
	}

	

}
