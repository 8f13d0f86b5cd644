/*
 * Lists the jobs for which the logged-in member has been invited to interview. onCreate builds the
 * layout and a progress dialog, then calls getData only when CommonUtils.isOnline reports a
 * connection. getData sends the stored token and email as the query and fills listView_work
 * through SuitablePositionAdapter. The request's onStart shows the dialog, and both onSuccess and
 * onFailure dismiss it. Pull-to-load and pull-to-refresh are turned off, so the list is loaded
 * once per creation and is not refreshed while the screen stays open.
 */
package com.renmevex.dha.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dordeza.app.R;
import com.renmevex.dha.adapter.SuitablePositionAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.Utils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.JobModels;
import com.renmevex.dha.model.LoginModel;
import com.renmevex.dha.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewPositionActivity extends BaseActivity implements
		ConstantInterface, AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.suitable_position_listview)
	XListView listView_work;

	/**
	 * Created only when a successful reply holds at least one job; otherwise it stays null and the
	 * list has no adapter.
	 */
	SuitablePositionAdapter positionAdapter;

	private ProgressDialog progressDialog; // 加载对话框

	private final String mPageName = " 通知面试职位";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suitable_position);
		setTopTitle2("通知面试职位");
		setBackBtn2();
		// Built before getData runs so that the request's onStart callback has a dialog to show.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		if (CommonUtils.isOnline(this)) {
			getData();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private void getData() {
		FinalHttp fh = new FinalHttp();
		LoginModel model = new LoginModel();
		// The query model carries the token and email saved at login; Utils.getUrl turns it into
		// the request URL.
		model.setToken(SharedPreferencesUtils
				.getLoadingToken(InterviewPositionActivity.this));
		model.setEmail(SharedPreferencesUtils
				.getLogin_email(InterviewPositionActivity.this));
		String url = Utils.getUrl("http://www.app-host.example/api/ios/job/interview_job?q=",model);
		fh.get(url.toString().trim(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(t);
					String msg = getMessage(jsonObject);
					// There are three outcomes. Success fills the list. An expired session shows
					// the server message and sends the user home through goToHomeActivityByToken.
					// Any other answer only shows the server message.
					if(isSuccess(jsonObject)){
						// 获取数据
						List<JobModels

								> jobDetailsModels = JsonParseUtil
								.JobModelsJsonParseMethod(t);
						if (jobDetailsModels.size() > 0) {
							positionAdapter = new SuitablePositionAdapter(
									InterviewPositionActivity.this,
									jobDetailsModels,1);
							listView_work.setAdapter(positionAdapter);
						} else {
							// An empty result gets a toast and leaves the list view without an
							// adapter.
							toast(R.string.data_empty);
						}
					}else if (isSessionOut(jsonObject)) {
						toast(msg);
						goToHomeActivityByToken(0, InterviewPositionActivity.this);
					}else{
						toast(msg);
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is only logged; the dialog was already
					// dismissed above, so the screen stays empty with no message.
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressDialog.dismiss();
				toast(R.string.check_net_txt);
			}
		});
	}

}
