/*
 * Checks CommonUtils.isEmail directly, and the password rules through the register, login and
 * modify password screens. submit types each text into the field at the same index, resets toasts,
 * presses the button and returns the toast. Each assertion therefore reads either the first check
 * that stopped the request or the server's answer once every check passed. Lengths are probed on
 * both sides of each limit: one character short or over fails on the device, while the limits
 * themselves reach the server.
 */
package com.renmevex.dha.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordeza.app.R;
import com.renmevex.dha.AppTestCase;
import com.renmevex.dha.activity.ModifyPwdActivity;
import com.renmevex.dha.activity.UserLoginActivity;
import com.renmevex.dha.activity.UserRegisterActivity;

import launcher.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the account screens rest on: the email check and the password checks. */
public class CommonUtilsTest extends AppTestCase {

	@Test
	public void isEmailTakesNameAtDottedDomainOnly() {
		// The good addresses use dots, plus, underscore and hyphen in the name and a multi-part
		// domain.
		for (String good : new String[] { "demo@jobs.example", "a.b+c_1@x-y.co.uk" }) {
			assertTrue(good, CommonUtils.isEmail(good));
		}
		// null must give false, not throw. The other cases miss a part, contain a space, double
		// the @ or leave a domain label empty.
		for (String bad : new String[] { null, "", "demo", "demo@jobs", "@jobs.example", "demo@.example",
				"demo@jobs.", "de mo@jobs.example", "demo@@jobs.example", "demo@jobs..example" }) {
			assertFalse(bad, CommonUtils.isEmail(bad));
		}
	}

	/** Types into the fields, presses the button and returns what the screen toasts. */
	private static String submit(Activity a, int button, int[] ids, String... texts) {
		// texts is read at the indexes of ids, so it needs at least as many entries.
		for (int i = 0; i < ids.length; i++) {
			type(a, ids[i], texts[i]);
		}
		ShadowToast.reset();
		click(a, button);
		return toast();
	}

	@Test
	public void passwordLengthAndMatchChecks() {
		// register and login: 6-12 characters; a passed check reaches the server, which refuses
		Activity reg = Device.open(UserRegisterActivity.class);
		int[] regIds = { R.id.register_et_nickname, R.id.register_et_email, R.id.register_et_pwd };
		int regBtn = R.id.register_btn_register;
		assertEquals("密码格式不正确", submit(reg, regBtn, regIds, "王", "demo@jobs.example", "12345"));
		assertEquals("密码格式不正确", submit(reg, regBtn, regIds, "王", "demo@jobs.example", "1234567890123"));
		// Six and twelve characters pass the length check, so the server's refusal of an already
		// registered email shows through.
		assertEquals("该邮箱已被注册", submit(reg, regBtn, regIds, "王", "demo@jobs.example", "123456"));
		assertEquals("该邮箱已被注册", submit(reg, regBtn, regIds, "王", "demo@jobs.example", "123456789012"));

		Activity login = Device.open(UserLoginActivity.class);
		int[] loginIds = { R.id.login_et_email, R.id.login_et_pwd };
		int loginBtn = R.id.login_btn_login;
		assertEquals("密码格式不正确", submit(login, loginBtn, loginIds, "demo@jobs.example", "12345"));
		assertEquals("密码格式不正确", submit(login, loginBtn, loginIds, "demo@jobs.example", "1234567890123"));
		// 123457 has a valid length, so the wrong password reaches the server.
		assertEquals("邮箱或密码错误", submit(login, loginBtn, loginIds, "demo@jobs.example", "123457"));
		assertEquals("邮箱或密码错误", submit(login, loginBtn, loginIds, "demo@jobs.example", "123456789012"));

		// modify password: both entries 6-15 characters and equal; a passed check meets a wrong old one
		login();
		Activity pwd = Device.open(ModifyPwdActivity.class);
		int[] pwdIds = { R.id.modify_pwd_old_et, R.id.modify_pwd_new_et, R.id.modify_pwd_again_pwd_et };
		int save = R.id.title2_btn_right_txt;
		// The old password "0" reaches the server in the last two cases, so its length is not
		// checked here.
		assertEquals("密码长度需6-15位", submit(pwd, save, pwdIds, "0", "12345", "12345"));
		assertEquals("密码长度需6-15位", submit(pwd, save, pwdIds, "0", "1234567890123456", "1234567890123456"));
		// A valid new password with a short repeat still gets the length message, so the repeat's
		// length is checked before the two are compared.
		assertEquals("密码长度需6-15位", submit(pwd, save, pwdIds, "0", "123456", "12345"));
		assertEquals("两次密码不一致", submit(pwd, save, pwdIds, "0", "123456", "123457"));
		// Fifteen characters are still inside the limit, so both equal pairs reach the server and
		// fail there.
		assertEquals("修改失败", submit(pwd, save, pwdIds, "0", "123456", "123456"));
		assertEquals("修改失败", submit(pwd, save, pwdIds, "0", "123456789012345", "123456789012345"));
	}
}
