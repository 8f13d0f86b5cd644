/*
 * Covers start-up and the home screen: the splash screen's banner fetch and its fallback to home,
 * the bottom tabs and the twice-back exit, the home tab's entries, the message tab marking
 * messages read, the my tab's login guard and where each row leads, and the return home when the
 * server no longer knows the token. replying swaps the backend's answer for the span of a lambda.
 * BackendServer.reset is called after login to make the saved token unknown. assertSelected checks
 * the whole tab bar, so every tab check also proves the other two tabs are not marked.
 */
package com.renmevex.dha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.dordeza.app.R;
import com.renmevex.dha.activity.*;
import com.renmevex.dha.application.BaseApplication;

import launcher.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestCase {

	@Test
	public void splashStoresBannersThenOpensHomeTab() {
		Activity index = Device.open(IndexActivity.class);
		// The banners are stored in BaseApplication.AdvArray before home follows, so a non-empty
		// array shows the fetch succeeded.
		assertTrue(BaseApplication.AdvArray.length() > 0);
		Activity home = Device.follow(index);
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(Device.texts(home).contains("推荐职位"));
	}

	@Test
	public void splashGoesHomeAfterTwoSecondsWhenTheBannersCannotBeHad() {
		// unreachable backend, a refusal, a body that is not JSON
		String[] replies = { null, "{\"r\":{\"state\":1000001,\"result\":\"暂无广告\"}}", "<html>维护中</html>" };
		// Parallel to replies: only the unreachable backend and the non-JSON body toast the
		// network message, while a refusal the server answers goes home without a toast.
		boolean[] toasted = { true, false, true };
		for (int i = 0; i < replies.length; i++) {
			ShadowToast.reset();
			// Copied into a local so the lambda can use it, because i changes in the loop and is
			// not effectively final.
			boolean told = toasted[i];
			replying(replies[i], () -> {
				Activity index = Device.open(IndexActivity.class);
				assertEquals(told ? index.getString(R.string.check_net_txt) : null, toast());
				// No start within 1500 ms, then a start within the next 1000 ms, pins the delay to
				// home between 1.5 and 2.5 seconds.
				assertNull(Device.nextStarted(index, 1500));
				assertEquals(HomeActivity.class.getName(), Device.nextStarted(index, 1000).getComponent().getClassName());
			});
		}
	}

	@Test
	public void tabsSwitchAndMarkSelectedExtrasPickTabBackTwiceExits() {
		Activity home = Device.open(HomeActivity.class);
		assertSelected(home, R.id.image_home, R.id.text_home);
		click(home, R.id.ll_my);
		assertSelected(home, R.id.image_my, R.id.text_my);
		assertTrue(Device.texts(home).contains("登录 | 注册"));
		click(home, R.id.ll_message);
		assertSelected(home, R.id.image_message, R.id.text_message);
		assertTrue(Device.texts(home).contains("亲，请先登录"));
		click(home, R.id.ll_home);
		assertSelected(home, R.id.image_home, R.id.text_home);
		assertTrue(Device.texts(home).contains("推荐职位"));

		// tabs and shown are indexed by the number passed to homeOn: 0 is home, 1 is my and 2 is
		// message.
		int[][] tabs = { { R.id.image_home, R.id.text_home }, { R.id.image_my, R.id.text_my },
				{ R.id.image_message, R.id.text_message } };
		String[] shown = { "电商圈", "我的金币", "亲，请先登录" };
		for (int tab = 0; tab < 3; tab++) {
			Activity opened = Device.open(homeOn(tab));
			assertSelected(opened, tabs[tab][0], tabs[tab][1]);
			assertTrue(Device.texts(opened).contains(shown[tab]));
		}

		// The first JPush log line holds the alias set at start. The pattern is a hex UUID with
		// underscores in place of hyphens.
		String alias = ShadowLog.getLogsForTag("JPush").get(0).msg;
		assertTrue(alias, alias.matches("alias [0-9a-f]{8}(_[0-9a-f]{4}){3}_[0-9a-f]{12}"));

		// The first back only toasts. A back after the window has passed toasts again, and only a
		// second back inside the window finishes home.
		back(home);
		assertEquals("再按一次退出程序", toast());
		assertFalse(home.isFinishing());
		sleep(2100); // the window is measured on the wall clock
		ShadowToast.reset();
		back(home);
		assertEquals("再按一次退出程序", toast());
		assertFalse(home.isFinishing());
		back(home);
		assertTrue(home.isFinishing());
	}

	@Test
	public void aSecondHomeFromTheCityPickerLeavesTheFirstOneWorking() {
		// Built through a controller so the first home's lifecycle can be driven by hand below.
		ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
		Activity home = first.get();
		Activity search = open(open(home, R.id.fragment_home_work), R.id.title_btn_right);
		Activity picker = open(search, R.id.activityjob_search_address_layout);
		first.pause().stop(); // covered by the screens above it
		// The city picker shows the bottom tabs too. Tapping my there starts a second
		// HomeActivity, which is built from that started intent.
		click(picker, R.id.ll_my);
		ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class,
				Device.nextStarted(picker, 0)).setup();
		Device.settle();
		assertSelected(second.get(), R.id.image_my, R.id.text_my);
		// Two backs run the second home's exit path before it is destroyed, and the first home
		// must survive that.
		back(second.get());
		back(second.get());
		second.pause().stop().destroy();
		// The first home is restarted and resumed, as when the screens above it close, and its my
		// tab must still switch and show the logged-out header.
		first.restart().resume();
		click(home, R.id.ll_my);
		assertSelected(home, R.id.image_my, R.id.text_my);
		assertTrue(Device.texts(home), Device.texts(home).contains("登录 | 注册"));
	}

	@Test
	public void homeTabEntriesOpenTheirScreens() {
		Activity home = Device.open(HomeActivity.class);
		Activity work = open(home, R.id.fragment_home_work);
		assertEquals(WorkActivity.class, work.getClass());
		assertTrue(Device.texts(work).contains("Java开发工程师"));
		Activity news = open(home, R.id.fragment_home_news);
		assertEquals(NewsActivity.class, news.getClass());
		assertTrue(Device.texts(news).contains("2026年电商行业招聘趋势报告"));
		Activity quan = open(home, R.id.fragment_home_quan);
		assertEquals(DianShangQuanActivity.class, quan.getClass());
		assertTrue(Device.texts(quan).contains("跨境电商交流"));
	}

	@Test
	public void messageTabListsMessagesAndTapMarksUnreadRead() {
		login();
		Activity home = Device.open(HomeActivity.class);
		click(home, R.id.ll_message);
		String unread = "您投递的电商运营专员已被企业查看";
		assertTrue(Device.texts(home).contains(unread + " | 2026-12-15 16:20:00 | 上海优品网络科技有限公司"));
		// An unread message is black, and a read one turns gray_2.
		assertEquals(home.getColor(R.color.black), messageColor(home, unread));
		ListView list = (ListView) home.findViewById(R.id.fragment_message_listview);
		// Tapping the first child marks that message read in place.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Device.settle();
		assertEquals(home.getColor(R.color.gray_2), messageColor(home, unread));

		// A new home opened on the message tab loads the list again. It must keep the read colour
		// while another message stays unread.
		Activity again = Device.open(homeOn(2));
		assertEquals(home.getColor(R.color.gray_2), messageColor(again, unread));
		assertEquals(home.getColor(R.color.black), messageColor(again, "上海优品网络科技有限公司邀请您参加Java开发工程师的面试"));
	}

	@Test
	public void myTabNeedsLoginForResumeRowsThenShowsMemberAndOpensRows() {
		Activity home = myTab();
		int[] guarded = { R.id.fragment_my_jianli_my, R.id.fragment_my_daichuli_jianli,
				R.id.fragment_my_tongzhi_mianshi, R.id.fragment_my_buheshi, R.id.fragment_my_shoucang_zhiwei };
		for (int row : guarded) {
			// Toasts are reset for each row, so every guarded row must toast on its own.
			ShadowToast.reset();
			click(home, row);
			assertEquals("亲，请先登录", toast());
			// getNextStartedActivity removes what it returns, so null means this click started no
			// screen.
			assertNull(shadowOf(home).getNextStartedActivity());
		}
		click(home, R.id.fragment_my_no_login_login);
		assertEquals(UserLoginActivity.class, Device.follow(home).getClass());
		click(home, R.id.fragment_my_no_login_register);
		assertEquals(UserRegisterActivity.class, Device.follow(home).getClass());

		login();
		home = myTab();
		assertTrue(Device.texts(home).contains("求职小王 | 杭州 | 男"));
		// Pairs of a row id and the activity it must open once logged in, including the settings
		// button.
		Object[][] rows = { { R.id.fragment_my_jianli_my, MyResumeActivity.class },
				{ R.id.fragment_my_daichuli_jianli, ResumeWaitActivity.class },
				{ R.id.fragment_my_tongzhi_mianshi, InterviewPositionActivity.class },
				{ R.id.fragment_my_buheshi, SuitablePositionActivity.class },
				{ R.id.fragment_my_shoucang_zhiwei, MyCollectPositionActivity.class },
				{ R.id.fragment_my_tiezi_my, MyTieZiActivity.class }, { R.id.fragment_my_huifu, MyReplyActivity.class },
				{ R.id.fragment_my_tiezi_shoucang, MyCollectActivity.class },
				{ R.id.fragment_my_guanzhu_my, AttentionActivity.class }, { R.id.fragment_my_fans, FansActivity.class },
				{ R.id.fragment_my_jinbi, MyGoldActivity.class }, { R.id.fragment_my_btn_right, SettingActivity.class } };
		for (Object[] row : rows) {
			// The ids are boxed Integers in the Object array and are unboxed for click.
			click(home, (Integer) row[0]);
			assertEquals(row[1], Device.follow(home).getClass());
		}
	}

	@Test
	public void unknownTokenSendsUserHomeLoggedOut() {
		login();
		// Resetting the backend after login leaves the app holding a token the server no longer
		// knows.
		BackendServer.reset();
		Activity home = myTab();
		Activity resume = open(home, R.id.fragment_my_jianli_my);
		// On that answer the resume screen finishes itself, and the screen that follows is home.
		assertTrue(resume.isFinishing());
		Activity next = Device.follow(resume);
		assertEquals(HomeActivity.class, next.getClass());
		click(next, R.id.ll_my);
		assertTrue(Device.texts(next).contains("登录 | 注册"));

		// the message tab's own requests follow the same rule
		login();
		BackendServer.reset();
		home = Device.open(homeOn(2));
		// Opened on the message tab, home sends that tab's requests at once, so home itself
		// finishes and a new home follows.
		assertTrue(home.isFinishing());
		next = Device.follow(home);
		assertEquals(HomeActivity.class, next.getClass());
		click(next, R.id.ll_message);
		assertTrue(Device.texts(next).contains("亲，请先登录"));
	}

	/** The tab's image is selected and its text has the selected colour; the other tabs are not. */
	public static void assertSelected(Activity home, int image, int text) {
		int[] images = { R.id.image_home, R.id.image_my, R.id.image_message };
		int[] texts = { R.id.text_home, R.id.text_my, R.id.text_message };
		int selected = home.getColor(R.color.dian_bottom_font_bg);
		// Ids are compared, so image and text must name the same tab: exactly that tab's image is
		// selected and exactly its text has the selected colour.
		for (int i = 0; i < 3; i++) {
			assertEquals(images[i] == image, ((ImageView) home.findViewById(images[i])).isSelected());
			int color = ((TextView) home.findViewById(texts[i])).getCurrentTextColor();
			assertEquals(texts[i] == text, color == selected);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt is rethrown unchecked, so the test fails instead of running on with a
			// short wait.
			throw new IllegalStateException(e);
		}
	}

	private static void back(Activity activity) {
		// Only a key-down event is sent; the settle lets its toast or finish take effect before
		// the caller checks.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Device.settle();
	}

	private static int messageColor(Activity home, String content) {
		ListView list = (ListView) home.findViewById(R.id.fragment_message_listview);
		// Only attached children are searched, so the message must be on screen. A missing message
		// fails with its text.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.item_content);
			if (text.getText().toString().equals(content)) {
				return text.getCurrentTextColor();
			}
		}
		throw new AssertionError("no message " + content);
	}
}
