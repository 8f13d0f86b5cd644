/*
 * Home tab with three entry buttons; a tap opens WorkActivity, NewsActivity or
 * DianShangQuanActivity, sliding in from the right. Page start and end are reported to the
 * analytics agent under 首页 on resume and pause.
 */
package com.renmevex.dha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordeza.app.R;
import com.renmevex.dha.activity.DianShangQuanActivity;
import com.renmevex.dha.activity.NewsActivity;
import com.renmevex.dha.activity.WorkActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页：职位、电商头条、电商圈入口
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	private final String mPageName = "首页";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		rootView.findViewById(R.id.fragment_home_work).setOnClickListener(this);
		rootView.findViewById(R.id.fragment_home_news).setOnClickListener(this);
		rootView.findViewById(R.id.fragment_home_quan).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		switch (v.getId()) {
		// 推荐职位
		case R.id.fragment_home_work:
			target = WorkActivity.class;
			break;
		// 电商头条
		case R.id.fragment_home_news:
			target = NewsActivity.class;
			break;
		// 电商圈
		default:
			target = DianShangQuanActivity.class;
			break;
		}
		startActivity(new Intent(getActivity(), target));
		// Fragment has no overridePendingTransition, so the host activity's is called right after
		// startActivity.
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
