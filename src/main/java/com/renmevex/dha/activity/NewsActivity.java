/*
 * Shows a paged list of forum posts for one of two categories, below a looping advert pager. Every
 * load goes through getData, which records the requested page and a mode (1 for first load or tab
 * switch, 2 for pull refresh, 3 for load more) before it sends the request. onHttpSuccess reads
 * those two fields to decide whether to stop a list animation and whether to append or replace
 * rows, then advances the page counter. Tapping a post opens it in a web view screen, tapping an
 * advert opens its URL, and the search button opens a search over both categories.
 */
package com.renmevex.dha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.adapter.AdvPagerAdapter;
import com.renmevex.dha.adapter.NewsAdapter;
import com.renmevex.dha.adapter.OnPagerListener;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.application.BaseApplication;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.Constants;
import com.renmevex.dha.common.DateUtil;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.EBussinessDiscussionModel;
import com.renmevex.dha.widget.XListView;
import com.imbryk.viewPager.LoopViewPager;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电商头条
 */
public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, ConstantInterface, OnPagerListener, XListView.IXListViewListener {
	@ViewInject(id = R.id.news_listview)
	private XListView listView;
	@ViewInject(id = R.id.news_left)
	private TextView tv_news_left;
	@ViewInject(id = R.id.news_right)
	private TextView tv_news_right;
	@ViewInject(id = R.id.pager)
	private LoopViewPager pager;
	@ViewInject(id = R.id.indicator)
	private CirclePageIndicator indicator;
	
	private NewsAdapter newsAdapter;
	/**
	 * Page number for the next load-more. getData sets it and every successful response increments
	 * it, so after getData(1, 1) succeeds it is 2 and onLoadMore asks for page 2.
	 */
	private int indexPage = 0;
	private int pageMode = 1;
	private AdvPagerAdapter mPagerAdapter;
	/**
	 * Category sent with each request; the left tab sets 12 and the right tab sets 13.
	 */
	private int categoryId = 12;
	private final String mPageName = "电商头条";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		tv_news_left.setOnClickListener(this);
		tv_news_right.setOnClickListener(this);
		setTopTitle2("电商头条");
		setBackBtn2();
		bindPager();
		setRightBtnClick(R.drawable.search_icon, this);
		// 设置listview可以加载更多
		listView.setPullLoadEnable(true);
		// 设置listview可以刷新
		listView.setPullRefreshEnable(true);
		// 设置监听器
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.getFooterView().listType = 10;
		listView.getHeaderView().forRestaurantList = true;
		getData(1, 1);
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

	/**
	 * 按钮监听器
	 * 
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_left://头条
			categoryId = 12;
			// A tab switch reloads from page 1 in mode 1, so the list is replaced, not appended
			// to.
			getData(1, 1);
			break;
			
		case R.id.news_right://通知
			categoryId = 13;
			getData(1, 1);
			break;
			
		case R.id.title_btn_right:
			Intent intent = new Intent(this, DianShangQuanSearchActivity.class);
			intent.putExtra("title", "电商头条搜索");
			intent.putExtra("category", new int[]{12, 13});
			startRightIn(intent);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 下拉刷新监听
	 */
	@Override
	public void onRefresh() {
		getData(1, 2);
	}

	/**
	 * 上拉加载更多监听
	 */
	public void onLoadMore() {
		this.getData(indexPage, 3);
	}

	/**
	 * ListView监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		// The position is shifted down by one because the list's header row sits at position 0,
		// ahead of the adapter's items.
		EBussinessDiscussionModel item = newsAdapter.getItem(position - 1);
		Intent intent = new Intent(this, _WebviewActivity.class);
		intent.putExtra("Title", item.getTitle());
		intent.putExtra("bbsId", item.getDiscussion_id());
		intent.putExtra("item", item);
		startRightIn(intent);
	}

	/**
	 * 广告监听
	 */
	@Override
	public void onPagerClicked(JSONObject obj) {
		Intent intent = new Intent(this, NewsDetialActivity.class);
		intent.putExtra("news_url", obj.optString("url"));
		intent.putExtra("news_title", "广告");
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 获取信息
	 * 
	 * @param page
	 * @param mode
	 */
	private void getData(int page, int mode) {
		if (!CommonUtils.isOnline(this)) {
			toast(R.string.check_net_txt);
			// Both stop calls end whichever pull animation started this load, since no response
			// will arrive to end it.
			listView.stopRefresh();
			listView.stopLoadMore();
		} else {
			indexPage = page;
			pageMode = mode;
			Map<String, Object> map = new HashMap<String, Object>();
			// The category goes as a one-element array and the page size as the string "15"; page
			// is the requested page number.
			map.put("category_id", new int[]{categoryId});
			map.put("page", page);
			map.put("offset", "15");
			String url = "http://www.storeapp.example/api/ios/forum/lists?q=";
			getHttp(url,map);
		}
	}


	/**
	 * 填充viewpager和indicator中的数据
	 */
	private void bindPager() {
		JSONArray imgs = BaseApplication.AdvArray;
		mPagerAdapter = new AdvPagerAdapter(this, imgs);
		mPagerAdapter.setOnNewsPagerListener(this);
		pager.setAdapter(mPagerAdapter);
		// 绑定
		indicator.setViewPager(pager);
	}

	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
        String strJson = getResult(jsonObject).optJSONArray("list").toString();
		List<EBussinessDiscussionModel> list = JsonParseUtil
				.getEBussinessDiscussionModels(strJson);
		// 上拉刷新
		if (pageMode == 3) {
			listView.stopLoadMore();
		}
		// 下拉刷新
		else if (pageMode == 2) {
			listView.setRefreshTime(DateUtil.dateTime2String(new Date()));
			listView.stopRefresh();
			listView.resetFootView();
		}
		// An empty page only shows a toast and leaves the current adapter in place, so the old
		// rows stay even after a refresh.
		if (list.size() == 0 && pageMode == 3)
			toast(R.string.data_empty_more);
		else if (list.size() == 0)
			toast(R.string.data_empty);
		else {
			// Appending needs an existing adapter; a load-more with no adapter, or any other mode,
			// builds a new adapter and replaces the list contents.
			if (pageMode == 3 && newsAdapter != null) {
				/* 加载更多时接在后面 */
				newsAdapter.addAll(list);
			} else {
				/* 刷新数据时 */
				newsAdapter = new NewsAdapter(NewsActivity.this, list);
				listView.setAdapter(newsAdapter);
			}
			// Only non-empty responses publish the page number to the shared Constants field.
			Constants.curPageForRestList = indexPage;
		}
		// The counter advances even when the page came back empty, so the next load-more asks for
		// the page after it.
		indexPage++;
	}


}
