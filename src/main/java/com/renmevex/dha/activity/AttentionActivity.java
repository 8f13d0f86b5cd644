/*
 * Sets up the followed-items screen as an XListView bound to an AttentionItemAdapter built with a
 * null list. Pull-to-refresh and load-more are both switched off and the footer is hidden. The
 * activity registers itself as the item-click listener and the XListView listener, and reports
 * page start and end to Umeng analytics on resume and pause.
 */
package com.renmevex.dha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dordeza.app.R;
import com.renmevex.dha.adapter.AttentionItemAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.annotation.view.ViewInject;

public class AttentionActivity extends BaseActivity implements ConstantInterface, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	@ViewInject(id = R.id.attention_listview)
	XListView listView_work;
	AttentionItemAdapter attentionItemAdapter;

	private final String mPageName = "我的关注";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		setTopTitle("我的关注");
		setBackBtn();

		attentionItemAdapter = new AttentionItemAdapter(this, null);
		listView_work.setAdapter(attentionItemAdapter);
		listView_work.setOnItemClickListener(this);
		listView_work.setPullLoadEnable(false);
		listView_work.setPullRefreshEnable(false);
		listView_work.setXListViewListener(this);
		// The footer gets the same listType 10 as the other XListView screens, then is hidden
		// because load-more is switched off.
		listView_work.getFooterView().listType = 10;
		listView_work.getFooterView().hide();
		
		// forRestaurantList is left false here, whereas the paged comment and discussion lists set
		// it to true.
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

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
}
