/*
 * Shows the about screen. It sets the title and back button, fills the version label from
 * CommonUtils.getVersionName, and reports page start and page end to Umeng analytics on resume and
 * pause.
 */
package com.renmevex.dha.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.annotation.view.ViewInject;

public class AboutUsActivity extends BaseActivity implements ConstantInterface {
	/**
	 * Page name reported to MobclickAgent. onPageStart in onResume and onPageEnd in onPause must
	 * pass the same string so the two calls pair up.
	 */
	private final String mPageName = "关于我们";

	@ViewInject(id = R.id.about_version)
	private TextView tv_version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setTopTitle2("关于我们");
		setBackBtn2();
		tv_version.setText("电候v"+CommonUtils.getVersionName(this));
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
}
