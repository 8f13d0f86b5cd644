/*
 * Subclass of afinal's FinalHttp whose four get and post overloads hand their arguments straight
 * to the parent, so requests made through it behave exactly like FinalHttp's.
 */
package com.renmevex.dha.afinal;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BaseAfinalHttp extends FinalHttp {

	@Override
	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		super.get(url, callBack);
	}


	@Override
	public void get(String url, AjaxParams params,
			AjaxCallBack<? extends Object> callBack) {
		super.get(url, params, callBack);
	}

	@Override
	public void post(String url, AjaxCallBack<? extends Object> callBack) {
		super.post(url, callBack);
	}

	@Override
	public void post(String url, AjaxParams params,
			AjaxCallBack<? extends Object> callBack) {
		super.post(url, params, callBack);
	}

}
