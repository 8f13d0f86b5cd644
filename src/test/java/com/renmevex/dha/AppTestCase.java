package com.renmevex.dha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import com.dordeza.app.R;
import com.renmevex.dha.activity.HomeActivity;
import com.renmevex.dha.activity.UserLoginActivity;

import launcher.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Runs each test against a freshly seeded backend stand-in, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** A job list reply: a job with everything a row shows, then one with no salary, time or interview. */
	protected static final String TWO_JOBS = "{\"r\":{\"state\":1000000,\"result\":\"操作成功\",\"jobs\":["
			+ "{\"id\":\"5\",\"title\":\"Java开发工程师\",\"salary_name\":\"10K-15K\",\"company_name\":\"上海优品\","
			+ "\"city_name\":\"上海\",\"refresh_time\":\"2026-12-16 09:00:00\",\"interview_time\":\"2026-12-20 14:00\","
			+ "\"contact_people\":\"李经理\",\"interview_place\":\"张江路88号\",\"phone\":\"021-55556666\"},"
			+ "{\"id\":\"20\",\"title\":\"兼职客服\",\"company_name\":\"广州好帮手\",\"city_name\":\"广州\"}]}}";

	@Before
	public void startBackend() {
		BackendServer.start();
		BackendServer.reset();
	}

	/** Logs the seeded member in through the login screen, as a user does. */
	protected static void login() {
		Activity login = Device.open(UserLoginActivity.class);
		type(login, R.id.login_et_email, "demo@jobs.example");
		type(login, R.id.login_et_pwd, "123456");
		click(login, R.id.login_btn_login);
	}

	/** HomeActivity opened on a tab as the bottom bar asks for it: 0 home, 1 my, 2 message. */
	protected static Intent homeOn(int tab) {
		return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("fagment_statement", tab);
	}

	protected static Activity myTab() {
		return Device.open(homeOn(1));
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Device.settle();
	}

	/** Clicks the view and opens the screen the activity starts next. */
	protected static Activity open(Activity from, int id) {
		click(from, id);
		return Device.follow(from);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the list row at the position (a list header counts), as a finger does. */
	protected static void tap(Activity activity, int listId, int position) {
		Device.advance(20);
		AbsListView list = (AbsListView) activity.findViewById(listId);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			row = list.getAdapter().getView(position, null, list);
		}
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Device.settle();
	}

	/** Chooses an item of the latest single-choice dialog and confirms it. */
	protected static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		confirm();
	}

	/** Presses the latest dialog's confirm button. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.settle();
	}

	/**
	 * Runs the steps while every request of the app goes through a proxy on this machine that
	 * answers each one with the reply; with a null reply the requests reach nothing.
	 */
	protected static void replying(String reply, Runnable steps) {
		HttpServer proxy = null;
		int port = 1; // nothing listens there
		if (reply != null) {
			try {
				proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			proxy.createContext("/", ex -> {
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			});
			proxy.start();
			port = proxy.getAddress().getPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			steps.run();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			if (proxy != null) {
				proxy.stop(0);
			}
		}
	}

	/** Pulls the list down past its header and lets go. */
	protected static void pullDown(AbsListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
		Device.settle();
	}
}
