/*
 * Reuses FansActivity's screen, with 帖子收藏 as its title and analytics page name.
 */
package com.renmevex.dha.activity;

public class MyCollectActivity extends FansActivity {

	public MyCollectActivity() {
		mPageName = "帖子收藏";
	}
}
