/*
 * Feeds an ExpandableListView with a two-level job category tree, where each JobSearchPostTreeNode
 * gives a group row from its parent post and child rows from its childs list. Group and child rows
 * are inflated fresh on every request and set to full width and ItemHeight dp tall. The pair
 * stored by setSelectedPostion marks one child, which getChildView paints gray_1 while the others
 * get gray_caigou. UpdateTreeNode replaces the node list as a whole, and RemoveAll empties it.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.common.UIHelper;
import com.renmevex.dha.model.JobSearchConditionPostSecondModel;
import com.renmevex.dha.model.JobSearchPostTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职位类别时左侧树形列表适配器
 */
public class JobPostLeftTreeViewAdapter extends BaseExpandableListAdapter {
	
	/**
	 * 所选择行已经展开的子节点号
	 */
	private int groupId = -1;
	
	/**
	 * 展开子节点内部所选择内容行号
	 */
	private int childId = -1;
	/**
	 * Starts empty, so the group count is 0 until UpdateTreeNode supplies data.
	 */
	private List<JobSearchPostTreeNode> treeNodes = new ArrayList<JobSearchPostTreeNode>();
	
	/**
	 * 上下文句柄
	 */
	private Context mContext = null;
	
	/**
	 * 默认左内边距
	 */
	public static final int PaddingLeft = 72;
	/**
	 * 默认条目高度
	 */
	public static final int ItemHeight = 52;
	
	/**
	 * 自定制内边距
	 */
	private int myPaddingLeft = 0;
	
	/**
	 * The context is used to inflate rows and to convert dp to pixels.
	 */
	public JobPostLeftTreeViewAdapter(Context context,int padding){
		this.mContext = context;
		myPaddingLeft = padding;
	}
	
	
	
	public List<JobSearchPostTreeNode> GetTreeNode(){
		return treeNodes;
	}
	
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it show up here and
	 * RemoveAll clears that same list.
	 */
	public void UpdateTreeNode(List<JobSearchPostTreeNode> nodes){
		treeNodes = nodes;
	}
	
	public void RemoveAll(){
		treeNodes.clear();
	}
	
	
	
	/**
	 * Indexes straight into the lists, so a position out of range throws
	 * IndexOutOfBoundsException.
	 */
	public JobSearchConditionPostSecondModel getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}
	
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}
	/**
	 * Builds a bare TextView that fills the width and is ItemHeight dp tall (52 dp), with its text
	 * at the left and centred vertically.
	 */
	public static TextView getTextView(Context context){
		//textView布局参数
		android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT
				, UIHelper.dip2px(context, ItemHeight));
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		//左对齐，垂直居中对齐
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		return textView;
	}
	
	
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The view from the private overload gets the same fixed height that getGroupView sets on
		// group rows.
		View view = getChildView(getChild(groupPosition, childPosition),groupPosition,childPosition);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT
				, UIHelper.dip2px(mContext, ItemHeight));
		view.setLayoutParams(lp);
		return view;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = getParentView(getGroup(groupPosition));
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT
				, UIHelper.dip2px(mContext, ItemHeight));
		view.setLayoutParams(lp);
		return view;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	public JobSearchConditionPostSecondModel getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).getParentJobPost();
	}
	
	public int getGroupCount() {
		return treeNodes.size();
	}
	
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public boolean hasStableIds() {
		return true;
	}
	
	private View getParentView(JobSearchConditionPostSecondModel node){
		//父节点布局采用RelativeLayout
		
	LayoutInflater layoutInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	RelativeLayout linearLayout = (RelativeLayout) layoutInflater.inflate(R.layout.job_search_post_menu_parent, null);
	TextView  tv = (TextView) linearLayout.findViewById(R.id.job_post_menu_parent);
	tv.setText(node.getName());
		return linearLayout;
	}
	
	private View getChildView(JobSearchConditionPostSecondModel node,int groupPosition, int childPosition){
		LayoutInflater layoutInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.job_search_post_menu_child, null);
		TextView  tv = (TextView) linearLayout.findViewById(R.id.job_post_menu_child);
		tv.setText(node.getName());
		 // Only the child matching both stored positions is highlighted, and with the starting
		 // values of -1 no child matches.
		 if(groupId == groupPosition && childId == childPosition){
			 linearLayout.setBackgroundResource(R.color.gray_1);
		 }else{
			 linearLayout.setBackgroundResource(R.color.gray_caigou);
		 }
		return linearLayout;
	}
	
	/**
	 * Does not notify the adapter, so rows already on screen keep their old background until the
	 * list redraws them.
	 */
	public void setSelectedPostion(int groupPosition, int childPosition){
		groupId = groupPosition;
		childId = childPosition;
	}
	
	
	/**
	 * Looks up a drawable id by resource name in this app's package; Resources.getIdentifier
	 * returns 0 when no such resource exists.
	 */
	public int getDrawableId(String name){
		return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
	}
}
