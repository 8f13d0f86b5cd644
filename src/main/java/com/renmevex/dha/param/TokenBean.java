/*
 * Builds request parameters: getToken makes a map holding the saved login email and token, and
 * getParam turns any map into a JSON string.
 */
package com.renmevex.dha.param;

import com.renmevex.dha.application.BaseApplication;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.model.LoginModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TokenBean {

	public static String getParam(Map<String, Object> param) {
		JSONObject object = new JSONObject(param);
		return object.toString();
	}

	public static Map<String, Object> getToken() {

		Map<String, Object> param = new HashMap<String, Object>();
		addToken(param);
		return param;
	}

	/**
	 * Reads the stored login model on every call and overwrites any existing "email" and "token"
	 * keys in the given map.
	 */
	public static void addToken(Map<String, Object> param) {
		LoginModel loginModel = SharedPreferencesUtils
				.getLoginModelInfor(BaseApplication.getSelf());
		param.put("email", loginModel.getEmail());
		param.put("token", loginModel.getToken());

	}

}
