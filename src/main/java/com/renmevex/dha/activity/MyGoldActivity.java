/*
 * Reuses FansActivity's screen, with 我的金币 as its title and analytics page name.
 */
package com.renmevex.dha.activity;

public class MyGoldActivity extends FansActivity {

	public MyGoldActivity() {
		mPageName = "我的金币";
	}
}
