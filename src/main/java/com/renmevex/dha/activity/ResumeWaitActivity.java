/*
 * Lists pending resume jobs with pull refresh and load-more both turned off, so the single request
 * made in onCreate is the only load. The response arrives in onHttpSuccess, which parses the whole
 * JSON object and either shows the jobs or a no-data toast. Tapping a row opens that job's detail
 * page by id when the device is online.
 */
package com.renmevex.dha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dordeza.app.R;
import com.renmevex.dha.adapter.ResumeWaitAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.AppUtil;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.JobModels;
import com.renmevex.dha.param.TokenBean;
import com.renmevex.dha.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 待处理简历
 */
public class ResumeWaitActivity extends BaseActivity implements
		ConstantInterface, AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.suitable_position_listview)
	XListView listView_work;
	ResumeWaitAdapter mAdapter;
	private final String mPageName = "待处理简历";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suitable_position);
		setTopTitle2("待处理简历");
		setBackBtn2();
		// When offline, only a toast is shown and nothing retries, since the list has no refresh
		// gesture.
		if (CommonUtils.isOnline(this)) {
			getHttp("http://www.storeapp.example/api/ios/job/pending_job?q=",
					TokenBean.getToken());
		} else {
			toast(R.string.check_net_txt);
		}

		listView_work.setOnItemClickListener(this);
		listView_work.setPullLoadEnable(false);
		listView_work.setPullRefreshEnable(false);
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
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		List<JobModels> items = JsonParseUtil.JobModelsJsonParseMethod(jsonObject.toString());
		// An empty result leaves the list with no adapter set.
		if (items.size() > 0) {
			mAdapter = new ResumeWaitAdapter(ResumeWaitActivity.this, items);
			listView_work.setAdapter(mAdapter);
		} else {
			toast(R.string.data_empty);
		}
	}

	/**
	 * ListView的监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read from the list's own adapter rather than from mAdapter, using the click
		// position as given.
		JobModels item = (JobModels) listView_work.getAdapter().getItem(
				position);
		if (CommonUtils.isOnline(this)) {
			AppUtil.gotoWorkDetail(ResumeWaitActivity.this, item.getId());
		} else {
			toast(R.string.check_net_txt);
		}
	}
}
