/*
 * Lets the signed-in user change their password. The Save button checks connectivity, then
 * checkPwd validates the new password and its repeat. Only after that does getData send the stored
 * token, the stored email and the old and new passwords as one GET request. The old password is
 * sent trimmed, with no local check. A progress dialog shown when the request starts is dismissed
 * on either outcome; on success the new password replaces the locally saved one and the screen
 * closes, and on a non-success reply a failure message is shown.
 */
package com.renmevex.dha.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.Utils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 * */
public class ModifyPwdActivity extends BaseActivity implements
		ConstantInterface {
	@ViewInject(id = R.id.modify_pwd_old_et)
	private EditText et_old_pwd; // 旧密码
	@ViewInject(id = R.id.modify_pwd_new_et)
	private EditText et_new_pwd; // 新密码
	@ViewInject(id = R.id.modify_pwd_again_pwd_et)
	private EditText et_again_new_pwd; // 再次输入新密码

	/**
	 * Shared by the request callbacks: shown in onStart and dismissed in onSuccess and onFailure.
	 */
	private ProgressDialog progressDialog; // loading 进度条
	private final String mPageName = "修改密码";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		setTopTitle2("修改密码");
		setBackBtn2();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		setRightTxt2("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(getApplicationContext())) {
					String old_pwd = et_old_pwd.getText().toString().trim();
					String new_pwd = et_new_pwd.getText().toString().trim();
					String new_again_pwd = et_again_new_pwd.getText().toString()
							.trim();

					// getData runs only when checkPwd returns true; when it returns false,
					// checkPwd has already shown the reason.
					if (checkPwd(new_pwd, new_again_pwd)) {
						getData(old_pwd, new_pwd);
					}
				} else {
					toast(R.string.check_net_txt);
				}

			}
		});

	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	};
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	};
	

	/**
	 * 检查密码位数及两次密码是否一致
	 * 
	 * @param pwd1
	 *            新密码
	 * @param pwd2
	 *            再次输入的密码
	 * */
	private boolean checkPwd(String pwd1, String pwd2) {
		// Stays false unless every check passes, so each failing branch shows exactly one message
		// and the method returns false.
		boolean flag = false;

		int pwd1_length = pwd1.length();
		int pwd2_length = pwd2.length();

		// Lengths 6 to 15 pass: "abc12" (5) fails, a 15-character entry passes and 16 fails. The
		// new password is checked before its repeat, so a short new password gets the length
		// message even when the repeat also differs.
		if (pwd1_length > 5 && pwd1_length < 16) {
			if (pwd2_length > 5 && pwd2_length < 16) {
				// Compared only after both lengths are valid, so the mismatch message means both
				// entries had allowed lengths.
				if (pwd1.equals(pwd2)) {
					flag = true;
				} else {
					toast("两次密码不一致");
				}
			} else {
				toast("密码长度需6-15位");
			}

		} else {
			toast("密码长度需6-15位");
		}

		return flag;

	}

	/**
	 * newPwd is final because the success callback captures it to save locally; the old password
	 * is only sent.
	 */
	private void getData(String oldPwd, final String newPwd) {
		FinalHttp fh = new FinalHttp();
		MyModel bean = new MyModel();
		bean.setToken(SharedPreferencesUtils.getLoadingToken(this));
		bean.setEmail(SharedPreferencesUtils.getLoginModelInfor(this)
				.getEmail());
		bean.setOld_password(oldPwd); // 输入的旧密码
		bean.setNew_password(newPwd);

		String url = Utils.getUrl("http://www.app.example/api/ios/member/modify_password?q=", bean);

		fh.get(url.toString().trim(), new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(t);
					if (isSuccess(jsonObject)) {
						SharedPreferencesUtils.setLogin_pwd(
								getApplicationContext(), newPwd);
						toast("修改成功");
						finish();
					} else {
						toast("修改失败");
					}

				} catch (JSONException e) {
					// A reply that is not valid JSON only dismisses the dialog and logs, leaving
					// the screen open with no message.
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

	/**
	 * Holds the four values passed to Utils.getUrl to build the request.
	 */
	private class MyModel {
		private String token;
		private String email;
		private String old_password; // 原密码
		private String new_password; // 新密码

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getOld_password() {
			return old_password;
		}

		public void setOld_password(String old_password) {
			this.old_password = old_password;
		}

		public String getNew_password() {
			return new_password;
		}

		public void setNew_password(String new_password) {
			this.new_password = new_password;
		}

	}

}
