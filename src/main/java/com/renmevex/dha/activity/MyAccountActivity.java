/*
 * Shows the account settings menu, whose three rows each open their own edit screen: nickname,
 * email or password. Clicks reach onclick through the click attribute of each ViewInject
 * annotation. onclick picks the screen by view id and starts it with the push_left transition
 * animations.
 */
package com.renmevex.dha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 账户设置
 * */
public class MyAccountActivity extends BaseActivity implements
		ConstantInterface {
	@ViewInject(id = R.id.account_nickname,click = "onclick")
	private RelativeLayout account_nickname; // 更改昵称
	@ViewInject(id = R.id.account_email,click = "onclick")
	private RelativeLayout account_email; // 更改邮箱
	@ViewInject(id = R.id.account_pwd,click = "onclick")
	private RelativeLayout account_pwd; // 更改密码
	/**
	 * Page name reported to MobclickAgent on resume and pause.
	 */
	private final String mPageName = "账户设置";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_account);
		setTopTitle2("账户设置");
		setBackBtn2();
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
	 * Its name must match the click attribute of the ViewInject annotations; ids other than the
	 * three rows are ignored.
	 */
	public void onclick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.account_nickname: // 修改昵称
			intent = new Intent(this, ModifyNickNameActivity.class);
			startActivity(intent);
			// Called right after startActivity so the custom enter and exit animations apply to
			// this transition.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.account_email: // 修改邮箱
			intent = new Intent(this, ModifyEmailActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.account_pwd: // 修改密码
			intent = new Intent(this, ModifyPwdActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		default:
			break;
		}
	}

}
