/*
 * Shows a list screen that loads nothing and does not page, with the title mPageName, and reports
 * page start and end to the analytics agent under that same name. onCreate sets the layout, title
 * and back button, gives the list an AttentionItemAdapter built on a null list, and turns off
 * pull-to-load and pull-to-refresh. Each subclass only assigns mPageName in its constructor.
 */
package com.renmevex.dha.activity;

import android.os.Bundle;

import com.dordeza.app.R;
import com.renmevex.dha.adapter.AttentionItemAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的粉丝（同我的关注，暂无数据）；我的帖子、我的回复、帖子收藏、我的金币继承本类，只换标题
 */
public class FansActivity extends BaseActivity {
	@ViewInject(id = R.id.attention_listview)
	XListView listView_work;

	// 标题，也是统计页面名
	protected String mPageName = "我的粉丝";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		// mPageName is read here, so a subclass must assign it before onCreate runs, as the
		// subclass constructors do.
		setTopTitle(mPageName);
		setBackBtn();

		listView_work.setAdapter(new AttentionItemAdapter(this, null));
		listView_work.setPullLoadEnable(false);
		listView_work.setPullRefreshEnable(false);
		listView_work.getFooterView().listType = 10;
		listView_work.getFooterView().hide();
		listView_work.getHeaderView().forRestaurantList = false;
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
