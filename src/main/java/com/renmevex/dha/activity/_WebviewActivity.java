/*
 * Shows either a web page or a forum post in a WebView with JavaScript enabled, titled by the
 * "Title" extra. When a "UrlLink" extra is present, that URL is loaded directly. Without it, the
 * "bbsId" extra is read, a 评论 button is added that opens BbsActivity for that id, and FORUM_DETAIL
 * is requested with it as note_id. onHttpSuccess then renders the reply's detail.content as HTML.
 */
package com.renmevex.dha.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 网页：UrlLink直接打开网址，bbsId打开帖子详情（可进入评论）
 */
public class _WebviewActivity extends BaseActivity implements ConstantInterface {

	@ViewInject(id = R.id.webview)
	private WebView webView;
	private int bbsId;
	private final String mPageName = "网页详情";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setTopTitle(getIntent().getStringExtra("Title"));
		setBackBtn();
		webView.getSettings().setJavaScriptEnabled(true);
		String url = getIntent().getStringExtra("UrlLink");
		if (url != null) {
			webView.loadUrl(url);
		} else {
			// A missing bbsId reads as 0, and that 0 is still sent as note_id.
			bbsId = getIntent().getIntExtra("bbsId", 0);
			setRightTxt("评论", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(_WebviewActivity.this, BbsActivity.class);
					intent.putExtra("bbsId", bbsId);
					startRightIn(intent);
				}
			});
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("note_id", bbsId);
			getHttp(FORUM_DETAIL, map);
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

	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		JSONObject detail = getResult(jsonObject).optJSONObject("detail");
		// Using ROOT_BBS as the base URL makes relative links and images in the post's HTML
		// resolve against it.
		webView.loadDataWithBaseURL(ROOT_BBS, detail.optString("content"),
				"text/html", "utf-8", null);
	}
}
