/*
 * Drives the account screens the way a user reaches them, starting from the my tab of
 * HomeActivity. Every step goes through the AppTestCase helpers: open clicks a view and follows
 * the activity it starts, click settles the device after tapping, and toast reads the latest toast
 * text. Most tests first check the message shown for bad input, then check what good input leaves
 * in SharedPreferencesUtils and on the my tab. Screens that need a member call login first. The
 * @Before in AppTestCase resets the backend, so the seeded member and its password are the same in
 * every test.
 */
package com.renmevex.dha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.activity.AboutUsActivity;
import com.renmevex.dha.activity.UserLoginActivity;
import com.renmevex.dha.activity._WebviewActivity;
import com.renmevex.dha.common.SharedPreferencesUtils;

import launcher.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and settings, reached from the my tab as a user does. */
public class AccountTest extends AppTestCase {

	/**
	 * Each call opens a new HomeActivity on tab 1 and clicks its right title button, so settings
	 * always starts from a fresh my tab.
	 */
	private static Activity settings() {
		return open(myTab(), R.id.fragment_my_btn_right);
	}

	@Test
	public void registerChecksThenOpensLogin() {
		Activity reg = open(myTab(), R.id.fragment_my_no_login_register);
		click(reg, R.id.register_btn_register);
		// With all three fields empty, the screen refuses and asks for email, password and
		// nickname.
		assertEquals("邮箱、密码、昵称不能为空", toast());
		type(reg, R.id.register_et_nickname, "新人");
		type(reg, R.id.register_et_email, "new@jobs");
		type(reg, R.id.register_et_pwd, "abcdef");
		click(reg, R.id.register_btn_register);
		// An address with no dotted suffix fails the format check; the dotted addresses below pass
		// it.
		assertEquals("邮箱格式不正确", toast());
		type(reg, R.id.register_et_email, "demo@jobs.example");
		click(reg, R.id.register_btn_register);
		// The seeded member's address is refused as already registered, so only a new address gets
		// through.
		assertEquals("该邮箱已被注册", toast());
		type(reg, R.id.register_et_email, "new@jobs.example");
		click(reg, R.id.register_btn_register);
		assertEquals("注册成功，请登录", toast());
		// On success the screen starts the login screen and keeps the typed nickname in
		// preferences for it.
		assertEquals(UserLoginActivity.class, Device.follow(reg).getClass());
		assertEquals("新人", SharedPreferencesUtils.getDian_user_register_nickname(reg));
	}

	@Test
	public void loginStoresMemberOrShowsServerMessage() {
		Activity login = open(myTab(), R.id.fragment_my_no_login_login);
		click(login, R.id.login_btn_login);
		// With both fields empty, the screen refuses before anything else is checked.
		assertEquals("邮箱或密码不能为空", toast());
		type(login, R.id.login_et_email, "demo@jobs.example");
		type(login, R.id.login_et_pwd, "654321");
		click(login, R.id.login_btn_login);
		assertEquals("邮箱或密码错误", toast());
		// A wrong password must neither set the login flag nor finish the screen, so the user can
		// retype on the same screen.
		assertFalse(SharedPreferencesUtils.getLoadingStatement(login) || login.isFinishing());
		type(login, R.id.login_et_pwd, "123456");
		click(login, R.id.login_btn_login);
		// A right password both finishes the screen and sets the flag; the stored member model and
		// a newly opened my tab then show the member.
		assertTrue(login.isFinishing() && SharedPreferencesUtils.getLoadingStatement(login));
		assertEquals("demo@jobs.example", SharedPreferencesUtils.getLoginModelInfor(login).getEmail());
		assertTrue(Device.texts(myTab()).contains("求职小王"));
	}

	@Test
	public void findPasswordShowsSentPanel() {
		Activity login = open(myTab(), R.id.fragment_my_no_login_login);
		Activity find = open(login, R.id.login_find_pwd);
		// An address with nothing after the @ fails the format check, so the sent panel must not
		// appear yet.
		type(find, R.id.find_pwd_et_email, "demo@");
		click(find, R.id.find_pwd_next);
		assertEquals("邮箱格式不正确", toast());
		type(find, R.id.find_pwd_et_email, "demo@jobs.example");
		click(find, R.id.find_pwd_next);
		// The sent panel replaces the form on the same activity and shows the message, the address
		// and a done label in that order.
		assertTrue(Device.texts(find).contains("重置密码的邮件已发送至： | demo@jobs.example | 完成"));
		// The same next button now acts as done and finishes the screen.
		click(find, R.id.find_pwd_next);
		assertTrue(find.isFinishing());
	}

	@Test
	public void settingsRowsAndLogout() {
		Activity set = settings();
		// Logged out, the account row only shows a login prompt.
		click(set, R.id.set_account_set);
		assertEquals("请先登录", toast());
		// Clearing the toasts means the next assertion can only pass if the feedback row shows the
		// prompt itself.
		ShadowToast.reset();
		click(set, R.id.set_feedback);
		assertEquals("请先登录", toast());
		// Neither gated row started a screen, so the queue of started activities is empty.
		assertNull(shadowOf(set).getNextStartedActivity());
		// The version row opens the web screen on the app's download page, with no login needed.
		Activity web = open(set, R.id.set_version_update);
		assertEquals(_WebviewActivity.class, web.getClass());
		assertEquals("http://www.jobs.example/download/jobapp.html",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(AboutUsActivity.class, open(set, R.id.set_about).getClass());

		login();
		set = settings();
		click(set, R.id.setting_exit);
		// Exit shows a dialog with its own confirm view, so the test uses ShadowDialog instead of
		// the confirm helper, which presses an alert dialog's positive button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_confir).performClick();
		// performClick on a dialog view does not settle like click does, so the test settles by
		// hand before reading the toast.
		Device.settle();
		assertEquals("退出成功", toast());
		assertFalse(SharedPreferencesUtils.getLoadingStatement(set));
		// A newly opened my tab no longer shows the member's nickname after logout.
		assertFalse(Device.texts(myTab()).contains("求职小王"));
	}

	/** Logs in and opens account settings through the my tab and settings. */
	private static Activity account() {
		login();
		// Logging in first lets the account row open its screen instead of showing the prompt.
		return open(settings(), R.id.set_account_set);
	}

	@Test
	public void nicknameIsSavedAndStored() {
		Activity nick = open(account(), R.id.account_nickname);
		type(nick, R.id.modify_nickname_et, "老王");
		click(nick, R.id.title2_btn_right_txt);
		// A saved nickname shows a success toast, closes the screen and replaces the stored login
		// nickname.
		assertEquals("修改成功", toast());
		assertTrue(nick.isFinishing());
		assertEquals("老王", SharedPreferencesUtils.getLogin_nickname(nick));
	}

	@Test
	public void emailShowsServerMessageAndKeepsTheNewOne() {
		Activity account = account();
		Activity mail = open(account, R.id.account_email);
		click(mail, R.id.modify_email_et); // the field has no click method: tapping it to type does nothing else
		// Two @ signs fail the format check, and the screen stays open for another try.
		type(mail, R.id.modify_email_et, "new@@jobs");
		click(mail, R.id.modify_email_send);
		assertEquals("邮箱格式不正确", toast());
		assertFalse(mail.isFinishing());
		type(mail, R.id.modify_email_et, "new@jobs.example");
		click(mail, R.id.modify_email_send);
		assertEquals("修改成功", toast());
		assertTrue(mail.isFinishing());
		// An email screen opened again from the same account screen must show the new address, so
		// the account screen kept the changed value.
		assertEquals("new@jobs.example", text(open(account, R.id.account_email), R.id.modify_email_tv));
	}

	@Test
	public void passwordNeedsRightOldOneAndIsNotKeptOnTheDevice() {
		Activity pwd = open(account(), R.id.account_pwd);
		type(pwd, R.id.modify_pwd_old_et, "000000");
		type(pwd, R.id.modify_pwd_new_et, "abcdefg");
		type(pwd, R.id.modify_pwd_again_pwd_et, "abcdefg");
		click(pwd, R.id.title2_btn_right_txt);
		// A wrong old password fails. The new and repeat fields keep their text, so only the old
		// field is retyped.
		assertEquals("修改失败", toast());
		type(pwd, R.id.modify_pwd_old_et, "123456");
		click(pwd, R.id.title2_btn_right_txt);
		assertEquals("修改成功", toast());
		assertTrue(pwd.isFinishing());
		assertEquals("demo@jobs.example", SharedPreferencesUtils.getLogin_email(pwd));
		// After the change the stored email stays, but the stored password is the empty string.
		assertEquals("", SharedPreferencesUtils.getLogin_pwd(pwd));
	}

	@Test
	public void feedbackNeedsTextAndIsSent() {
		login();
		Activity fb = open(settings(), R.id.set_feedback);
		// Text of only spaces counts as empty, as the toast below shows.
		type(fb, R.id.feedback_et, "   ");
		click(fb, R.id.title2_btn_right_txt);
		assertEquals("内容不能为空", toast());
		type(fb, R.id.feedback_et, "希望多些北京的职位");
		click(fb, R.id.title2_btn_right_txt);
		assertEquals("谢谢您的反馈", toast());
		// A sent feedback thanks the user and closes the screen.
		assertTrue(fb.isFinishing());
	}

	@Test
	public void aboutShowsManifestVersion() {
		Activity about = open(settings(), R.id.set_about);
		// The version line is the app name followed by v and the version.
		assertEquals("电候v1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}
}
