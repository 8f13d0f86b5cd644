/*
 * Runs a two-step password-recovery screen driven by one button whose label serves as the state.
 * With the first label, onclick passes the typed email to nextMethod, which rejects an empty or
 * malformed address with a toast; for a valid one it hides the input, shows the address in a
 * message panel and relabels the button. With the second label the next click closes the screen.
 * getData sends loginModel as Gson JSON in the q parameter and shows the "result" text from the
 * reply's "r" object as a toast.
 */
package com.renmevex.dha.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordeza.app.R;
import com.google.gson.Gson;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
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
 * 忘记密码 / 重置密码
 *
 */
public class UserFindPwdActivity extends BaseActivity implements ConstantInterface {

	@ViewInject(id = R.id.find_pwd_et_email)
	private EditText et_mail;
	@ViewInject(id = R.id.find_pwd_msg_layout)
	private LinearLayout layout_msg;
	@ViewInject(id = R.id.find_pwd_email)
	private TextView tv_email;
	
	/**
	 * The click attribute names the handler method, so onclick below must keep that exact name for
	 * the button to respond.
	 */
	@ViewInject(id = R.id.find_pwd_next,click="onclick")
	private Button btn_next;

	private ProgressDialog progressDialog;
	/**
	 * Created empty in onCreate and serialized by Gson in getData; nothing on this screen sets its
	 * fields.
	 */
	private LoginModel loginModel;
	
	private final String mPageName = "找回密码";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);
		setTopTitle("找回密码");
		setBackBtn();
		// The panel starts hidden; only a valid email in nextMethod reveals it.
		layout_msg.setVisibility(View.GONE);

		loginModel = new LoginModel();
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("加载中...");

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

		switch (v.getId()) {
		case R.id.find_pwd_next:
			// The label is compared to two literals, so it must match one exactly; any other label
			// makes the click do nothing.
			String str = btn_next.getText().toString().trim();
			if ("下一步".equals(str)) {
				String mail = et_mail.getText().toString().trim();
				nextMethod(mail);
			} else if ("完成".equals(str)) {
				finish();
			}
			break;

		default:
			break;
		}

	}

	/**
	 *  下一步
	 */
	private void nextMethod(String mail) {
		if (TextUtils.isEmpty(mail) || !CommonUtils.isEmail(mail)) {
			Toast.makeText(this, "邮箱格式不正确", 2000).show();
		} else {
			// Swapping the visible views and the label moves the screen to its second step, where
			// the next click takes the finish branch.
			layout_msg.setVisibility(View.VISIBLE);
			et_mail.setVisibility(View.GONE);
			tv_email.setText(mail);
			btn_next.setText("完成");
		}
	}

	private void getData() {
		FinalHttp fh = new FinalHttp();
		Gson gson = new Gson();
		String url = "";
		// The JSON is URL-encoded in UTF-8 so that braces, quotes and spaces survive as one query
		// parameter.
		try {
			url = "http://www.jobs-portal.example/api/ios/member/login?q="
					+ URLEncoder.encode(gson.toJson(loginModel), "utf-8");

			// 打印请求的URL
			UtilsLog.d("tag", "登陆-url==" + url);
			// Logs the unencoded form beside the encoded URL, which is easier to read.
			UtilsLog.d("tag",
					"登陆-url==http://www.jobs-portal.example/api/ios/member/login?q="
					+ gson.toJson(loginModel));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		fh.get(url.toString().trim(), new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {
				/** 测试时打印数据 **/
				UtilsLog.d("tag", t);
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(t);
					// The reply must contain an object "r" with a numeric "state" and a "result";
					// if any is missing, getInt or getString throws and the JSONException path
					// shows no toast.
					JSONObject jsonObject_r = jsonObject.getJSONObject("r");
					jsonObject_r.getInt("state");
					String msg = jsonObject_r.getString("result");
					Toast.makeText(getApplicationContext(), msg, 2000)
					.show();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A failed request only closes the dialog; no message is shown.
				progressDialog.dismiss();
			}
		});

	}

}
