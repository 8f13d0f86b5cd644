/*
 * A FansActivity whose only change is setting mPageName to 我的帖子.
 */
package com.renmevex.dha.activity;

public class MyTieZiActivity extends FansActivity {

	public MyTieZiActivity() {
		mPageName = "我的帖子";
	}
}
