/*
 * Stand-in for the afinal library's AjaxParams (not served by any registry): request parameters, sent
 * as the query of a GET or the url-encoded body of a POST.
 */
package net.tsz.afinal.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AjaxParams {

	protected ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	private List<NameValuePair> pairs() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return list;
	}

	public String getParamString() {
		return URLEncodedUtils.format(pairs(), StandardCharsets.UTF_8);
	}

	public HttpEntity getEntity() {
		return new UrlEncodedFormEntity(pairs(), StandardCharsets.UTF_8);
	}
}
