/*
 * Live search over discussion posts. Every edit to the search field calls getData, which either
 * shows an empty list or sends the keyword, together with the category ids from the launching
 * Intent, as a search request. onHttpSuccess parses the response's "list" array into models and
 * swaps in a new adapter. The field's right-hand icon shows only while there is text, and a tap on
 * that edge clears the field. Tapping a result opens _WebviewActivity with that item, and
 * analytics page tracking is paired across onResume and onPause.
 */
package com.renmevex.dha.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dordeza.app.R;
import com.renmevex.dha.adapter.DianShangQuanDiscussionAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.common.UIHelper;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.EBussinessDiscussionModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class DianShangQuanSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		ConstantInterface {
	private final String mPageName = "电商圈搜索界面";
	@ViewInject(id = R.id.dian_shang_quan_search_listview)
	private ListView listView;
	DianShangQuanDiscussionAdapter dianShangQuanAdapter;
	@ViewInject(id = R.id.dian_shang_quan_search_edit)
	private EditText mSearchView = null;
	/**
	 * Read once from the "category" int-array extra and sent unchanged as "category_id" with every
	 * search; null when the extra is absent.
	 */
	private int[] category;
	private Drawable mIconSearchDefault;
	private Drawable mIconSearchClear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_shang_quan_search);
		setTopTitle2(getIntent().getStringExtra("title"));
		setBackBtn2();
		category = getIntent().getIntArrayExtra("category");
		Resources res = getResources();
		// With a null default icon, an empty field shows no right-hand drawable at all.
		mIconSearchDefault = null;
		mIconSearchClear = res.getDrawable(R.drawable.search_clear_icon);
		// Runs after both drawables are assigned, because the watcher reads them on the first
		// edit.
		initListener();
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

	private void initListener() {
		mSearchView.addTextChangedListener(txtSearch_TextChanged);
		mSearchView.setOnTouchListener(txtSearch_OnTouch);
		listView.setOnItemClickListener(this);
	}

	private TextWatcher txtSearch_TextChanged = new TextWatcher() {

		// Keeps the right-hand icon in step with the content: the clear icon for any text, nothing
		// once the field is empty.
		public void afterTextChanged(Editable s) {
			if (s == null || s.length() == 0) {
				mSearchView.setCompoundDrawablesWithIntrinsicBounds(null, null, mIconSearchDefault, null);
			} else {
				mSearchView.setCompoundDrawablesWithIntrinsicBounds(null, null, mIconSearchClear, null);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Searches on every change, deletions included; clearing the text reaches getData as "",
		// which resets the list.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			getData(s.toString());
		}
	};

	/**
	 * An empty or null keyword is handled locally with an empty adapter, so no request is sent and
	 * stale results disappear.
	 */
	private void getData(String s) {
		if (StringUtils.isNullOrEmpty(s)) {
			dianShangQuanAdapter = new DianShangQuanDiscussionAdapter(this, new ArrayList<EBussinessDiscussionModel>());
			listView.setAdapter(dianShangQuanAdapter);
		} else {
			Map<String, Object> map = new HashMap<String, Object>(2);
			map.put("category_id", category);
			map.put("keyword", sqliteEscape(s));
			getHttp("http://www.app.example/api/ios/forum/search?q=", map);
		}
	}

	/**
	 * Doubles slashes and single quotes and puts "/" before [ ] % & _ ( ). Slashes are doubled
	 * first so the slashes added later are not doubled again, e.g. "a_b'c" becomes "a/_b''c".
	 */
	private String sqliteEscape(String keyWord) {
		keyWord = keyWord.replace("/", "//");
		keyWord = keyWord.replace("'", "''");
		keyWord = keyWord.replace("[", "/[");
		keyWord = keyWord.replace("]", "/]");
		keyWord = keyWord.replace("%", "/%");
		keyWord = keyWord.replace("&", "/&");
		keyWord = keyWord.replace("_", "/_");
		keyWord = keyWord.replace("(", "/(");
		keyWord = keyWord.replace(")", "/)");
		return keyWord;
	}

	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		// Each response rebuilds the adapter rather than updating it, so the list always shows
		// only the latest results.
		String strJson = getResult(jsonObject).optJSONArray("list").toString();
		List<EBussinessDiscussionModel> list = JsonParseUtil.getEBussinessDiscussionModels(strJson);
		dianShangQuanAdapter = new DianShangQuanDiscussionAdapter(this, list);
		listView.setAdapter(dianShangQuanAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The position refers to the adapter set by the latest getData or onHttpSuccess call.
		EBussinessDiscussionModel item = dianShangQuanAdapter.getItem(position);
		Intent intent = new Intent(this, _WebviewActivity.class);
		intent.putExtra("Title", item.getTitle());
		intent.putExtra("bbsId", item.getDiscussion_id());
		intent.putExtra("item", item);
		startRightIn(intent);
	}

	private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int curX = (int) event.getX();
				// The hit zone is the rightmost 45 dp of the field, e.g. width 300 px at density 2
				// gives 90 px, so a release at x > 210 clears the text.
				if (curX > (v.getWidth() - UIHelper.dip2px(DianShangQuanSearchActivity.this, 45))
						&& mSearchView.getText() != null) {

					mSearchView.setText("");
					int cacheInputType = mSearchView.getInputType();
					// The touch is forwarded while the input type is TYPE_NULL, so the field
					// handles it as non-text input; the saved type is then restored.
					mSearchView.setInputType(InputType.TYPE_NULL);
					mSearchView.onTouchEvent(event);
					mSearchView.setInputType(cacheInputType);
					// Returning true consumes the release; any other touch returns false and gets
					// the field's normal handling.
					return true;
				}
			}
			return false;
		}
	};
}
