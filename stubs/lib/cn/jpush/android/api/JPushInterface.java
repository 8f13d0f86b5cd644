/*
 * Stand-in for JPush's JPushInterface (push service SDK, not served, not rebuilt): logs the alias and
 * answers setAlias with success; onPause and resumePush do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		Log.d("JPush", "alias " + newAlias);
		if (callback != null) {
			callback.gotResult(0, newAlias, null);
		}
	}

	public static void onPause(Context context) {
	}

	public static void resumePush(Context context) {
	}
}
