package com.renmevex.dha.common;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Reads the backend's reply envelope {"r":{"state":..., "result":"<message>", ...}} and builds
 * request urls.
 */
public class Utils {

	private static final int STATE_SUCCESS = 1000000;
	private static final int STATE_SESSION_OUT = 6001007;

	public static boolean isSuccess(JSONObject json) {
		return getState(json) == STATE_SUCCESS;
	}

	public static boolean isSessionOut(JSONObject json) {
		return getState(json) == STATE_SESSION_OUT;
	}

	private static int getState(JSONObject json) {
		JSONObject r = getResult(json);
		return r == null ? 0 : r.optInt("state");
	}

	public static JSONObject getResult(JSONObject json) {
		return json.optJSONObject("r");
	}

	public static String getMessage(JSONObject json) {
		return getResult(json).optString("result");
	}

	/**
	 * url ends with "?q=". A String param is already JSON; anything else (a Map or a bean) goes
	 * through Gson. The JSON is URL-encoded.
	 */
	public static String getUrl(String url, Object param) {
		String json = param instanceof String ? (String) param : new Gson()
				.toJson(param);
		try {
			return url + URLEncoder.encode(json, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return url + json;
		}
	}

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0
				|| "null".equalsIgnoreCase(str);
	}

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows only while the activity is in front.
	 */
	public static void toast(Context context, String text, boolean isFront) {
		if (isFront) {
			toast(context, text);
		}
	}

	public static void toast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
