/*
 * Holds the process-wide application instance, a FinalBitmap loader whose disk cache is at
 * Constants.IMAGE_CACHE, and a registry of open activities. push adds an activity, pull removes
 * it, and exit finishes each registered activity and empties the registry.
 */
package com.renmevex.dha.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.renmevex.dha.common.Constants;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;

public class BaseApplication extends Application {

	private static BaseApplication self;
	// 屏幕宽度，第一个打开的activity测量
	public static int screenWidth;
	// 启动页取得的广告图
	public static JSONArray AdvArray;

	public FinalBitmap finalBitmap;
	// 打开着的activity
	private List<Activity> activities = new ArrayList<Activity>();

	public static BaseApplication getSelf() {
		return self;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getSelf returns null until this runs in Application.onCreate.
		self = this;
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configDiskCachePath(Constants.IMAGE_CACHE);
	}

	/**
	 * onResume calls this each time, so an activity is kept once.
	 */
	public void push(Activity activity) {
		// The contains check keeps an activity listed once even when push is called for it
		// repeatedly.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void pull(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 退出程序：关闭所有打开的activity
	 */
	public void exit(Context context) {
		// The loop runs over a copy, so the registry can change, for example through pull, without
		// a ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
