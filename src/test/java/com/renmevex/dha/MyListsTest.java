/*
 * Drives the member's position lists and the my tab's other list screens through Device: each test
 * reaches a screen from the my tab, checks the texts it shows, then taps a row or one of its
 * buttons and follows the screen that starts. Rows are looked up by adapter position in
 * suitable_position_listview, where the header takes position 0, so the first data row is 1.
 * assertDetails is where every job-opening test ends: it follows the started screen and checks the
 * job details screen, its job_id extra and its title.
 */
package com.renmevex.dha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.activity.InterviewPositionActivity;
import com.renmevex.dha.activity.WorkDetailsActivity;

import launcher.Device;

import org.junit.Test;

/** The member's position lists, attention and the five list screens of the my tab. */
public class MyListsTest extends AppTestCase {

	@Test
	public void collectedPositionsListAndOpenTheirJob() {
		// fromMyTab logs in first, and its title check fails the test early if the row opened the
		// wrong screen.
		Activity list = fromMyTab(R.id.fragment_my_shoucang_zhiwei, "收藏的职位");
		assertTrue(Device.texts(list).contains("活动策划"));
		assertTrue(Device.texts(list).contains("前端开发工程师"));
		// Position 2 is the second data row because the header is position 0. tapRow returns the
		// same list activity, so assertDetails follows what that list started and expects job_id
		// 7.
		assertDetails(tapRow(list, 2), "7", "前端开发工程师");
	}

	@Test
	public void interviewNoticesUnfoldAndOpenTheirJob() {
		Activity list = fromMyTab(R.id.fragment_my_tongzhi_mianshi, "通知面试职位");
		// The row view is taken before any click. It stays valid only while that row is among the
		// list's visible children.
		View row = row(list, 1);
		assertTrue(Device.texts(list).contains("Java开发工程师"));
		assertTrue(Device.texts(list).contains("通知面试"));
		// Clicking the top layout unfolds the row, and only then does the interview detail line
		// appear in the texts checked next.
		row.findViewById(R.id.item_suitable_position_top_layout).performClick();
		assertTrue(Device.texts(list).contains("面试时间：2026-12-20 14:00 | 联系人：李经理 | "
				+ "面试地点：上海市浦东新区张江路88号3楼 | 电话：021-55556666"));
		// The scan button in the unfolded bottom part opens the job, expected here as job id 5.
		row.findViewById(R.id.item_suitable_position_bottom_btn_scan).performClick();
		assertDetails(list, "5", "Java开发工程师");
	}

	@Test
	public void interviewRowsShowOnlyTheirOwnJobAndUnfoldOneByOne() {
		// This list is opened directly with Device.open, with no login or my tab, inside
		// replying(TWO_JOBS, ...).
		replying(TWO_JOBS, () -> {
			Activity list = Device.open(InterviewPositionActivity.class);
			// The texts are passed as the failure message, so a miss prints what the list did
			// show.
			assertTrue(Device.texts(list), Device.texts(list).contains("兼职客服")); // a job with no salary
			row(list, 1).findViewById(R.id.item_suitable_position_top_layout).performClick();
			row(list, 2).findViewById(R.id.item_suitable_position_top_layout).performClick();
			// Unfolding row 1 and then row 2 must leave row 2 open, so the unfolded state is kept
			// for each row and not shared between rows.
			assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.item_suitable_position_bottom_layout).getVisibility());
			ListView rows = (ListView) list.findViewById(R.id.suitable_position_listview);
			// getView is given row 1's view as convertView for position 2, as a ListView does when
			// it recycles rows. The no-salary job must not keep the first job's interview fields.
			View recycled = rows.getAdapter().getView(2, row(list, 1), rows); // 兼职客服 in the first job's row
			// Empty text shows that the recycled bottom fields were overwritten rather than left
			// over from the first job.
			assertEquals("", ((TextView) recycled.findViewById(R.id.item_suitable_position_bottom_time)).getText().toString());
			assertEquals("", ((TextView) recycled.findViewById(R.id.item_suitable_position_bottom_tel)).getText().toString());
		});
	}

	@Test
	public void improperPositionsUnfoldAndOpenTheirJob() {
		Activity list = fromMyTab(R.id.fragment_my_buheshi, "不合适的职位");
		View row = row(list, 1);
		assertTrue(Device.texts(list).contains("测试工程师"));
		assertTrue(Device.texts(list).contains("不合适"));
		row.findViewById(R.id.item_suitable_position_top_layout).performClick();
		// After unfolding, the row's reason and greeting appear as one text.
		assertTrue(Device.texts(list).contains("不匹配 | 王小明，您好~"));
		row.findViewById(R.id.item_suitable_position_bottom_btn_scan).performClick();
		// The scan button of the unfolded row must open job 12.
		assertDetails(list, "12", "测试工程师");
	}

	@Test
	public void pendingResumesListAndOpenTheirJob() {
		Activity list = fromMyTab(R.id.fragment_my_daichuli_jianli, "待处理简历");
		assertTrue(Device.texts(list).contains("电商运营专员"));
		assertTrue(Device.texts(list).contains("跨境电商运营"));
		assertDetails(tapRow(list, 2), "9", "跨境电商运营");
	}

	@Test
	public void attentionAndTheFiveListScreensOpenWithTitleAndGoBack() {
		// rows and titles are parallel arrays: the row at index i must open the screen titled
		// titles[i].
		int[] rows = { R.id.fragment_my_guanzhu_my, R.id.fragment_my_fans, R.id.fragment_my_tiezi_my,
				R.id.fragment_my_huifu, R.id.fragment_my_tiezi_shoucang, R.id.fragment_my_jinbi };
		String[] titles = { "我的关注", "我的粉丝", "我的帖子", "我的回复", "帖子收藏", "我的金币" };
		Activity home = myTab();
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			Activity screen = Device.follow(home);
			// The check uses equality, not contains, so any extra text on the screen fails it.
			assertEquals(titles[i] + " |", Device.texts(screen)); // the title, and no pull-down band at rest
			click(screen, R.id.title_btn_left);
			// The title is the failure message, so a failure names the screen that did not finish
			// on the left title button.
			assertTrue(titles[i], screen.isFinishing());
		}
	}

	/** Logs in, taps the my tab's row and opens its screen, checking the title. */
	private static Activity fromMyTab(int rowId, String title) {
		login();
		Activity home = myTab();
		Activity list = open(home, rowId);
		// startsWith with the trailing " | " makes the title the first text, not just a prefix of
		// a longer one.
		assertTrue(Device.texts(list).startsWith(title + " | "));
		return list;
	}

	/** The list row at a position (the list's header is position 0). */
	private static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.suitable_position_listview);
		// getChildAt counts visible children only, so the adapter position is shifted by the first
		// visible position. A row scrolled out of view gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static Activity tapRow(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.suitable_position_listview);
		// performItemClick reaches the list's item click listener as a tap would, with the
		// adapter's item id for that position.
		list.performItemClick(row(activity, position), position, list.getItemIdAtPosition(position));
		Device.settle();
		return activity;
	}

	private static void assertDetails(Activity list, String jobId, String title) {
		Activity details = Device.follow(list);
		assertEquals(WorkDetailsActivity.class, details.getClass());
		// The id is read with getStringExtra, so the list must put job_id as a String extra. An
		// int extra would read back null here.
		assertEquals(jobId, details.getIntent().getStringExtra("job_id"));
		assertTrue(Device.texts(details).contains(title));
	}
}
