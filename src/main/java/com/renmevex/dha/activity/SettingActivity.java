/*
 * Settings screen that gates account settings and feedback on the stored login flag, checks
 * connectivity before asking the server for an update link, and offers a logout confirmation. The
 * login flag is read from shared preferences at each check, and confirming logout clears it. The
 * update request shows a progress dialog from its start callback, dismisses it on success or
 * failure, and on success opens the returned link in the in-app web view.
 */
package com.renmevex.dha.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：设置<br>
 */
public class SettingActivity extends BaseActivity implements ConstantInterface{
	@ViewInject(click="onclick",id=R.id.set_account_set)private RelativeLayout account_set;
	@ViewInject(click="onclick",id=R.id.set_feedback)private RelativeLayout feedback;
	@ViewInject(click="onclick",id=R.id.set_version_update)private RelativeLayout version_update;
	@ViewInject(click="onclick",id=R.id.set_about)private RelativeLayout about;
	@ViewInject(click="onclick",id=R.id.setting_exit)private Button btn_exit;
	/**
	 * Created anew for each logout prompt; the confirm listener dismisses it through this field,
	 * so it is assigned before show.
	 */
	private MyDialog myDialog;
	/**
	 * Built once in onCreate and reused by every update request.
	 */
	private ProgressDialog progressDialog;
	private final String mPageName = "设置页";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTopTitle2("设置");
		setBackBtn2();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		// Read once here, so the exit button reflects the login state at creation time.
		if (SharedPreferencesUtils.getLoadingStatement(this)) {
			btn_exit.setVisibility(View.VISIBLE);
		}else {
			btn_exit.setVisibility(View.GONE);
		}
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
	/**
	 * 点击监听
	 * @param v
	 */
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.set_account_set://帐号设置
			// The flag is re-read on each click rather than cached.
			if (SharedPreferencesUtils.getLoadingStatement(this)) {
				Intent intent = new Intent(this,MyAccountActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else {
				toast("请先登录");
			}
			break;
		case R.id.set_feedback://意见反馈
			if (SharedPreferencesUtils.getLoadingStatement(this)) {
				Intent intent_feedback = new Intent(this,FeedbackActivity.class);
				startActivity(intent_feedback);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else {
				toast("请先登录");
			}
			break;
		case R.id.set_version_update://版本更新
			// Checked before any request, so an offline tap shows only the network message and
			// never opens the progress dialog.
			if (CommonUtils.isOnline(this)) {
				updateVersion();
			}else{
				toast(R.string.check_net_txt);
			}
			break;
		case R.id.set_about://关于我们
			Intent intent_aboutus = new Intent(this,AboutUsActivity.class);
			startActivity(intent_aboutus);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.setting_exit:
			showDialog();
			break;
		default:
			break;
		}
	}
	
	private void showDialog() {
		View v = LayoutInflater.from(SettingActivity.this).inflate(R.layout.my_dialog_textview, null);
		TextView tView = (TextView) v.findViewById(R.id.textv_content);
		tView.setText("是否退出登录");
		myDialog = new MyDialog(SettingActivity.this, null, v,
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						myDialog.dismiss();
						// The flag is cleared before finishing, so screens that read it afterwards
						// see the user as logged out.
						SharedPreferencesUtils.setLoadingStatement(SettingActivity.this,false);
						toast("退出成功");
						finish();
					}
				}, 1);
		myDialog.show();
	}
	
	private void updateVersion(){
		FinalHttp fh = new FinalHttp();
		fh.get("http://www.app-host.example/api/ios/member/update_version", new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(t);
					if (isSuccess(jsonObject)) {
						// The link sits at r.data.url; if any part of that path is missing, the
						// JSONException branch shows the network message.
						String url = jsonObject.getJSONObject("r").getJSONObject("data").getString("url");
						Intent intent = new Intent(SettingActivity.this,_WebviewActivity.class);
						intent.putExtra("UrlLink", url);
						intent.putExtra("Title", "版本更新");
						startActivity(intent);
					}else {
						toast("无法获取版本信息");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					toast(R.string.check_net_txt);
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
