/*
 * Shows a news detail screen. onCreate only sets the layout, and the ViewInject annotations bind
 * the title, time, content, image and edit fields. Both title buttons route to onclick, where only
 * the left button has an action, finishing the activity. The page is reported to Umeng analytics
 * on resume and pause.
 */
package com.renmevex.dha.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.annotation.view.ViewInject;

public class DianNewsDetailsActivity extends BaseActivity implements
		ConstantInterface {
	private final String mPageName = "电商资讯详情";
	@ViewInject(id = R.id.dian_news_center_edit)
	private EditText et_content;
	@ViewInject(id = R.id.dian_news_title)
	private TextView tv_title;
	@ViewInject(id = R.id.dian_news_time)
	private TextView tv_time;
	@ViewInject(id = R.id.dian_news_content)
	private TextView tv_content;
	/**
	 * The click attribute names the handler method, so it has to match the onclick method below,
	 * including its lower-case spelling.
	 */
	@ViewInject(click = "onclick", id = R.id.dian_news_left)
	private Button btn_back;
	@ViewInject(click = "onclick", id = R.id.dian_news_right)
	private Button btn_right;
	@ViewInject(id = R.id.dian_news_img)
	private ImageView img_top;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_news_details);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super
				.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.dian_news_left:
			finish();
			break;

		default:
			break;
		}
	}
}
