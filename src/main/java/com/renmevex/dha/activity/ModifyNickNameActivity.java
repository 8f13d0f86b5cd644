/*
 * Lets the signed-in user change their nickname. The Save button in the title bar first checks
 * connectivity and that the trimmed entry is not empty. getData then sends the stored token, the
 * stored email and the new nickname as one GET request. A progress dialog is shown when the
 * request starts and dismissed on either outcome. On a success reply the reply's message is shown,
 * the nickname is saved locally and the screen closes.
 */
package com.renmevex.dha.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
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
 * APP 更改昵称界面
 *
 */
public class ModifyNickNameActivity extends BaseActivity implements
		ConstantInterface {

	@ViewInject(id = R.id.modify_nickname_et)
	private EditText et_nickname;
	/**
	 * Created once in onCreate and shared by the request callbacks: shown in onStart and dismissed
	 * in onSuccess or onFailure.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Page name reported to MobclickAgent; onResume and onPause pair the page start and end under
	 * this same name.
	 */
	private final String mPageName = "修改昵称";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nickname);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");

		setTopTitle2("修改昵称");
		setBackBtn2();

		setRightTxt2("保存", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(getApplicationContext())) {
					// Trimmed first, so an entry of only spaces counts as empty and gets the
					// prompt below instead of a request.
					String nickname = et_nickname.getText().toString().trim();
					if (!TextUtils.isEmpty(nickname)) {
						getData(nickname);
					} else {
						toast("请输入昵称");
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
	 * 获取网络数据
	 * 
	 * @param nickname
	 *            修改后的昵称
	 * */
	private void getData(String nickname) {
		FinalHttp fh = new FinalHttp();
		MyModel bean = new MyModel();
		bean.setToken(SharedPreferencesUtils.getLoadingToken(this));
		bean.setEmail(SharedPreferencesUtils.getLoginModelInfor(this)
				.getEmail());
		bean.setNickname(nickname);

		String url = Utils.getUrl("http://www.app.example/api/ios/member/modify_nickname?q=", bean);

		fh.get(url.toString().trim(), new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(t);
					// If the reply parses but is not a success, the dialog is already dismissed
					// and the screen stays open with no message.
					if (isSuccess(jsonObject)) {
						toast(getMessage(jsonObject));
						// The nickname that is saved is read again from the field rather than
						// taken from the value that was sent.
						String nickname = et_nickname.getText().toString()
								.trim();
						SharedPreferencesUtils.setLogin_nickname(
								getApplicationContext(), nickname);

						finish();

					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON gets the same network message as a failed
					// request.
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

	/**
	 * Holds the three values passed to Utils.getUrl to build the request; a new one is made for
	 * each save.
	 */
	private class MyModel {
		private String token;
		private String email;
		private String nickname; // 需要修改的昵称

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

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

	}
}
