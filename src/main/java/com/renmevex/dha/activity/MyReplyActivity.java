/*
 * Reuses FansActivity's screen, with 我的回复 as its title and analytics page name.
 */
package com.renmevex.dha.activity;

public class MyReplyActivity extends FansActivity {

	public MyReplyActivity() {
		mPageName = "我的回复";
	}
}
