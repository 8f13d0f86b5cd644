/*
 * Callback for a click on a paged item, which hands over the item's JSON data.
 */
package com.renmevex.dha.adapter;

import org.json.JSONObject;

public interface OnPagerListener {
	public void onPagerClicked(JSONObject data);
}
