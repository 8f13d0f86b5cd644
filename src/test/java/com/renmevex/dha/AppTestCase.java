package com.renmevex.dha;

import android.app.Activity;
import android.widget.EditText;

import backend.BackendServer;

import com.dordeza.app.R;
import com.renmevex.dha.activity.UserLoginActivity;

import launcher.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a freshly seeded backend stand-in, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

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

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Device.settle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
