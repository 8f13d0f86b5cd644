/*
 * Lets the user pick one city from a province list and sends the choice back by broadcast. On each
 * start it clears the selection and loads province-city JSON, from the shared-preferences cache
 * when present or else from the server, which then caches the response. Either path parses the
 * JSON into list_provinces and rebuilds all three adapters through initView. Tapping a province
 * fills the right list with its cities, tapping a city adds it to the static selectCityList up to
 * SelectMaxNum, tapping a chip in the horizontal list removes it, and Save broadcasts the list and
 * closes the screen.
 */
package com.renmevex.dha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordeza.app.Manifest;
import com.dordeza.app.R;
import com.renmevex.dha.adapter.HorizontalSelectAdapter;
import com.renmevex.dha.adapter.ProCitysLeftAdapter1;
import com.renmevex.dha.adapter.ProCitysRightAdapter1;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.CityModel;
import com.renmevex.dha.model.ProvinceModel;
import com.renmevex.dha.widget.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省份城市列表页面
 */
public class ProvinceCityActivity extends BaseActivity implements
		ConstantInterface, AdapterView.OnItemClickListener, View.OnClickListener {

	List<HashMap<Integer, String>> list_save = new ArrayList<HashMap<Integer, String>>();
	private Context mContext;
	private List<ProvinceModel> list_provinces = new ArrayList<ProvinceModel>();
	private List<CityModel> list_cities = new ArrayList<CityModel>();
	/**
	 * Static, so the selection outlives the activity instance; onStart replaces it with a fresh
	 * list on every start, and the broadcast carries this list.
	 */
	public static List<CityModel> selectCityList = new ArrayList<CityModel>();
	@ViewInject(id = R.id.pro_progress_page)
	private RelativeLayout progressPage;
	@ViewInject(id = R.id.pro_progress)
	private ProgressBar progressDialog;
	@ViewInject(id = R.id.pro_listview_pro)
	private ListView listView_left;
	@ViewInject(id = R.id.pro_listview_city)
	private ListView listView_right;
	@ViewInject(id = R.id.title2_btn_right_txt)
	private Button btnSave;
	@ViewInject(id = R.id.pro_seclect_num)
	private TextView tv_num;
	@ViewInject(id = R.id.pro_city_hint)
	private TextView tv_hint;
	private ProCitysRightAdapter1 rightAdapter;
	private ProCitysLeftAdapter1 leftAdapter;
	@ViewInject(id = R.id.horizon_listview)
	private HorizontalListView hListView;
	private HorizontalSelectAdapter hListViewAdapter;
	/**
	 * Selection limit; with 1, tapping a second city shows a toast instead of adding it.
	 */
	private final int SelectMaxNum = 1;
	private final String mPageName = "选择省市页";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_city);
		mContext = this;
		goToHome(this);
		goToMessage(this);
		goToMy(this);
		setTopTitle2("选择地区");
		setBackBtn2();
		// initView runs here with empty province and city lists. Because onStart runs after
		// onCreate, the hint visibility chosen here reflects any selection left over from an
		// earlier instance until data loads and initView runs again.
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); 
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this); 
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Resetting both lists drops any earlier selection, so returning to this screen always
		// starts with nothing chosen.
		selectCityList = new ArrayList<CityModel>();
		list_cities = new ArrayList<CityModel>();
		String citySt = SharedPreferencesUtils.getCitiesJSON(this);
		// An empty cache triggers the network request; any cached string is parsed locally
		// instead, with no refresh from the server.
		if (StringUtils.isNullOrEmpty(citySt)) {
			getData();
		} else {
			getLocalData();
		}
	}

	/**
	 * 初始化控件，绑定数据
	 */
	private void initView() {
		tv_num.setVisibility(View.GONE);
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText("保存");

		if (selectCityList != null && selectCityList.size() > 0) {
			tv_hint.setVisibility(View.GONE);
			hListView.setVisibility(View.VISIBLE);
		} else {
			tv_hint.setVisibility(View.VISIBLE);
			hListView.setVisibility(View.GONE);
		}
		// Each call makes new adapters over the current lists, which is how freshly parsed
		// provinces reach the left list.
		hListViewAdapter = new HorizontalSelectAdapter(mContext,
				getStringList(selectCityList));
		hListView.setAdapter(hListViewAdapter);
		leftAdapter = new ProCitysLeftAdapter1(this, list_provinces);
		listView_left.setAdapter(leftAdapter);
		rightAdapter = new ProCitysRightAdapter1(this, list_cities);
		listView_right.setAdapter(rightAdapter);
		initClickListener();
	}

	/**
	 * 绑定监听
	 */
	private void initClickListener() {
		btnSave.setOnClickListener(this);
		listView_left.setOnItemClickListener(this);
		listView_right.setOnItemClickListener(this);
		hListView.setOnItemClickListener(this);
	}

	/**
	 * 本地取得数据
	 */
	private void getLocalData() {
		String json = SharedPreferencesUtils.getCitiesJSON(this);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Cached JSON that does not pass isSuccess, or that fails to parse, leaves the lists
			// unchanged and shows no message.
			if (isSuccess(jsonObject)) {
				list_provinces = new ArrayList<ProvinceModel>();
				list_provinces = JsonParseUtil.ProviceCityModelsJsonParseMethod(json);
				if (list_provinces != null && list_provinces.size() > 0)
					initView();
				else
					toast(R.string.data_empty);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		FinalHttp fh = new FinalHttp();
		JSONObject jsonObj;
		String url = "";
		try {
			jsonObj = new JSONObject();
			jsonObj.put("token", SharedPreferencesUtils.getLoadingToken(this));
			// The token goes as a URL-encoded JSON object in the q parameter; if building it
			// throws, url stays empty and the request is still sent.
			url = "http://www.storeapp.example/api/ios/job/city_data?q="
					+ URLEncoder.encode(jsonObj.toString(), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fh.get(url.toString().trim(), new AjaxCallBack<String>() {

			// 正常返回结果
			@Override
			public void onSuccess(String response) {
				progressPage.setVisibility(View.GONE);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String msg = getMessage(jsonObject);
					if (isSuccess(jsonObject)) {
						list_provinces = new ArrayList<ProvinceModel>();
						list_provinces = JsonParseUtil
								.ProviceCityModelsJsonParseMethod(response);
						if (list_provinces != null && list_provinces.size() > 0)
							initView();
						else
							toast(R.string.data_empty);
						// 存入本地
						SharedPreferencesUtils.setCitiesJSON(ProvinceCityActivity.this, response);
					}
					// session过期
					else if (isSessionOut(jsonObject)) {
						toast(msg);
						goToHomeActivityByToken(0, ProvinceCityActivity.this);
					} else {
						toast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// http连接前
			@Override
			public void onStart() {
				progressPage.setVisibility(View.VISIBLE);
			}

			/**
			 * t 错误信息; errorNo 连接错误的码; strMsg 错误内容，可能为 null
			 */
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressPage.setVisibility(View.GONE);
				toast(R.string.check_net_txt);
			}
		});
	}

	/**
	 * 按钮监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title2_btn_right_txt://保存
			// Broadcasts the current selection before closing, so a receiver gets the list even
			// when it is empty.
			sendBroadcast();
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;

		default:
			break;
		}
	}

	/**
	 * Pro Listener
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {

		/** 省份 */
		case R.id.pro_listview_pro:
			// Keeps the tapped province's cities and swaps the right adapter, so later city taps
			// index into this province.
			list_cities = leftAdapter.getItem(position).getCity();
			updateContentList(list_cities);
			break;

		/** 城市 */
		case R.id.pro_listview_city:
			if (selectCityList.size() < SelectMaxNum) {
				CheckBox checkBox = (CheckBox) v
						.findViewById(R.id.right_pro_city_checkbox);
				// A row whose checkbox is already ticked is ignored, which stops the same city
				// being added twice from that row.
				if (!checkBox.isChecked()) {
					checkBox.setChecked(true);
					selectCityList.add(rightAdapter.getItem(position));
					updateSelectedState();
				}
			} else
				toast("只能选择一个地区");
			
			break;
			
		/** 选中的城市 */
		case R.id.horizon_listview:
			// The chip position matches the selection index, because the horizontal adapter is
			// built from selectCityList in the same order.
			selectCityList.remove(position);
			// Refreshing the city adapter lets its rows redraw after the removal.
			rightAdapter.notifyDataSetChanged();
			updateSelectedState();

			break;
		default:
			break;
		}

	}

	/**
	 * 更新顶部选择文字
	 */
	private void updateSelectedState() {
		// With one city chosen and a limit of 1, the text reads "1/1".
		tv_num.setText("" + selectCityList.size() + "/" + SelectMaxNum);
		if (selectCityList.size() == 0) {
			hListView.setVisibility(View.GONE);
			tv_hint.setVisibility(View.VISIBLE);
			tv_hint.setText("你还没有选择任何地区");
		} else {
			hListView.setVisibility(View.VISIBLE);
			tv_hint.setVisibility(View.GONE);
		}
		hListViewAdapter.setList(getStringList(selectCityList));
		hListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 体现城市列表
	 * @param list
	 */
	public void updateContentList(List<CityModel> list) {
		rightAdapter = new ProCitysRightAdapter1(mContext, list);
		listView_right.setAdapter(rightAdapter);
	}

	/**
	 * 获取列表的string
	 * @param list
	 */
	private List<String> getStringList(List<CityModel> list) {
		// Maps each city to its name in order, which feeds the horizontal chip adapter.
		List<String> resultList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			resultList.add(list.get(i).getCity_name());
		}
		return resultList;
	}

	/**
	 * 发送广播并传值
	 */
	private void sendBroadcast(){
		Intent dataIntent = new Intent(ACTION_JOB_CITY_SELECT);
		// The cast holds because selectCityList is only ever assigned an ArrayList; only receivers
		// that hold the app's BROADCAST permission get the broadcast.
		dataIntent.putExtra("CitySeletList", (Serializable)selectCityList);
		sendBroadcast(dataIntent, Manifest.permission.BROADCAST);
	}

}
