/*
 * Opens the URL from the news_url extra in a JavaScript-enabled web view, titled from news_title.
 * A progress dialog stays up until the page reports full progress. A missing or empty URL closes
 * the screen at once with a toast instead.
 */
package com.renmevex.dha.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * News detial
 */
public class NewsDetialActivity extends BaseActivity implements
		ConstantInterface {

	@ViewInject(id = R.id.news_detial_web)
	private WebView webView;
	private String url;
	private ProgressDialog progressDialog;
	private final String mPageName = "电商头条详情页";

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detial_webview);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		// The dialog is shown before the URL is checked, so the invalid-URL branch must dismiss it
		// before finishing.
		progressDialog.show();
		url = getIntent().getStringExtra("news_url");
		String title = getIntent().getStringExtra("news_title");
		setTopTitle(title);
		setBackBtn();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		webView.requestFocus();
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			progressDialog.dismiss();
			Toast.makeText(this, "无效的URL", 2000).show();
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Only a report of exactly 100 dismisses the dialog; smaller progress values leave
				// it showing.
				if (newProgress == 100) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}
		});
	}

	/**
	 * Analytics page timing: onPageEnd here pairs with onPageStart in onResume under the same page
	 * name.
	 */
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
