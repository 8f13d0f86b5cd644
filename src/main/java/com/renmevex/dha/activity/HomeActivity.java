/*
 * Hosts the bottom-tab home screen with three tabs, home, my and message, each shown by replacing
 * the content container with a fresh fragment inside the transaction held in ft. Every switch
 * begins a transaction, clears all tab highlights and hides existing fragments through
 * unselectTabs, then highlights the chosen tab, queues the replace and commits. currentFragment
 * tracks the chosen index, so saved state or the launch extra "fagment_statement" can reopen the
 * same tab. Startup also sets a push alias from the installation id, and the back key needs two
 * presses close together to exit.
 */
package com.renmevex.dha.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseApplication;
import com.renmevex.dha.common.Installation;
import com.renmevex.dha.common.UtilsLog;
import com.renmevex.dha.fragment.HomeFragment;
import com.renmevex.dha.fragment.MessageFragment;
import com.renmevex.dha.fragment.MyFragment;
import com.renmevex.dha.interfaces.ConstantInterface;

import java.util.Set;

/**
 * 首页（包括首页、我的、消息）
 * 
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener, ConstantInterface {
	/**
	 * Each home screen keeps its own fragment manager and fragments. Each tab switch creates a new
	 * fragment and replaces the container content.
	 */
	public FragmentManager fm;
	/**
	 * Shared transaction: callers begin it, home/my/message and unselectTabs queue operations on
	 * it, and the caller commits it.
	 */
	private FragmentTransaction ft;
	private HomeFragment homeFragment;
	private MyFragment myFragment;
	private MessageFragment messageFragment;
	private View include;
	private ImageView img_home, img_my, img_message;
	private TextView tv_home, tv_my, tv_message;
	private LinearLayout ll_home, ll_my, ll_message;
	/**
	 * Tab index: 0 home, 1 my, 2 message. It is saved in onSaveInstanceState and read back to
	 * rebuild the same tab.
	 */
	private int currentFragment = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initView();
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		home();
		// Home is always committed first; a launch extra can then replace it with another tab in a
		// second transaction.
		ft.commit();
		if (getIntent().getExtras() != null) {
			// getInt returns 0 when the key is absent, which selects home again.
			int statement = getIntent().getExtras().getInt("fagment_statement");
			if (statement == 0) {
				ft = fm.beginTransaction();
				unselectTabs();
				ll_home.setSelected(true);
				img_home.setSelected(true);
				tv_home.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
				home();
				ft.commitAllowingStateLoss();
			} else if (statement == 1) {
				ft = fm.beginTransaction();
				unselectTabs();
				ll_my.setSelected(true);
				img_my.setSelected(true);
				tv_my.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
				my();
				ft.commitAllowingStateLoss();
			} else if (statement == 2) {
				ft = fm.beginTransaction();
				unselectTabs();
				ll_message.setSelected(true);
				img_message.setSelected(true);
				tv_message.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
				message();
				ft.commitAllowingStateLoss();
			}
		}
		
		// The alias is the installation id with hyphens turned into underscores, so "ab-cd"
		// becomes "ab_cd"; the callback only logs the result code and the alias.
		JPushInterface.setAlias(this,Installation.id(this).replaceAll("-", "_"), new TagAliasCallback() {
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
				UtilsLog.d("tag", "aa=="+arg0);
				UtilsLog.d("tag", "aa=="+arg1);
			}
		});
		UtilsLog.d("tag", "Installation.id==="+Installation.id(this).replaceAll("-", "_"));
	}

	/**
	 * 初始化底部导航控件*
	 */
	private void initView() {
		// Tabs are looked up inside the included bottom bar; home starts highlighted to match the
		// fragment committed in onCreate.
		include = findViewById(R.id.include_bottom);
		ll_home = (LinearLayout) include.findViewById(R.id.ll_home);
		ll_home.setOnClickListener(this);
		ll_my = (LinearLayout) include.findViewById(R.id.ll_my);
		ll_my.setOnClickListener(this);
		ll_message = (LinearLayout) include.findViewById(R.id.ll_message);
		ll_message.setOnClickListener(this);
		img_home = (ImageView) include.findViewById(R.id.image_home);
		img_my = (ImageView) include.findViewById(R.id.image_my);
		img_message = (ImageView) include.findViewById(R.id.image_message);
		tv_home = (TextView) include.findViewById(R.id.text_home);
		tv_my = (TextView) include.findViewById(R.id.text_my);
		tv_message = (TextView) include.findViewById(R.id.text_message);
		ll_home.setSelected(true);
		img_home.setSelected(true);
		tv_home.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
		// The message red point starts hidden.
		findViewById(R.id.image_message_redpoint).setVisibility(View.GONE);
	}

	/**
	 * Needs ft to be begun by the caller. Each call builds a new fragment, so reselecting a tab
	 * starts fresh instead of reusing the old instance.
	 */
	private void my() {
		currentFragment = 1;
		myFragment = new MyFragment();
		ft.replace(R.id.fl_content, myFragment);
	}

	private void home() {
		currentFragment = 0;
		homeFragment = new HomeFragment();
		ft.replace(R.id.fl_content, homeFragment);
	}

	private void message() {
		currentFragment = 2;
		messageFragment = new MessageFragment();
		ft.replace(R.id.fl_content, messageFragment);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written before super, so the index is in the bundle that gets saved.
		outState.putInt("currentFragment_f", currentFragment);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onCreate has already committed home by now, so this swaps in the saved tab; a missing
		// key reads as 0, which is home.
		int fragment = savedInstanceState.getInt("currentFragment_f");
		switch (fragment) {
		case 0:
			ft = fm.beginTransaction();
			unselectTabs();
			ll_home.setSelected(true);
			img_home.setSelected(true);
			tv_home.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
			home();
			ft.commitAllowingStateLoss();
			break;
		case 1:
			ft = fm.beginTransaction();
			unselectTabs();
			ll_my.setSelected(true);
			img_my.setSelected(true);
			tv_my.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
			my();
			ft.commitAllowingStateLoss();
			break;
		case 2:
			ft = fm.beginTransaction();
			unselectTabs();
			ll_message.setSelected(true);
			img_message.setSelected(true);
			tv_message.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
			message();
			ft.commitAllowingStateLoss();
			break;
		}
	}
	
	
	

	@Override
	public void onClick(View v) {
		// The transaction must begin before unselectTabs, because unselectTabs adds hide operations
		// to ft.
		ft = fm.beginTransaction();
		unselectTabs();
		// Tapping the tab already shown still replaces it with a new fragment.
		switch (v.getId()) {
		case R.id.ll_home:
			ll_home.setSelected(true);
			img_home.setSelected(true);
			tv_home.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
			home();
			ft.commit();
			break;
		case R.id.ll_my:
			ll_my.setSelected(true);
			img_my.setSelected(true);
			tv_my.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
			my();
			ft.commit();
			break;
		case R.id.ll_message:
			ll_message.setSelected(true);
			img_message.setSelected(true);
			tv_message.setTextColor(getResources().getColor(R.color.dian_bottom_font_bg));
			message();
			ft.commit();
			break;
		}

	}

	private void unselectTabs() {
		ll_home.setSelected(false);
		ll_message.setSelected(false);
		ll_my.setSelected(false);
		img_home.setSelected(false);
		img_message.setSelected(false);
		img_my.setSelected(false);
		tv_home.setTextColor(getResources().getColor(R.color.black));
		tv_message.setTextColor(getResources().getColor(R.color.black));
		tv_my.setTextColor(getResources().getColor(R.color.black));

		// Fragments are created only when first shown, so the null checks skip tabs never opened;
		// before any tap, for example, only homeFragment exists.
		if (myFragment != null)
			ft.hide(myFragment);
		if (homeFragment != null)
			ft.hide(homeFragment);
		if (messageFragment != null)
			ft.hide(messageFragment);

	}

	/**
	 * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
	 * always prompt.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two back presses within 2000 ms exit the app. For example, a press at 10,000 ms prompts
		// and stores 10,000; a press at 11,500 (gap 1,500) exits, while one at 12,500 (gap 2,500)
		// prompts again and resets the time.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 判断是否在两秒之内连续点击返回键，是则退出，否则不退出
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				BaseApplication.getSelf().exit(this);
				finish();
			}
			// Returning true consumes the back key, so the default back handling does not close
			// the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
