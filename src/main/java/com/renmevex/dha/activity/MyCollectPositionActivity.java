/*
 * Loads the signed-in member's saved job postings into a list and opens a job's detail page when a
 * row is tapped. onCreate sets up a progress dialog and, when online, calls getData. getData sends
 * the stored token and email as URL-encoded JSON in the q parameter. The reply's r.state picks the
 * outcome: 1000000 fills the adapter, 6001007 leads to goToHomeActivityByToken, and any other
 * value toasts the server message. Paging and pull-to-refresh are turned off, so the listener
 * callbacks do nothing.
 */
package com.renmevex.dha.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dordeza.app.R;
import com.google.gson.Gson;
import com.renmevex.dha.adapter.WorkItemAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.AppUtil;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.UtilsLog;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.JobModels;
import com.renmevex.dha.model.LoginModel;
import com.renmevex.dha.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectPositionActivity extends BaseActivity implements
		ConstantInterface, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	@ViewInject(id = R.id.suitable_position_listview)
	XListView listView_work;
	WorkItemAdapter workItemAdapter;
	private final String mPageName = "收藏的职位";

	private ProgressDialog  progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suitable_position);
		setTopTitle2("收藏的职位");
		setBackBtn2();
		// Created before getData runs because the request's onStart shows it.
		progressDialog = new ProgressDialog(MyCollectPositionActivity.this);

		progressDialog.setMessage("加载中...");


		// When offline, no request is made and the list stays empty.
		if (CommonUtils.isOnline(this)) {
			getData();// 请求数据
		} else {
			toast(R.string.check_net_txt);
		}
		listView_work.setOnItemClickListener(this);

		// Both pull gestures are off because the whole list arrives in one request, which is why
		// onRefresh and onLoadMore are empty.
		listView_work.setPullLoadEnable(false);
		listView_work.setPullRefreshEnable(false);
		listView_work.setXListViewListener(this);
		listView_work.getFooterView().listType = 10;
		listView_work.getFooterView().hide();
		listView_work.getHeaderView().forRestaurantList = false;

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
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// The row is read back from the list's adapter and cast to JobModels, and its id opens the
		// detail page.
		JobModels job = (JobModels) listView_work
				.getAdapter().getItem(position);
		if (CommonUtils.isOnline(this)) {
			AppUtil.gotoWorkDetail(this, job.getId());
		} else {
			Toast.makeText(this, getResources().getString(R.string.check_net_txt), 2000).show();
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 获取收藏的职位
	 */
	private void getData() {
		FinalHttp fh = new FinalHttp();
		Gson gson = new Gson();
		// Only the token and email are set, so only those fields of the model matter in the
		// serialized query.
		LoginModel model = new LoginModel();
		model.setToken(SharedPreferencesUtils.getLoadingToken(this));
		model.setEmail(SharedPreferencesUtils.getLogin_email(this));

		// If encoding fails the URL stays empty, and the request is still sent with it.
		String url = "";
		try {
			url = "http://www.jobapp.example/api/ios/job/collect_job?q="+URLEncoder.encode(gson.toJson(model), "utf-8");
			UtilsLog.d("tag","我的收藏的职位-url==http://www.jobapp.example/api/ios/job/collect_job");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		fh.get((url.toString()).trim(), new AjaxCallBack<String>() {
			public void onStart() {
				progressDialog.show();
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressDialog.dismiss();
				Toast.makeText(MyCollectPositionActivity.this,MyCollectPositionActivity.this.getResources().getString(R.string.check_net_txt), 2000).show();
			};

			@Override
			public void onLoading(long count, long current) {

			}

			public void onSuccess(String t) {
				UtilsLog.d("tag", "我的收藏的职位===" + t);
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(t);
					// getJSONObject and getInt throw when r or state is missing. The catch below
					// then shows the network message instead of a result.
					int r = jsonObject.getJSONObject("r").getInt("state");
					String msg = jsonObject.getJSONObject("r").getString("result");

					if (r == 1000000) {
						List<JobModels> jobDetailsModels = JsonParseUtil.JobModelsJsonParseMethod(t);
						// An empty result list leaves the old adapter in place and only shows a
						// "no data" toast.
						if (jobDetailsModels.size() > 0) {
							workItemAdapter = new WorkItemAdapter(MyCollectPositionActivity.this, jobDetailsModels,1);
							listView_work.setAdapter(workItemAdapter);
						} else {
							Toast.makeText(getApplicationContext(), "没有数据", 2000).show();
						}
					} else if(r == 6001007){
						Toast.makeText(getApplicationContext(), msg, 2000).show();
						// After showing the server message, this state hands off to
						// goToHomeActivityByToken with 0.
						goToHomeActivityByToken(0,MyCollectPositionActivity.this);
					} else
						Toast.makeText(getApplicationContext(), msg, 2000).show();
				} catch (JSONException e) {
					e.printStackTrace();
					toast(R.string.check_net_txt);
				}
			};
		});
	}

}
