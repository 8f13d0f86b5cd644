/*
 * Lists the discussions of one forum category in a paged XListView; the category comes from the
 * CategoryId and CategoryName extras. getData stores the page and a mode before the request: 1 is
 * the first load, 2 a pull refresh and 3 load more. onHttpSuccess parses the list into
 * EBussinessDiscussionModel objects and uses the stored mode to stop the right indicator and to
 * append or replace rows. Tapping a row opens _WebviewActivity with that discussion.
 */
package com.renmevex.dha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dordeza.app.R;
import com.renmevex.dha.adapter.DianShangQuanDiscussionAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.Constants;
import com.renmevex.dha.common.DateUtil;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.EBussinessDiscussionModel;
import com.renmevex.dha.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class DianShangQuanDiscussionsActivity extends BaseActivity implements AdapterView.OnItemClickListener, ConstantInterface, XListView.IXListViewListener {

	private final String mPageName = "电商圈类别列表";
	@ViewInject(id = R.id.dian_shang_quan_discussion_listview)
	private XListView listView;
	@ViewInject(id = R.id.dian_shang_quan_discussion_progress_page)
	private RelativeLayout progressPage;
	private int categoryId;
	/**
	 * Next page to request. It is incremented after every successful response, so after page 1
	 * loads, load-more asks for page 2.
	 */
	private int indexPage = 0;
	private int pageMode = 1;
	private String categoryName;
	DianShangQuanDiscussionAdapter dianShangQuanAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_shang_quan_discussion);

		categoryId = getIntent().getIntExtra("CategoryId", 0);
		categoryName = getIntent().getStringExtra("CategoryName");
		// The category name from the caller becomes the title. getStringExtra gives null when the
		// extra is absent.
		setTopTitle2(categoryName);
		setBackBtn2();

		progressPage.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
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

	@Override
	public void onRefresh() {
		getData(1, 2);
	}

	@Override
	public void onLoadMore() {
		getData(indexPage, 3);
	}

	private void getData(int page, int mode) {
		// When offline, both indicators are stopped so that a pull gesture does not keep spinning,
		// and indexPage and pageMode keep their old values.
		if (!CommonUtils.isOnline(this)) {
			toast(R.string.check_net_txt);
			listView.stopRefresh();
			listView.stopLoadMore();
		} else {
			indexPage = page;
			pageMode = mode;
			Map<String, Object> map = new HashMap<String, Object>();
			// The category id goes out wrapped in a one-element int array, together with the page
			// and a fixed offset string "15".
			map.put("category_id", new int[] { categoryId });
			map.put("page", page);
			map.put("offset", "15");
			getHttp("http://www.app.example/api/ios/forum/lists?q=",map);
		}
	}

	// 获取数据
	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		String strJson = getResult(jsonObject).optJSONArray("list").toString();
		List<EBussinessDiscussionModel> list = JsonParseUtil.getEBussinessDiscussionModels(strJson);
		if (pageMode == 2) {
			listView.setRefreshTime(DateUtil.dateTime2String(new Date()));
			listView.stopRefresh();
			listView.resetFootView();
		} else if (pageMode == 3) {
			listView.stopLoadMore();
		}
		// An empty result keeps the current rows. The toast is data_empty_more for load-more and
		// data_empty for a first load or a refresh.
		if (list.size() == 0) {
			if (pageMode == 3) {
				toast(R.string.data_empty_more);
			} else {
				toast(R.string.data_empty);
			}
		} else {
			if (pageMode == 3 && dianShangQuanAdapter != null) {
				dianShangQuanAdapter.addAll(list);
			} else {
				dianShangQuanAdapter = new DianShangQuanDiscussionAdapter(this, list);
				listView.setAdapter(dianShangQuanAdapter);
			}
			// Shared static page counter, updated only when rows arrived.
			Constants.curPageForRestList = indexPage;
		}
		progressPage.setVisibility(View.GONE);
		indexPage++;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// position - 1 turns the list position into an adapter index, because the XListView counts
		// its header view as row 0.
		EBussinessDiscussionModel item = dianShangQuanAdapter.getItem(position - 1);
		Intent intent = new Intent(this, _WebviewActivity.class);
		intent.putExtra("Title", item.getTitle());
		intent.putExtra("bbsId", item.getDiscussion_id());
		// The whole model is passed as an extra, so EBussinessDiscussionModel must be Serializable
		// or Parcelable for putExtra to accept it. The discussion id also travels separately as
		// bbsId.
		intent.putExtra("item", item);
		startRightIn(intent);
	}
}
