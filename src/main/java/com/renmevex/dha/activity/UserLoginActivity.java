/*
 * Signs a member in with email and password. onclick handles three views: the login button
 * validates the fields through login_method, which calls getData, and the other two replace this
 * screen with the password-recovery or registration screen. getData adds a device alias and the
 * push registration ID to loginModel and sends it. A successful reply's "r.member" object is
 * parsed into a LoginModel and stored with a logged-in flag in SharedPreferences, then RESULT_OK
 * is returned to the caller and the screen closes. Every failure shows a toast and keeps the
 * screen open.
 */
package com.renmevex.dha.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.Installation;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.Utils;
import com.renmevex.dha.common.UtilsLog;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.LoginModel;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 *
 */
public class UserLoginActivity extends BaseActivity implements ConstantInterface {

	@ViewInject(id = R.id.login_et_email)
	private EditText et_email;
	@ViewInject(id = R.id.login_et_pwd)
	private EditText et_pwd;
	@ViewInject(id = R.id.login_btn_login, click = "onclick")
	private Button btn_login;
	@ViewInject(id = R.id.login_find_pwd, click = "onclick")
	private TextView tv_find_pwd;
	@ViewInject(id = R.id.login_goto_register, click = "onclick")
	private TextView tv_goto_register;

	private ProgressDialog progressDialog;
	/**
	 * Filled step by step by login_method and getData and reused on each attempt, so a retry
	 * overwrites the previous values.
	 */
	private LoginModel loginModel;
	
	private final String mPageName = "登陆界面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTopTitle2("登陆");
		setBackBtn2();

		loginModel = new LoginModel();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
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


	public void onclick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.login_btn_login:
			String email = et_email.getText().toString().trim();
			String pwd = et_pwd.getText().toString().trim();
			login_method(email, pwd);
			break;
			
			// 找回密码
		case R.id.login_find_pwd:
			intent = new Intent(UserLoginActivity.this,
					UserFindPwdActivity.class);
			// Finishing before starting the next screen drops this one from the back stack, so
			// pressing back there does not return here.
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
			
		case R.id.login_goto_register:
			// 注册
			intent = new Intent(UserLoginActivity.this,
					UserRegisterActivity.class);
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		default:
			break;
		}

	}

	/**
	 * 登陆
	 */
	private void login_method(String str_email, String str_pwd) {
		// Checks run in order: empty fields, email format, password length, then connectivity; the
		// first to fail shows its toast and nothing is sent.
		if ((TextUtils.isEmpty(str_email)) || (TextUtils.isEmpty(str_pwd))) {
			toast("邮箱或密码不能为空");
		} else {
			if (CommonUtils.isEmail(str_email)) {
				loginModel.setEmail(str_email);
				// Accepts 6 to 12 characters after trimming: "abcde" (5) is rejected, "abcdef" (6)
				// passes, and a 13-character password is rejected.
				if (str_pwd.length() > 5	&& str_pwd.length() < 13) {
					loginModel.setPassword(str_pwd);
					if (CommonUtils.isOnline(UserLoginActivity.this)) {
						getData();
					}else {
						Utils.toast(UserLoginActivity.this, R.string.check_net_txt);
					}
				} else {
					toast("密码格式不正确");
				}
			} else {
				toast("邮箱格式不正确");
			}
		}
	}


	private void getData() {
		FinalHttp fh = new FinalHttp();
		
		// 设置alias与推送注册ID
		loginModel.setAlias(Installation.id(UserLoginActivity.this).replaceAll("-", "_"));
		loginModel.setRegistration_id(SharedPreferencesUtils
				.getRegistrationID(UserLoginActivity.this));
		System.out.println(SharedPreferencesUtils.getRegistrationID(this));
		
		// Utils.getUrl turns the filled model into the request URL, so every field set above
		// travels with the request.
		String url= Utils.getUrl("http://www.jobs-portal.example/api/ios/member/login?q=", loginModel);
		
		fh.get(url.toString().trim(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				UtilsLog.d("tag", t);
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(t);

					boolean isSuccess = isSuccess(jsonObject);
					if (isSuccess) {
						JSONObject jsonObject_r = jsonObject
								.getJSONObject("r");
						String member = jsonObject_r.getString("member");

						LoginModel loginModel_result = JsonParseUtil
								.loginJsonParseMethod(member);
						
						// The flag and profile are saved before setResult so that a caller
						// reacting to RESULT_OK can read them.
						SharedPreferencesUtils.setLoadingStatement(
								UserLoginActivity.this, true);

						SharedPreferencesUtils.setLoginModelInfor(
								UserLoginActivity.this, loginModel_result);
						setResult(RESULT_OK);
						finish();
					} else {
						// Any unsuccessful reply shows the server's message, and the user can
						// correct the fields and try again.
						String msg = getMessage(jsonObject);
						toast(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A missing "r" or "member" key also lands here and is reported as a network
					// problem.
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
				Utils.toast(UserLoginActivity.this, R.string.check_net_txt);
			}

		});

	}
}
