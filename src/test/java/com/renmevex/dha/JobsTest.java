/*
 * Tests the job list, the job search with its condition dialogs, the post and city pickers, and
 * the job details screen. openJobList opens HomeActivity and clicks its job entry. openSearch
 * opens the search screen from the list's title. pickCity and myList wrap flows that have several
 * steps. Conditions are chosen from single-choice alert dialogs through choose, and list rows
 * through tap. replying makes requests get one fixed reply, or reach nothing when the reply is
 * null, for the steps inside it.
 */
package com.renmevex.dha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.activity.HomeActivity;
import com.renmevex.dha.activity.JobSearchPostSelectActivity;
import com.renmevex.dha.activity.MyCollectPositionActivity;
import com.renmevex.dha.activity.ResumeWaitActivity;
import com.renmevex.dha.activity.SearchJobActivity;
import com.renmevex.dha.activity.UserLoginActivity;
import com.renmevex.dha.activity.WorkActivity;
import com.renmevex.dha.activity.WorkDetailsActivity;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.model.JobModels;
import com.renmevex.dha.widget.XListView;

import launcher.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class JobsTest extends AppTestCase {

	@Test
	public void jobListShowsPagesRefreshesAndOpensAJob() {
		Activity work = openJobList();
		assertTrue(Device.texts(work), Device.texts(work)
				.contains("电商运营专员 | 5K-8K | 杭州云帆电子商务有限公司 | [杭州] | 1-3年|本科 | 刚刚发布"));
		XListView list = (XListView) work.findViewById(R.id.work_listview);
		// At rest, the pull-down header takes no height.
		assertEquals(0, list.getHeaderView().getHeight()); // the pull-down header takes no room at rest
		// The footer hint loads page 2 and appends it to the 15 jobs of page 1.
		click(work, R.id.xlistview_footer_hint);
		assertEquals(20, list.getAdapter().getCount() - 2); // page 2 follows page 1
		// With the header at position 0, adapter position 16 is the 16th job, which is the first
		// one from page 2.
		assertEquals("客服主管", ((JobModels) list.getAdapter().getItem(16)).getTitle());
		// Loading more appends rows and leaves the list scrolled to the top.
		assertTrue(Device.texts(work), Device.texts(work).startsWith("推荐职位列表 | 电商运营专员 | 5K-8K"));
		click(work, R.id.xlistview_footer_hint);
		// A third page has no data, so the no-more toast appears.
		assertEquals("没有更多数据啦", toast());
		pullDown(list);
		// The refresh sets the header's last-update label.
		assertTrue(text(work, R.id.xlistview_header_time).startsWith("最后更新："));
		// Refreshing replaces the list with page 1 only: 15 jobs, not 20.
		assertEquals(15, list.getAdapter().getCount() - 2); // page 1 again
		assertTrue(Device.texts(work), Device.texts(work).startsWith("推荐职位列表 | 电商运营专员 | 5K-8K"));
		tap(work, R.id.work_listview, 2);
		Intent details = shadowOf(work).getNextStartedActivity();
		assertEquals(WorkDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Position 2 is the second job, and its id goes to the details screen as a string extra.
		assertEquals("5", details.getStringExtra("job_id"));
	}

	@Test
	public void aFailedRefreshKeepsTheJobsAndClosesTheHeader() {
		Activity work = openJobList();
		XListView list = (XListView) work.findViewById(R.id.work_listview);
		// With a null reply, the request goes to a port where nothing listens, so the refresh
		// fails.
		replying(null, () -> pullDown(list));
		assertEquals(work.getString(R.string.check_net_txt), toast());
		// A failed refresh still shows the network toast, closes the header and keeps the jobs.
		assertEquals(0, list.getHeaderView().getHeight());
		assertTrue(Device.texts(work), Device.texts(work).startsWith("推荐职位列表 | 电商运营专员 | 5K-8K"));
	}

	@Test
	public void aRecycledJobRowShowsNothingOfItsFormerJob() {
		replying(TWO_JOBS, () -> {
			Activity work = Device.open(WorkActivity.class);
			ListView list = (ListView) work.findViewById(R.id.work_listview);
			// Child 1 is the first job's row, because the header is child 0. Adapter position 2 is
			// the second job of TWO_JOBS, which has no salary and no time.
			View row = list.getAdapter().getView(2, list.getChildAt(1), list); // 兼职客服 in 电商运营专员's row
			assertEquals("兼职客服", ((TextView) row.findViewById(R.id.item_work_job_name)).getText().toString());
			assertEquals("", ((TextView) row.findViewById(R.id.item_work_wage)).getText().toString());
			// The recycled row must clear the salary and time views, not keep the first job's
			// text.
			assertEquals("", ((TextView) row.findViewById(R.id.item_work_release_time)).getText().toString());
		});
	}

	@Test
	public void searchSetsEachConditionAndListsOnlyMatchingJobs() {
		Activity work = openJobList();
		Activity search = openSearch(work);
		int[] layouts = { R.id.activityjob_search_yue_xin_layout, R.id.activityjob_search_work_years_layout,
				R.id.activityjob_search_xue_li_layout, R.id.activityjob_search_xingzhi_layout,
				R.id.activityjob_search_refresh_time_layout };
		// Each choice is the item index for the dialog of the layout at the same index. For
		// example, 1 gives 3K-5K for salary and 2 gives three days for refresh time.
		int[] choices = { 1, 0, 0, 0, 2 };
		for (int i = 0; i < layouts.length; i++) {
			click(search, layouts[i]);
			choose(choices[i]);
		}
		// Every chosen value appears next to its label on the search screen.
		assertTrue(Device.texts(search), Device.texts(search).contains(
				"月薪范围 | 3K-5K | 工作年限 | 应届毕业生 | 学历要求 | 大专 | 工作性质 | 全职 | 刷新时间 | 三天"));
		// Province 2 of the picker is 广东, and city 1 is its second city. The matching job below is
		// in 深圳.
		pickCity(search, 2, 1);
		type(search, R.id.activityjob_search_et, "客服");
		click(search, R.id.activityjob_search_submit);
		assertTrue(search.isFinishing());
		assertTrue(Device.texts(work), Device.texts(work).startsWith("推荐职位列表 | 售前客服（英语） | 3K-5K | 深圳跨境通贸易有限公司 | [深圳]"));
		// The search closes and the list keeps only the one job that matches every condition and
		// the keyword.
		assertEquals(1, ((AbsListView) work.findViewById(R.id.work_listview)).getAdapter().getCount() - 2);

		search = openSearch(work);
		type(search, R.id.activityjob_search_et, "没有这种职位");
		click(search, R.id.activityjob_search_submit);
		assertEquals("没有找到对应的职位", toast());
		// With no match, both a toast and the list's empty view show the no-result message.
		assertEquals("没有找到对应的职位", ((TextView) work.findViewById(R.id.work_no_data)).getText().toString());
	}

	@Test
	public void searchChoiceBeforeTheConditionsLoadPicksNothing() {
		replying(null, () -> {
			Activity search = Device.open(SearchJobActivity.class);
			// This records the texts before the dialog opens, to compare with afterwards.
			String shown = Device.texts(search);
			click(search, R.id.activityjob_search_yue_xin_layout);
			// No network means the conditions never loaded. Confirming without picking an item
			// must leave every text unchanged.
			confirm();
			assertEquals(shown, Device.texts(search));
		});
	}

	@Test
	public void postPickerListsThirdLevelPostsAndSendsTheChoiceBack() {
		Activity search = openSearch(openJobList());
		Activity picker = open(search, R.id.activityjob_search_job_layout);
		// Menu position 1 is the 运营 group, and position 3 is its 客服 entry, as the comments note.
		tap(picker, R.id.job_search_post_menu_listview, 1); // 运营
		tap(picker, R.id.job_search_post_menu_listview, 3); // 运营 > 客服
		assertTrue(Device.texts(picker), Device.texts(picker).contains("售前客服 | 售后客服"));
		tap(picker, R.id.job_search_post_child_listview, 1);
		tap(picker, R.id.job_search_post_child_listview, 0);
		// A second post is refused, and the first pick, 售后客服 at position 1, stays.
		assertEquals("只能选择一个职位", toast());
		click(picker, R.id.title2_btn_right_txt);
		assertTrue(picker.isFinishing());
		// Saving finishes the picker and writes the pick into the search screen's post field.
		assertEquals("售后客服", text(search, R.id.activityjob_search_job_tv));
	}

	@Test
	public void postPickerKeepsTheChoiceWhenTheUserComesBack() {
		Activity search = openSearch(openJobList());
		click(search, R.id.activityjob_search_job_layout);
		// The picker is built with a controller instead of Device.open so that the test can drive
		// its lifecycle below.
		ActivityController<JobSearchPostSelectActivity> picker = Robolectric.buildActivity(
				JobSearchPostSelectActivity.class, Device.nextStarted(search, 0)).setup();
		// This lets the picker load its post groups before rows are tapped.
		Device.settle();
		tap(picker.get(), R.id.job_search_post_menu_listview, 1); // 运营
		tap(picker.get(), R.id.job_search_post_menu_listview, 3); // 运营 > 客服
		tap(picker.get(), R.id.job_search_post_child_listview, 1);
		picker.pause().stop().restart().resume(); // the user went to another app and came back
		Device.settle();
		click(picker.get(), R.id.title2_btn_right_txt);
		// The pick made before the restart still reaches the search screen.
		assertEquals("售后客服", text(search, R.id.activityjob_search_job_tv));
	}

	@Test
	public void postPickerWithNothingCachedLoadsThePostGroups() {
		Activity picker = Device.open(JobSearchPostSelectActivity.class);
		// With no cached conditions, the picker loads the groups, which end the visible texts.
		assertTrue(Device.texts(picker), Device.texts(picker).endsWith("| 技术 | 运营 | 设计 |"));
		// The loaded conditions are stored in preferences, and the JSON holds first_category.
		assertTrue(SharedPreferencesUtils.getJobSearchConditionJson(picker).contains("first_category"));
	}

	@Test
	public void cityPickerListsProvincesAndCitiesAndSendsTheChoiceBack() {
		Activity search = openSearch(openJobList());
		pickCity(search, 3, 1);
		// Province 3 is 浙江, and its city 1 is 宁波. The refused second tap leaves 宁波 chosen.
		assertEquals("宁波", text(search, R.id.activityjob_search_address_tv));
		pickCity(search, 2, 0); // now from the cached city data
		assertEquals("广州", text(search, R.id.activityjob_search_address_tv));
	}

	@Test
	public void detailsShowJobCompanyOtherJobsAndCollectAndApply() {
		Activity work = openJobList();
		tap(work, R.id.work_listview, 1);
		Activity details = Device.follow(work);
		String job = Device.texts(details);
		// The job tab shows the title, salary, address, education, experience and welfare of the
		// first job.
		assertTrue(job, job.contains("电商运营专员") && job.contains("5K-8K") && job.contains("杭州市西湖区文三路90号")
				&& job.contains("学历要求：本科") && job.contains("工作经验：1-3年") && job.contains("五险一金,双休"));
		// The company tab shows the company's name, description and every welfare tag.
		click(details, R.id.ac_work_details_company_desc);
		String company = Device.texts(details);
		assertTrue(company, company.contains("杭州云帆电子商务有限公司 | 专注天猫、京东店铺代运营的电商服务公司。")
				&& company.contains("五险一金 | 双休 | 带薪年假 | 年终奖 | 节日福利 | 团队旅游"));
		click(details, R.id.ac_work_details_other_job);
		assertTrue(Device.texts(details).contains("天猫店长"));
		// Row 2 of the other jobs list switches the details to that job in the same screen.
		tap(details, R.id.include_other_job_listview, 2);
		assertTrue(Device.texts(details), Device.texts(details).contains("天猫店长 | 10K-15K"));

		click(details, R.id.include_job_infor_favorite);
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// apply click's intent.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		click(details, R.id.include_job_infor_apply_job);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		// login uses its own screen, so this details screen stays open and its next clicks run as
		// the member.
		login();
		click(details, R.id.include_job_infor_favorite);
		assertEquals("收藏成功", toast());
		click(details, R.id.include_job_infor_apply_job);
		assertEquals("投递成功", toast());
		// The job collected and applied for is the one shown after the tap, so it must appear in
		// both my lists.
		String collected = myList(R.id.fragment_my_shoucang_zhiwei, MyCollectPositionActivity.class);
		assertTrue(collected, collected.contains("天猫店长"));
		String pending = myList(R.id.fragment_my_daichuli_jianli, ResumeWaitActivity.class);
		assertTrue(pending, pending.contains("天猫店长"));
		// Position 4 is a job with no welfare tag.
		tap(details, R.id.include_other_job_listview, 4); // 美工设计师 has no welfare tag
		assertTrue(Device.texts(details), Device.texts(details).contains("美工设计师"));
		// The tag view must be emptied, not keep the previous job's tags.
		assertEquals("", text(details, R.id.include_job_infor_tempt));
	}

	// --- helpers ---

	private static Activity openJobList() {
		// With no tab extra, HomeActivity opens on the tab that holds the job entry.
		Activity home = Device.open(HomeActivity.class);
		return open(home, R.id.fragment_home_work);
	}

	private static Activity openSearch(Activity work) {
		Activity search = open(work, R.id.title_btn_right);
		// Failing here shows that the title button opened some other screen.
		assertEquals(SearchJobActivity.class, search.getClass());
		return search;
	}

	/** In the search screen: opens the city picker, picks a province and a city, tries a second city, saves. */
	private static void pickCity(Activity search, int province, int city) {
		Activity picker = open(search, R.id.activityjob_search_address_layout);
		// The province list must have loaded before a row is tapped.
		assertTrue(Device.texts(picker), Device.texts(picker).contains("北京 | 上海 | 广东 | 浙江"));
		tap(picker, R.id.pro_listview_pro, province);
		tap(picker, R.id.pro_listview_city, city);
		// 1 - city taps the other of the first two cities, so city must be 0 or 1; the second pick
		// is refused.
		tap(picker, R.id.pro_listview_city, 1 - city);
		assertEquals("只能选择一个地区", toast());
		// Saving finishes the picker and sends the first pick back to the search screen.
		click(picker, R.id.title2_btn_right_txt);
		assertTrue(picker.isFinishing());
	}

	/** Opens a row of the my tab (logged in) and returns the texts of the list it opens. */
	private static String myList(int row, Class<? extends Activity> type) {
		// A new my tab is opened, and it reads the login made earlier.
		Activity home = myTab();
		Activity list = open(home, row);
		assertEquals(type, list.getClass());
		ListView rows = (ListView) list.findViewById(R.id.suitable_position_listview);
		// Selecting near the end scrolls the list so its last rows are laid out and counted in the
		// texts.
		rows.setSelection(rows.getCount() - 2); // scrolled to the end
		Device.advance(20);
		return Device.texts(list);
	}

}
