/*
 * Request parameters that drop any pair whose key or value is null, and drop every pair while
 * Constants.isEncryption is true; the entity and the parameter string come from AjaxParams built
 * on whatever urlParams holds.
 */
package com.renmevex.dha.afinal;

import com.renmevex.dha.common.Constants;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;

public class BaseAjaxParams extends AjaxParams {

	@Override
	public HttpEntity getEntity() {
		return super.getEntity();
	}

	@Override
	public String getParamString() {
		return super.getParamString();
	}

	@Override
	public void put(String key, String value) {
		if (key != null && value != null && !Constants.isEncryption) { // 未开启加密时才保存参数
			urlParams.put(key, value);
		}
	}

}
