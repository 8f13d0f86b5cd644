/*
 * Logs at debug level only while ConfigData.DEBUG is true.
 */
package com.renmevex.dha.common;

import android.util.Log;

public class UtilsLog {

	public static void d(String tag, String msg) {
		if (ConfigData.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
