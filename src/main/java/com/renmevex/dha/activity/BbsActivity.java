/*
 * Lists the comments of one forum post in a paged XListView; the post id arrives as the bbsId
 * extra. getData stores the page and a mode in fields and sends the request: 1 is the first load,
 * 2 is a pull refresh and 3 is load more. onHttpSuccess reads those fields back to decide which
 * indicator to stop and whether to append to the adapter or replace it. The reply button opens
 * BbsReplyActivity for a result, and a successful reply reloads page one.
 */
package com.renmevex.dha.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.adapter.JsonAdapter;
import com.renmevex.dha.adapter.WorkItemAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.AnimUtil;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.Constants;
import com.renmevex.dha.common.DateUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.param.TokenBean;
import com.renmevex.dha.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

public class BbsActivity extends BaseActivity implements XListView.IXListViewListener, ConstantInterface {
	@ViewInject(id = R.id.work_listview)
	XListView listView_work;
	@ViewInject(click = "onClick", id = R.id.btn_reply)
	private Button btnReply;
	WorkItemAdapter workItemAdapter;
	/**
	 * Next page to request. getData sets it, and it is incremented after each successful response,
	 * so onLoadMore asks for the page after the last one loaded.
	 */
	private int indexPage = 0;
	private int bbsId;
	/**
	 * 1 means initial load, 2 pull refresh and 3 load more. onHttpSuccess reads it to choose how
	 * the response is applied.
	 */
	private int pageMode = 1;
	private MyAdapter adapter;
	private final String mPageName = "评论页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs);
		setTopTitle2("评论");
		setBackBtn2();
		bbsId = getIntent().getIntExtra("bbsId", 0);
		if (CommonUtils.isOnline(this)) getData(1, 1);
		else toast(R.string.check_net_txt);
		listView_work.setPullLoadEnable(true);
		listView_work.setPullRefreshEnable(true);
		listView_work.setXListViewListener(this);
		listView_work.getFooterView().listType = 10;
		listView_work.getHeaderView().forRestaurantList = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10 matches the one used in onClick. BbsReplyActivity returns RESULT_OK
		// after posting, so the list is reloaded from page 1 in mode 1, which builds a fresh
		// adapter.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			getData(1, 1);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onClick(View v) {
		// A reply screen opens only when getLoadingStatement is true; otherwise a login prompt
		// toast is shown.
		if(SharedPreferencesUtils.getLoadingStatement(this)){
			Intent intent = new Intent(this, BbsReplyActivity.class);
			intent.putExtra("bbsId", bbsId);
			startActivityForResult(intent, 10);
			AnimUtil.setTransition(this, 5);
		}else{
			toast(R.string.login_please);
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
	public void onRefresh() {
		getData(1, 2);
	}

	@Override
	public void onLoadMore() {
		getData(indexPage, 3);
	}

	private void getData(int page, int mode) {
		indexPage = page;
		pageMode = mode;
		Map<String, Object> map = TokenBean.getToken();
		map.put("note_id", bbsId);
		map.put("page", indexPage);
		// The token map from TokenBean is extended with the post id, the page number and a fixed
		// offset sent as the string "15".
		map.put("offset", "15");
		getHttp("http://www.app.example/api/ios/forum/comments?q=", map);
	}

	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		JSONArray list = jsonObject.optJSONObject("r").optJSONArray("comments");
		if (pageMode == 2) {
			listView_work.setRefreshTime(DateUtil.dateTime2String(new Date()));
			listView_work.stopRefresh();
			listView_work.resetFootView();
		} else if (pageMode == 3) {
			listView_work.stopLoadMore();
		}
		// An empty page leaves the current adapter untouched. Only load-more reports it, with a
		// toast, and indexPage is still incremented below.
		if (list.length() == 0) {
			if (pageMode == 3) {
				toast("没有更多数据啦");
			}
		} else {
			// Load-more appends to the existing adapter, while a first load or a refresh builds a
			// new one. Example: after page 1 loads, indexPage is 2, so load-more requests page 2
			// and its rows are added below the first ones.
			if (pageMode == 3 && adapter != null) {
				adapter.addAll(list);
			} else {
				adapter = new MyAdapter(this, list);
				listView_work.setAdapter(adapter);
			}
			// Shared static page counter in Constants, updated only when rows arrived.
			Constants.curPageForRestList = indexPage;
		}
		indexPage++;

	}

	private class MyAdapter extends JsonAdapter {

		public MyAdapter(Context context, JSONArray list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = createListItemView(R.layout.item_bbs, parent);
			}
			JSONObject comment = getItem(position);
			AQuery aq = new AQuery(convertView);
			aq.find(R.id.item_name).text(comment.optString("nickname"));
			aq.find(R.id.item_content).text(comment.optString("content"));
			aq.find(R.id.item_time).text(comment.optString("time"));
			return convertView;
		}
	}
}
