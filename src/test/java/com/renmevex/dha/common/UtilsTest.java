/*
 * Checks the Utils helpers that read the server's reply envelope and build request urls, and
 * checks how HomeActivity picks its bottom tab. The envelope's state of 1000000 means success and
 * 6001007 means an expired session. getUrl must put the JSON after q= fully url-encoded, so that
 * it decodes back exactly. The tab test reaches HomeActivity two ways, from another screen's bar
 * and by recreation, and uses Device to follow the activities that get started.
 */
package com.renmevex.dha.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordeza.app.R;
import com.renmevex.dha.AppTestCase;
import com.renmevex.dha.StartTest;
import com.renmevex.dha.activity.HomeActivity;
import com.renmevex.dha.activity.ProvinceCityActivity;

import launcher.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UtilsTest extends AppTestCase {

	@Test
	public void envelopeStatesAndMessage() throws Exception {
		JSONObject ok = new JSONObject("{\"r\":{\"state\":1000000,\"result\":\"操作成功\"}}");
		assertTrue(Utils.isSuccess(ok));
		assertFalse(Utils.isSessionOut(ok));
		assertEquals("操作成功", Utils.getMessage(ok));
		// The state here is a string, while the success state above was a number; both forms are
		// expected to be read.
		JSONObject out = new JSONObject("{\"r\":{\"state\":\"6001007\",\"result\":\"登录已过期\"}}");
		assertTrue(Utils.isSessionOut(out));
		assertFalse(Utils.isSuccess(out));
		JSONObject refused = new JSONObject("{\"r\":{\"state\":1000001,\"result\":\"邮箱或密码错误\"}}");
		assertFalse(Utils.isSuccess(refused) || Utils.isSessionOut(refused));
		assertEquals("邮箱或密码错误", Utils.getMessage(refused));
		// a body without the envelope is neither success nor session expiry
		JSONObject bare = new JSONObject("{\"success\":true}");
		assertFalse(Utils.isSuccess(bare) || Utils.isSessionOut(bare));
		// a message the toast must skip
		assertTrue(Utils.isNull(null) && Utils.isNull(" ") && Utils.isNull("null"));
		assertFalse(Utils.isNull("0"));
	}

	@Test
	public void urlCarriesJsonEncodedInQ() throws Exception {
		String base = "http://www.jobs.example/api/ios/job/searchjobs?q=";
		String json = "{\"keyword\":\"电商 运营&a=1+2\",\"page\":1}";
		String url = Utils.getUrl(base, json);
		assertTrue(url.startsWith(base));
		String q = url.substring(base.length());
		// Only unreserved characters and percent escapes may remain, so the space, &, + and
		// Chinese text in the keyword cannot split or change the query.
		assertTrue(q.matches("[A-Za-z0-9%+._*-]*"));
		assertEquals(json, URLDecoder.decode(q, "utf-8"));

		// A map is sent the same way, as one JSON object; the space in "t k" and the int 3 are
		// expected to survive the round trip.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("token", "t k");
		map.put("id", 3);
		String fromMap = URLDecoder.decode(Utils.getUrl(base, map).substring(base.length()), "utf-8");
		JSONObject sent = new JSONObject(fromMap);
		assertEquals("t k", sent.getString("token"));
		assertEquals(3, sent.getInt("id"));
	}

	@Test
	public void tabNumberingAcrossScreensAndRecreate() {
		// another screen's bottom bar opens HomeActivity on the tab tapped
		int[] bar = { R.id.ll_home, R.id.ll_my, R.id.ll_message };
		int[][] tabs = { { R.id.image_home, R.id.text_home }, { R.id.image_my, R.id.text_my },
				{ R.id.image_message, R.id.text_message } };
		// bar[tab] and tabs[tab] line up by index: 0 is home, 1 is my and 2 is message.
		for (int tab = 0; tab < 3; tab++) {
			Activity cities = Device.open(ProvinceCityActivity.class);
			click(cities, bar[tab]);
			Activity home = Device.follow(cities);
			StartTest.assertSelected(home, tabs[tab][0], tabs[tab][1]);
			assertTrue(cities.isFinishing());
		}
		// an unknown number keeps home
		StartTest.assertSelected(Device.open(homeOn(7)), R.id.image_home, R.id.text_home);

		// a recreated HomeActivity comes back on the tab it showed
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		Device.settle();
		click(controller.get(), R.id.ll_message);
		controller.recreate();
		Device.settle();
		Activity again = controller.get();
		StartTest.assertSelected(again, R.id.image_message, R.id.text_message);
		// The content of the message tab comes back along with its highlight: its log-in prompt is
		// on screen.
		assertTrue(Device.texts(again).contains("亲，请先登录"));
	}
}
