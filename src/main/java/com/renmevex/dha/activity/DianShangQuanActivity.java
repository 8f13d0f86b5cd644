/*
 * Shows the forum categories in a ListView filled by one request made in onCreate. onHttpSuccess
 * builds the adapter and fills categoryArray with each category's id. The search title button
 * passes that array to DianShangQuanSearchActivity, and tapping a category opens
 * DianShangQuanDiscussionsActivity with its id and title. The loading overlay is hidden at once
 * and nothing here shows it again.
 */
package com.renmevex.dha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dordeza.app.R;
import com.renmevex.dha.adapter.DianShangQuanAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

public class DianShangQuanActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ConstantInterface {
	private final String mPageName = "电商圈页面";
	DianShangQuanAdapter dianShangQuanAdapter;
	@ViewInject(id = R.id.dian_shang_quan_listview)
	private ListView listView;
	@ViewInject(id = R.id.title2_btn_left)
	private View btnBack;
	/*
	 * 加载条
	 */
	private RelativeLayout progressPage;
	/**
	 * Ids of the loaded categories in list order, sent whole as the category extra of the search
	 * screen.
	 */
	private int[] categoryArray;
	ImageView imageView_t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_shang_quan);
		progressPage = (RelativeLayout) findViewById(R.id.dian_shang_quan_progress_page);
		progressPage.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);

		setTopTitle2("电商圈");
		setRightBtnClick(R.drawable.search_icon, this);
		btnBack.setOnClickListener(this);
		getData();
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

	// 获取数据
	private void getData() {
		getHttp("http://www.app.example/api/ios/forum/category");
	}

	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		JSONArray list = getResult(jsonObject).optJSONArray("category");
		if (list.length() > 0) {
			dianShangQuanAdapter = new DianShangQuanAdapter(this, list);
			listView.setAdapter(dianShangQuanAdapter);
			categoryArray = new int[list.length()];
			for (int i = 0; i < list.length(); i++)
				categoryArray[i] = list.optJSONObject(i).optInt("id");
		} else {
			// With no categories the search screen still receives a one-element array holding 0,
			// and no adapter is set.
			categoryArray = new int[] { 0 };
			toast(R.string.data_empty);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// setRightBtnClick registers this activity as the listener, so the search button arrives
		// here alongside the back view.
		case R.id.title_btn_right:
			Intent intent = new Intent(this, DianShangQuanSearchActivity.class);
			intent.putExtra("title", "电商圈搜索");
			intent.putExtra("category", categoryArray);
			startRightIn(intent);
			break;
		case R.id.title2_btn_left:
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// A plain ListView has no header row, so position indexes the adapter directly, unlike the
		// XListView screens that subtract one.
		JSONObject data = dianShangQuanAdapter.getItem(position);
		Intent intent = new Intent(this, DianShangQuanDiscussionsActivity.class);
		intent.putExtra("CategoryId", data.optInt("id"));
		intent.putExtra("CategoryName", data.optString("title"));
		startRightIn(intent);
	}

}
