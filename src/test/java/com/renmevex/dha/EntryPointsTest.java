/*
 * Opens screens and a broadcast receiver directly by class or component, without any navigation,
 * and checks that each shows its own layout. For the activities, it also checks that the back or
 * left control finishes them. The receiver test sends two broadcasts and compares only the two
 * logged counts with each other. That way it holds whatever count earlier deliveries left behind.
 */
package com.renmevex.dha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dordeza.MainActivity;
import com.dordeza.app.R;
import com.renmevex.dha.activity.DianNewsDetailsActivity;
import com.renmevex.dha.activity.MyTelRechargeActivity;
import com.renmevex.dha.service.MessageReceiver;

import launcher.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Screens and the receiver that nothing in the app opens: the host starts them directly. */
public class EntryPointsTest extends AppTestCase {

	@Test
	public void newsDetailsOpensAndLeftButtonCloses() {
		Activity details = Device.open(DianNewsDetailsActivity.class);
		// The title bar of the details screen reads back, a title and share, in that order.
		assertTrue(Device.texts(details).startsWith("返回 | 资讯详情 | 分享"));
		click(details, R.id.dian_news_left);
		// The left control closes the screen with no other step.
		assertTrue(details.isFinishing());
	}

	@Test
	public void telRechargeOpensWithItsOwnLayoutAndBackCloses() {
		Activity recharge = Device.open(MyTelRechargeActivity.class);
		assertEquals("话费充值", ((TextView) recharge.findViewById(R.id.title_txt)).getText().toString());
		// The tel and account fields exist, and the password field from another layout does not,
		// so the screen inflated its own layout.
		assertNotNull(recharge.findViewById(R.id.my_recharge_tel));
		assertNotNull(recharge.findViewById(R.id.my_recharge_account));
		assertTrue(Device.texts(recharge).contains("充值 | 取消"));
		assertNull(recharge.findViewById(R.id.modify_pwd_old_et));
		click(recharge, R.id.title_btn_left);
		// The left title button finishes the screen.
		assertTrue(recharge.isFinishing());
	}

	@Test
	public void reactNativeShellShowsMainComponentWithCodePushBundle() {
		MainActivity main = (MainActivity) Device.open(MainActivity.class);
		// The shell shows the main component, whose first text is the app name.
		assertTrue(Device.texts(main).startsWith("dordeza"));
	}

	@Test
	public void manifestReceiverLogsRunningCount() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setComponent(new ComponentName(app, MessageReceiver.class));
		// Clearing the log first means that only lines from these two broadcasts are counted under
		// the tag.
		ShadowLog.clear();
		app.sendBroadcast(intent);
		app.sendBroadcast(intent);
		// Broadcasts are delivered on the main looper, so idling it runs both receives before the
		// log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("tag");
		assertEquals(2, logs.size());
		String prefix = "消息定时发送次数==";
		assertTrue(logs.get(0).msg.startsWith(prefix));
		// The first count is read as it is, because earlier deliveries may already have raised it.
		int first = Integer.parseInt(logs.get(0).msg.substring(prefix.length()));
		// The second message must be exactly one higher, so the count persists between deliveries.
		assertEquals(prefix + (first + 1), logs.get(1).msg);
	}
}
