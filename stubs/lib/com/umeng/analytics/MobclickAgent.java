/*
 * Stand-in for Umeng's MobclickAgent (analytics service SDK, not served, not rebuilt): the calls the
 * app makes are logged and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static boolean debug;

	private static void log(String event) {
		if (debug) {
			Log.d("MobclickAgent", event);
		}
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void openActivityDurationTrack(boolean track) {
		log("activity duration track " + track);
	}

	public static void updateOnlineConfig(Context context) {
		log("online config");
	}

	public static void onPageStart(String page) {
		log("page start " + page);
	}

	public static void onPageEnd(String page) {
		log("page end " + page);
	}

	public static void onResume(Context context) {
		log("resume " + context);
	}

	public static void onPause(Context context) {
		log("pause " + context);
	}
}
