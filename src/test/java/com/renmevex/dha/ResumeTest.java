/*
 * Exercises the resume screen, the basic info screen with its avatar and photo uploads, and the
 * four resume editors by clicking through them as a user would. next() opens the activity a screen
 * started and records that intent in asked. returnTo() then hands the finished editor's result
 * code and data back to its caller under that intent, which is how the caller learns an editor
 * closed. save() clears toasts, presses the right title button and returns the toast it produced.
 * The typeAfter, chooseAfter and dateAfter helpers first expect a save to stop on a given check
 * and then fill that field, so their order must follow the order of the screen's checks.
 */
package com.renmevex.dha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.dordeza.app.R;
import com.renmevex.dha.activity.EducationalBgActivity;
import com.renmevex.dha.activity.ExpectWorkActivity;
import com.renmevex.dha.activity.MyBaseInforActivity;
import com.renmevex.dha.activity.WorkExperienceActivity;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.model.LoginModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import launcher.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My resume, basic info with avatar, and the four resume editors. */
public class ResumeTest extends AppTestCase {

	/**
	 * Maps each opened activity to the intent that started it. JUnit makes a new test instance for
	 * each test, so entries never carry over between tests.
	 */
	private final Map<Activity, Intent> asked = new HashMap<Activity, Intent>();

	@Test
	public void resumeShowsEntriesAndReloadsAfterAnEdit() {
		Activity resume = resume();
		// The whole resume is matched as one run of texts, so the order of sections and entries is
		// part of the check.
		assertTrue(Device.texts(resume).contains("王小明 | 基本信息 | 求职意向 | 添加 | 全职|5K-8K|杭州|店铺运营 | 工作经历"
				+ " | 添加 | 2023-07--2025-06 | 淘宝/天猫 | 杭州小橙子网店|10-100人|运营助理|3K-5K | 负责店铺日常上新和活动报名。"
				+ " | 教育经历 | 添加 | 2019--2023 | 浙江工商大学|本科|电子商务 | 项目经验 | 添加 | 2024-9--2024-11 | 双十一大促|活动执行"));
		// Index 0 is the first child of the work list layout. Clicking it opens the editor for
		// that existing entry.
		Activity work = row(resume, R.id.resume_work_list, 0);
		assertEquals("负责店铺日常上新和活动报名。", text(work, R.id.job_description));
		type(work, R.id.job_name, "运营主管");
		// Editing an existing entry answers 修改成功, while adding one answers 添加成功 in the tests
		// below.
		assertEquals("修改成功", save(work));
		// The resume only gets the editor's result through returnTo, and the changed job name is
		// checked after it.
		returnTo(resume, work);
		assertTrue(Device.texts(resume).contains("杭州小橙子网店|10-100人|运营主管|3K-5K | 负责店铺日常上新和活动报名。"));
	}

	@Test
	public void basicInfoSavesFieldsAndTakesAvatarWithCamera() throws IOException {
		login();
		Activity home = myTab();
		click(home, R.id.my_my_infor);
		Activity info = next(home);
		assertTrue(Device.texts(info).contains("王小明 | 性别 | 男 | 出生日期 | 最高学历 | 本科 | 工作年限 | 1-3年 | 手机号码 | 13800000000 | 所在城市 | 杭州"));

		// photo() taps the avatar and the camera choice. Its EXTRA_OUTPUT uri gives the path where
		// the screen reads the picture.
		Intent camera = photo(info, R.id.my_dialog_upload_camer);
		// A real JPEG is written to that path, as a camera would, before the OK result is
		// delivered.
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		// The success toast is waited for rather than checked at once, because the test expects it
		// to arrive after receiveResult returns.
		Device.waitFor(() -> "头像修改成功".equals(toast()));
		// The stored avatar must be a generated image url; the pattern accepts any number in the
		// file name.
		assertTrue(stored().getAvatar().matches("http://images\\.jobapp\\.example/avatar_\\d+\\.jpg"));

		type(info, R.id.base_infor_name, "王大明");
		click(info, R.id.base_infor_layout_sex);
		// Item 1 of the sex dialog is 女, as the texts checked after the save show.
		choose(1);
		assertEquals("保存成功", save(info));
		returnTo(home, info);
		// The my tab header shows nickname, city and sex, so the new sex appears there while the
		// new name only shows on the info screen.
		assertTrue(Device.texts(home).contains("求职小王 | 杭州 | 女"));
		click(home, R.id.my_my_infor);
		assertTrue(Device.texts(next(home)).contains("王大明 | 性别 | 女"));
	}

	@Test
	public void basicInfoChecksStopTheSaveInOrder() {
		Activity home = myTab();
		// A fresh account is registered and logged in, so basic info starts empty and every check
		// fires in turn.
		Activity register = open(home, R.id.fragment_my_no_login_register);
		type(register, R.id.register_et_nickname, "新人");
		type(register, R.id.register_et_email, "new@jobs.example");
		type(register, R.id.register_et_pwd, "654321");
		Activity login = open(register, R.id.register_btn_register);
		type(login, R.id.login_et_email, "new@jobs.example");
		type(login, R.id.login_et_pwd, "654321");
		click(login, R.id.login_btn_login);
		home = myTab();
		click(home, R.id.my_my_infor);
		Activity info = next(home);

		// Each of these lines saves first and expects the named check. Reordering them would make
		// the expected toast wrong.
		typeAfter(info, "请输入姓名", R.id.base_infor_name, "李新");
		chooseAfter(info, "请选择性别", R.id.base_infor_layout_sex, 0);
		chooseAfter(info, "请选择最高学历", R.id.base_infor_layout_edu, 2);
		chooseAfter(info, "请选择工作年限", R.id.base_infor_layout_work_years, 0);
		typeAfter(info, "请输入手机号码", R.id.base_infor_tel, "13900000000");
		// City is the last check, and it is filled through the picker activity rather than a
		// dialog.
		assertEquals("请选择所在城市", save(info));
		click(info, R.id.base_infor_layout_city);
		pickCity(Device.follow(info));
		assertEquals("保存成功", save(info));
		LoginModel m = stored();
		// The stored fields are joined with "|". Sex choice 0 gives 男, education choice 2 gives 硕士
		// and years choice 0 gives 应届毕业生.
		assertEquals("李新|男|硕士|应届毕业生|13900000000|杭州", StringUtils.get(m.getName(), m.getSex(),
				m.getEducation(), m.getWork_time(), m.getTel(), m.getCity_name()));
	}

	@Test
	public void resumePhotoComesFromGalleryAndACancelledCameraChangesNothing() throws IOException {
		Activity resume = resume();
		click(resume, R.id.resume_base_infor);
		Activity info = next(resume);

		// A cancelled camera result must neither toast nor change anything. The settle runs before
		// the toast is checked.
		shadowOf(info).receiveResult(photo(info, R.id.my_dialog_upload_camer), Activity.RESULT_CANCELED, null);
		Device.settle();
		assertNull(toast());

		Intent pick = photo(info, R.id.my_dialog_upload_locality);
		// The gallery result carries, as its data, a file uri for a JPEG written into the app
		// cache.
		File picked = new File(info.getCacheDir(), "picked.jpg");
		jpeg(picked);
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Device.waitFor(() -> "头像修改成功".equals(toast()));
		// Reached from the resume, the upload is stored as photo and the avatar keeps its earlier
		// value.
		assertTrue(stored().getPhoto().matches("http://images\\.jobapp\\.example/photo_\\d+\\.jpg"));
		assertEquals("http://images.jobapp.example/avatar_demo.png", stored().getAvatar());
		click(info, R.id.title2_btn_left);
		// Leaving through the left title button must set RESULT_OK on the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
	}

	@Test
	public void expectedJobAddsThroughPickersAndEdits() {
		Activity resume = resume();
		click(resume, R.id.resume_expect_add);
		Activity expect = next(resume);
		// An empty expected-job editor checks city, then position, then work nature, then salary.
		assertEquals("请选择期望城市", save(expect));
		click(expect, R.id.city_row);
		pickCity(Device.follow(expect));
		assertEquals("杭州", text(expect, R.id.city));
		assertEquals("请选择期望职位", save(expect));
		Activity post = open(expect, R.id.position_row);
		tap(post, R.id.job_search_post_menu_listview, 1); // 运营
		tap(post, R.id.job_search_post_menu_listview, 2); // 电商运营
		tap(post, R.id.job_search_post_child_listview, 1); // 活动策划
		// The position picker's right title button brings the chosen child item back into the
		// editor's position field.
		click(post, R.id.title2_btn_right_txt);
		assertEquals("活动策划", text(expect, R.id.position));
		// Work nature item 2 is 实习 and salary item 3 is 8K-10K, as the resume line checked after
		// returning shows.
		chooseAfter(expect, "请选择工作性质", R.id.job_row, 2);
		chooseAfter(expect, "请选择期望月薪", R.id.salary_row, 3);
		assertEquals("添加成功", save(expect));
		returnTo(resume, expect);
		assertTrue(Device.texts(resume).contains("实习|8K-10K|杭州|活动策划"));

		// The first child is the entry that already existed, so the edit changes it and the new
		// entry stays second.
		expect = row(resume, R.id.resume_expect_list, 0);
		click(expect, R.id.salary_row);
		// Salary item 5 is 15K以上.
		choose(5);
		assertEquals("修改成功", save(expect));
		returnTo(resume, expect);
		assertTrue(Device.texts(resume).contains("全职|15K以上|杭州|店铺运营 | 实习|8K-10K|杭州|活动策划"));
	}

	@Test
	public void educationAddsWithChecksAndDatesThenEdits() {
		Activity resume = resume();
		click(resume, R.id.resume_edu_add);
		Activity edu = next(resume);
		typeAfter(edu, "请输入学校名称", R.id.school_name, "浙江大学");
		typeAfter(edu, "请输入专业名称", R.id.profession_name, "管理");
		chooseAfter(edu, "请选择学历", R.id.education_name_row, 2);
		dateAfter(edu, "请选择开始时间", R.id.start_time_row, 2023, 9, 1);
		// The editor shows the picked date with a zero-padded month, while the resume below lists
		// education by years only.
		assertEquals("2023-09-01", text(edu, R.id.start_time));
		dateAfter(edu, "请选择结束时间", R.id.end_time_row, 2026, 6, 30);
		assertEquals("添加成功", save(edu));
		returnTo(resume, edu);
		assertTrue(Device.texts(resume).contains("2023--2026 | 浙江大学|硕士|管理"));

		edu = row(resume, R.id.resume_edu_list, 0);
		assertEquals("2019-01-01", text(edu, R.id.start_time));
		// Only the major is changed; the other fields keep the existing entry's values.
		type(edu, R.id.profession_name, "电子商务（辅修金融）");
		assertEquals("修改成功", save(edu));
		returnTo(resume, edu);
		assertTrue(Device.texts(resume).contains("2019--2023 | 浙江工商大学|本科|电子商务（辅修金融）"));
	}

	@Test
	public void workExperienceAddsWithChecksAndDates() {
		Activity resume = resume();
		click(resume, R.id.resume_work_add);
		Activity work = next(resume);
		typeAfter(work, "请输入公司名称", R.id.company_name, "甲公司");
		typeAfter(work, "请输入所在部门", R.id.department_name, "市场部");
		typeAfter(work, "请输入职位名称", R.id.job_name, "专员");
		typeAfter(work, "请输入工作描述", R.id.job_description, "做推广");
		chooseAfter(work, "请选择公司规模", R.id.company_range_row, 3);
		chooseAfter(work, "请选择行业领域", R.id.industry_row, 3);
		chooseAfter(work, "请选择薪资水平", R.id.salary_row, 3);
		dateAfter(work, "请选择开始时间", R.id.start_time_row, 2025, 7, 1);
		dateAfter(work, "请选择结束时间", R.id.end_time_row, 2026, 11, 30);
		// The end date shows zero-padded, and the resume later lists work dates by year and padded
		// month.
		assertEquals("2026-11-30", text(work, R.id.end_time));
		assertEquals("添加成功", save(work));
		returnTo(resume, work);
		assertTrue(Device.texts(resume).contains(
				"2025-07--2026-11 | 跨境电商 | 甲公司|300人以上|专员|8K-10K | 做推广"));
	}

	@Test
	public void projectAddsWithChecksAndDatesThenEdits() {
		Activity resume = resume();
		click(resume, R.id.resume_project_add);
		Activity project = next(resume);
		typeAfter(project, "请输入项目名称", R.id.project_name, "直播带货");
		typeAfter(project, "请输入担任职位", R.id.position_name, "主播助理");
		typeAfter(project, "请输入项目描述", R.id.project_description, "排期和选品");
		dateAfter(project, "请选择开始时间", R.id.start_time_row, 2025, 3, 1);
		dateAfter(project, "请选择结束时间", R.id.end_time_row, 2025, 12, 31);
		assertEquals("添加成功", save(project));
		returnTo(resume, project);
		// The project list shows the month without padding, unlike the work list.
		assertTrue(Device.texts(resume).contains("2025-3--2025-12 | 直播带货|主播助理 | 排期和选品"));

		project = row(resume, R.id.resume_project_list, 0);
		// The existing project's start keeps its unpadded month, and only the day is padded.
		assertEquals("2024-9-01", text(project, R.id.start_time));
		type(project, R.id.position_name, "活动负责人");
		assertEquals("修改成功", save(project));
		returnTo(resume, project);
		assertTrue(Device.texts(resume).contains("2024-9--2024-11 | 双十一大促|活动负责人"));
	}

	@Test
	public void editorChoicesBeforeTheConditionsLoadPickNothing() {
		Class<?>[] editors = { ExpectWorkActivity.class, WorkExperienceActivity.class, EducationalBgActivity.class,
				MyBaseInforActivity.class };
		int[] rows = { R.id.salary_row, R.id.salary_row, R.id.education_name_row, R.id.base_infor_layout_edu };
		// replying(null, ...) leaves the backend unreachable, so the conditions never load.
		// Confirming the dialog opened by each row must then leave the texts unchanged.
		replying(null, () -> {
			for (int i = 0; i < editors.length; i++) {
				// editors and rows are parallel arrays: each editor is paired with the row that
				// opens its choice dialog.
				Activity editor = Device.open(editors[i].asSubclass(Activity.class));
				String shown = Device.texts(editor);
				click(editor, rows[i]);
				confirm();
				assertEquals(shown, Device.texts(editor));
			}
		});
	}

	/**
	 * Logs in and reaches the resume through next, so the resume's own intent is recorded too.
	 */
	private Activity resume() {
		login();
		Activity home = myTab();
		click(home, R.id.fragment_my_jianli_my);
		return next(home);
	}

	/** Opens the screen the activity started next, keeping its intent for the result. */
	private Activity next(Activity from) {
		Intent intent = Device.nextStarted(from, 0);
		Activity to = Device.open(intent);
		asked.put(to, intent);
		return to;
	}

	/** Hands a finished screen's result back to the screen that started it, as the system does. */
	private void returnTo(Activity caller, Activity callee) {
		// The callee must already be finishing before its result code and data are passed back.
		assertTrue(callee.isFinishing());
		// asked.get gives the intent the caller used to start the callee; the result code and data
		// come from the callee's shadow.
		shadowOf(caller).receiveResult(asked.get(callee), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		Device.settle();
	}

	private Activity row(Activity resume, int list, int index) {
		((ViewGroup) resume.findViewById(list)).getChildAt(index).performClick();
		return next(resume);
	}

	/** Saving stops with the check's toast; then the user fills in that field. */
	private static void typeAfter(Activity a, String check, int id, String text) {
		assertEquals(check, save(a));
		type(a, id, text);
	}

	private static void chooseAfter(Activity a, String check, int row, int item) {
		// Works like typeAfter, but fills the field by clicking its row and picking an item in the
		// dialog that opens.
		assertEquals(check, save(a));
		click(a, row);
		choose(item);
	}

	private static void dateAfter(Activity a, String check, int row, int year, int month, int day) {
		assertEquals(check, save(a));
		date(a, row, year, month, day);
	}

	private static String save(Activity editor) {
		// Toasts are reset first, so an earlier toast is not mistaken for this save's answer.
		ShadowToast.reset();
		click(editor, R.id.title2_btn_right_txt);
		return toast();
	}

	private static void date(Activity activity, int row, int year, int month, int day) {
		click(activity, row);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so a calendar month of 9 is passed as 8. Callers give the
		// calendar month.
		dialog.updateDate(year, month - 1, day);
		// The positive button hands the picked date to the screen's listener.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.settle();
	}

	/** Picks 浙江 / 杭州 in the city picker and saves. */
	private static void pickCity(Activity picker) {
		tap(picker, R.id.pro_listview_pro, 3);
		tap(picker, R.id.pro_listview_city, 0);
		click(picker, R.id.title2_btn_right_txt);
	}

	/** Taps the avatar and a choice of its dialog; returns the camera or gallery intent it started. */
	private static Intent photo(Activity info, int choice) {
		click(info, R.id.base_infor_avatar);
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// intent can be read only once.
		return shadowOf(info).getNextStartedActivity();
	}

	private static void jpeg(File file) throws IOException {
		// A one-colour 640 by 480 bitmap saved at quality 90 gives a JPEG that can be decoded.
		Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366aa);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	private static LoginModel stored() {
		// Reads the login model back from shared preferences, where the saves and uploads are
		// checked.
		return SharedPreferencesUtils.getLoginModelInfor(RuntimeEnvironment.getApplication());
	}
}
