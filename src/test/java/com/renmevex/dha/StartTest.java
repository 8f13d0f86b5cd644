package com.renmevex.dha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renmevex.dha.activity.HomeActivity;
import com.renmevex.dha.activity.IndexActivity;
import com.renmevex.dha.application.BaseApplication;

import launcher.Device;

import org.junit.Test;

public class StartTest extends AppTestCase {

	@Test
	public void splashStoresBannersThenOpensHomeTab() {
		Activity index = Device.open(IndexActivity.class);
		assertTrue(BaseApplication.AdvArray.length() > 0);
		Activity home = Device.follow(index);
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(Device.texts(home).contains("推荐职位"));
	}
}
