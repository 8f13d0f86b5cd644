/*
 * Lets the user pick desired job posts, up to a limit, from a two-level category menu, and sends
 * the picks out as a broadcast. The category tree comes from JSON cached in SharedPreferences.
 * When nothing is cached, it comes from the GET_JOB_SEARCH_CONDITION request, whose reply is
 * cached and then parsed the same way. Tapping a second-level entry fills the right list with its
 * posts; tapping a post adds it to the static selectList, and tapping a chip in the horizontal
 * strip removes it. updateSelectedState keeps the counter, hint and strip in step with selectList,
 * and Save broadcasts the list and closes the screen.
 */
package com.renmevex.dha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordeza.app.Manifest;
import com.dordeza.app.R;
import com.renmevex.dha.adapter.HorizontalSelectAdapter;
import com.renmevex.dha.adapter.JobPostLeftTreeViewAdapter;
import com.renmevex.dha.adapter.JobPostRightAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.common.UIHelper;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.JobSearchConditionModel;
import com.renmevex.dha.model.JobSearchConditionPostSecondModel;
import com.renmevex.dha.model.JobSearchPostTreeNode;
import com.renmevex.dha.widget.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 期望职位选择界面
 */
public class JobSearchPostSelectActivity extends BaseActivity implements
		ExpandableListView.OnGroupClickListener, AdapterView.OnItemClickListener,
		ExpandableListView.OnChildClickListener,
		View.OnClickListener, ConstantInterface {
	private JobPostLeftTreeViewAdapter menuAdapter;
	@ViewInject(id = R.id.job_search_post_menu_listview)
	private ExpandableListView menulistView;
	private JobPostRightAdapter postRightAdapter;
	@ViewInject(id = R.id.job_search_post_child_listview)
	private ListView childListView;
	/**
	 * Posts shown in the right list; updateContentList swaps in a new list and a new adapter
	 * rather than changing this one in place.
	 */
	private List<JobSearchConditionModel> postContentList = new ArrayList<JobSearchConditionModel>();
	/**
	 * Top-level nodes parsed from the JSON; their count bounds the loop in collapseAndExpandGroup.
	 */
	private List<JobSearchPostTreeNode> postTreeNodeList = new ArrayList<JobSearchPostTreeNode>();
	private HorizontalSelectAdapter selectedAdapter;
	@ViewInject(id = R.id.job_search_post_horizon_listview)
	private HorizontalListView selectedListView;
	@ViewInject(id = R.id.job_search_post_hint)
	private TextView selectHit;
	@ViewInject(id = R.id.job_search_post_seclect_num)
	private TextView selectNum;
	@ViewInject(id = R.id.title2_btn_right_txt)
	private Button btnSave;
	/**
	 * Static, so the picks outlive this instance; it is the list that Save broadcasts, and
	 * onCreate resets it to an empty list.
	 */
	public static List<JobSearchConditionModel> selectList = new ArrayList<JobSearchConditionModel>();
	/**
	 * Index of the single expanded group, or -1 when every group is collapsed.
	 */
	private int mGroupPosition = -1;
	private Context mContext;
	/**
	 * Upper limit on picks, taken from the max intent extra with a default of 1; a limit of 1 also
	 * hides the counter.
	 */
	private int selectMaxNum = 1;
	private final String mPageName = "选择期望职位页面";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_search_post);
		mContext = this;
		// each opening starts with nothing chosen; coming back to the screen keeps the choice
		selectList = new ArrayList<JobSearchConditionModel>();
		String json = SharedPreferencesUtils.getJobSearchConditionJson(mContext);
		menuAdapter = new JobPostLeftTreeViewAdapter(mContext,
				UIHelper.dip2px(mContext, 20));
		postRightAdapter = new JobPostRightAdapter(mContext, postContentList);
		selectedAdapter = new HorizontalSelectAdapter(mContext,getStringList(selectList));
		setTopTitle2("期望职位");
		setBackBtn2();
		// Read before the data load, because initView and the tap checks in onItemClick depend on
		// it.
		selectMaxNum = getIntent().getIntExtra("max", 1);
		// A missing or empty cache means the tree must be fetched; the network reply later reaches
		// getLocalData through onHttpSuccess.
		if(StringUtils.isNullOrEmpty(json)){
			getNetData();
		}else{
			getLocalData(json);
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
	protected void onStart() {
		// onStart runs after onCreate and again on each return to the screen. It rebuilds the
		// three adapters around the current postContentList and selectList and re-runs the load,
		// so picks made earlier are shown again.
		super.onStart();
		String json = SharedPreferencesUtils.getJobSearchConditionJson(mContext);
		menuAdapter = new JobPostLeftTreeViewAdapter(mContext,
				UIHelper.dip2px(mContext, 20));
		postRightAdapter = new JobPostRightAdapter(mContext, postContentList);
		selectedAdapter = new HorizontalSelectAdapter(mContext,getStringList(selectList));
		if(StringUtils.isNullOrEmpty(json)){
			getNetData();
		}else{
			getLocalData(json);
		}
	}
	/**
	 * Both load paths end here: the JSON is parsed into the tree, and then every view is wired.
	 */
	public void getLocalData(String json){
		postTreeNodeList = JsonParseUtil
				.JobSearchConditionPostModelJsonParseMethod2(json);
		initView();
	}
	private void getNetData() {
		getHttp(GET_JOB_SEARCH_CONDITION);
	}

	@Override
	protected void onHttpSuccess(String url, JSONObject json) {
		// The reply is cached before parsing, so later openings read it locally instead of
		// requesting it again.
		SharedPreferencesUtils.setJobSearchConditionJson(mContext, json.toString());
		getLocalData(json.toString());
	}

	private void initView() {
		if(selectMaxNum == 1){
			selectNum.setVisibility(View.GONE);
		}
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText("保存");
		menuAdapter.UpdateTreeNode(postTreeNodeList);
		menulistView.setAdapter(menuAdapter);
		childListView.setAdapter(postRightAdapter);
		selectedListView.setAdapter(selectedAdapter);
		initClickListener();
		// Called last so the hint, counter and strip match selectList as soon as the adapters are
		// set.
		updateSelectedState();
	}

	private void initClickListener() {
		childListView.setOnItemClickListener(this);
		menulistView.setOnChildClickListener(this);
		menulistView.setOnGroupClickListener(this);
		selectedListView.setOnItemClickListener(this);
		btnSave.setOnClickListener(this);
	}

	/**
	 * Both the list and its adapter are replaced, so the right side always shows the posts of the
	 * last tapped child entry.
	 */
	public void updateContentList(JobSearchConditionPostSecondModel item) {
		postContentList = item.getPostList();
		postRightAdapter = new JobPostRightAdapter(mContext, postContentList);
		childListView.setAdapter(postRightAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title2_btn_right_txt:
			sendBroadcast();
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
		// One listener serves both the chip strip and the right list, so the source is told apart
		// by the parent's view id.
		switch (parent.getId()) {
		case R.id.job_search_post_horizon_listview:
			// A chip's position equals its index in selectList, because the strip is rebuilt from
			// selectList in the same order by getStringList.
			selectList.remove(position);
			updateSelectedState();
			// The right list is redrawn as well, since the removed pick may be one of its rows.
			postRightAdapter.notifyDataSetChanged();
			break;
		case R.id.job_search_post_child_listview:
			// Below the limit, a row that is already checked is ignored, so a second tap does not
			// add the same post twice. At the limit, every tap only shows a toast; for example,
			// with a max of 3 and three picks, the message names 3.
			if (selectList.size() < selectMaxNum) {
				CheckBox checkBox = (CheckBox) v.findViewById(R.id.item_right_job_post_checkbox);
				if(!checkBox.isChecked()){
					checkBox.setChecked(true);
					selectList.add(postRightAdapter.getItem(position));
					updateSelectedState();
				}
			} else {
				if (selectMaxNum == 1) {
					UIHelper.makeToast(mContext,"只能选择一个职位", true);
				} else {
					UIHelper.makeToast(mContext,"最多只能选择" + selectMaxNum + "个职位", true);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true marks the click as handled, so the list's own expand/collapse is skipped
		// and collapseAndExpandGroup decides instead.
		collapseAndExpandGroup(groupPosition);
		return true;
	}
	/**
	 * 收缩二级分类
	 * @param selectedPosition
	 * action 只能展开一级菜单，展开另一个一级菜单时会自动收缩之前展开的
	 */
	public void collapseAndExpandGroup(int selectedPosition) {
		// Example: with group 0 open, tapping group 2 collapses groups 0 and 1, expands group 2
		// and stores 2. Tapping group 2 again collapses it and stores -1.
		if (mGroupPosition != selectedPosition) {
			for (int i = 0; i < postTreeNodeList.size(); i++) {
				if (selectedPosition != i) {
					menulistView.collapseGroup(i);
				} else {
					menulistView.expandGroup(i);
				}
			}
			mGroupPosition = selectedPosition;
		} else {
			menulistView.collapseGroup(mGroupPosition);
			mGroupPosition = -1;
		}
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		JobSearchConditionPostSecondModel item = menuAdapter.getChild(
				groupPosition, childPosition);
		// Marks the tapped child so the left adapter can highlight it, and redraws the menu before
		// the right list is swapped.
		menuAdapter.setSelectedPostion(groupPosition, childPosition);
		menuAdapter.notifyDataSetChanged();
		updateContentList(item);
		return false;
	}
	private void updateSelectedState() {
		// Counter text; for example, 2 picks with a limit of 5 shows 2/5.
		selectNum.setText(selectList.size()+"/"+selectMaxNum);
		if (selectList.size() == 0) {
			selectedListView.setVisibility(View.GONE);
			selectHit.setVisibility(View.VISIBLE);
			selectHit.setText("你还没有选择职位");
		} else {
			selectedListView.setVisibility(View.VISIBLE);
			selectHit.setVisibility(View.GONE);
		}
		// The strip gets a fresh list of names on each update, so it never shares selectList
		// itself.
		selectedAdapter.setList(getStringList(selectList));
		selectedAdapter.notifyDataSetChanged();
	}

	private void sendBroadcast() {
		Intent dataIntent = new Intent(ACTION_JOB_POST_SELECT);
		// The Serializable cast relies on selectList being an ArrayList, which both assignments in
		// this class make it. Only receivers holding the app's BROADCAST permission get the
		// intent.
		dataIntent.putExtra("PostSeletList",(Serializable) selectList);
		sendBroadcast(dataIntent, Manifest.permission.BROADCAST);
	}
	/**
	 * Maps each pick to its display name, keeping the order of selectList.
	 */
	private List<String> getStringList(List<JobSearchConditionModel> list){
		List<String> resultList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			resultList.add(list.get(i).getName());
		}
		return resultList;
		
	}
}
