/*
 * Creates an account from a nickname, email and password. register checks the fields and fills
 * loginModel, including the system name "android", and getData sends it as URL-encoded Gson JSON.
 * On success, onRegisterSuccess stores the nickname and email returned in the reply's "member"
 * object and replaces this screen with the login screen. A server error shows the server's
 * message, and a network or parse failure shows the connectivity message. The link to the login
 * screen also replaces this screen.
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
import com.google.gson.Gson;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.Utils;
import com.renmevex.dha.common.UtilsLog;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.LoginModel;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 *
 */
public class UserRegisterActivity extends BaseActivity implements ConstantInterface {

	@ViewInject(id = R.id.register_et_nickname)
	private EditText et_nickname;
	@ViewInject(id = R.id.register_et_email)
	private EditText et_email;
	@ViewInject(id = R.id.register_et_pwd)
	private EditText et_pwd;
	@ViewInject(id = R.id.register_btn_register, click = "onclick")
	private Button btn_register;
	@ViewInject(id = R.id.register_goto_login, click = "onclick")
	private TextView tv_goto_login;
	
	/**
	 * Reused across attempts; register sets its fields anew each time before getData serializes
	 * it.
	 */
	private LoginModel loginModel;
	private ProgressDialog progressDialog;
	
	private final String mPageName = "注册界面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTopTitle2("注册");
		setBackBtn2();

		loginModel = new LoginModel();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
	}

	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(UserRegisterActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(UserRegisterActivity.this);
	}

	public void onclick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.register_btn_register: {
			String email = et_email.getText().toString().trim();
			String pwd = et_pwd.getText().toString().trim();
			String nickname = et_nickname.getText().toString().trim();
			register(email, pwd, nickname);

			break;
		}
		case R.id.register_goto_login: {
			intent = new Intent(UserRegisterActivity.this,
					UserLoginActivity.class);
			// Finishes before starting the login screen so this screen leaves the back stack; the
			// right-push animations run opposite to the login screen's left-push ones.
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		}

		default:
			break;
		}

	}

	/**
	 * 注册
	 */
	private void register(String str_email, String str_pwd, String nickname) {
		// The values were trimmed in onclick, so input made only of spaces counts as empty here.
		if (TextUtils.isEmpty(str_email) || TextUtils.isEmpty(str_pwd)
				|| TextUtils.isEmpty(nickname)) {
			Utils.toast(UserRegisterActivity.this,"邮箱、密码、昵称不能为空");
		} else {
			// The nickname is stored before the email check, so a rejected attempt leaves it in
			// the model until the next attempt overwrites it.
			loginModel.setName(nickname);
			if (CommonUtils.isEmail(str_email)) {
				loginModel.setEmail(str_email);

				// Uses the same 6-to-12-character rule as login, so any password accepted here
				// also passes the login check.
				if (str_pwd.length() > 5 && str_pwd.length() < 13) {
					loginModel.setPassword(str_pwd);
					// 手机系统
					loginModel.setSys("android");

					if (CommonUtils.isOnline(UserRegisterActivity.this)) {
						getData();
					}else {
						Utils.toast(UserRegisterActivity.this,R.string.check_net_txt);
					}

				} else {
					Utils.toast(UserRegisterActivity.this,"密码格式不正确");
				}
			} else {
				Utils.toast(UserRegisterActivity.this,"邮箱格式不正确");
			}
		}
	}


	private void getData() {

		FinalHttp fh = new FinalHttp();
		Gson gson = new Gson();
		String url = "";
		try {
			// Braces, quotes and non-ASCII characters in the nickname are percent-encoded as UTF-8
			// so the whole JSON fits in the q parameter.
			url = "http://www.jobs-portal.example/api/ios/member/register?q="
					+ URLEncoder.encode(gson.toJson(loginModel), "utf-8");

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		fh.get(url.toString().trim(), new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onSuccess(String t) {
				UtilsLog.d("tag", t);
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(t);
					// isSuccess and getMessage read the reply's status and message, the same as on
					// the login screen.
					if (isSuccess(jsonObject)) {					
						onRegisterSuccess(jsonObject);
					} else {
						Utils.toast(UserRegisterActivity.this,getMessage(jsonObject));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					toast(R.string.check_net_txt);
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressDialog.dismiss();
				Utils.toast(UserRegisterActivity.this,R.string.check_net_txt);
			}
		});
	}

	private void onRegisterSuccess(JSONObject jsonObject) {
		// 注册成功
		Utils.toast(UserRegisterActivity.this,"注册成功，请登录");
		// optString returns an empty string for a missing key, so the saved nickname or email can
		// be empty when the reply lacks them.
		JSONObject memberJsonObject = getResult(jsonObject).optJSONObject("member");
		String nickname = memberJsonObject.optString("nickname");
		String email = memberJsonObject.optString("email");
		// 保存注册相关信息
		SharedPreferencesUtils.setDian_user_register_infor(
				UserRegisterActivity.this, nickname, email);
		Intent intent = new Intent(UserRegisterActivity.this,
				UserLoginActivity.class);
		// Unlike the login link, no transition is overridden here, so the default animation plays.
		finish();
		startActivity(intent);
	}
}
