/*
 * Covers the news, circle and comment screens reached from the home tab after the splash screen.
 * fromHome opens IndexActivity, follows it to the home screen and clicks an entry there. tapRow
 * taps a list row and follows the activity that row starts. XListView positions count the header
 * at 0, so the first post is at position 1. The tests subtract 2 from the adapter count to get the
 * rows of data. One test uses replying so that every request gets the same one-row page, which
 * makes the counts after loading more known.
 */
package com.renmevex.dha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.dordeza.app.R;
import com.renmevex.dha.activity.BbsActivity;
import com.renmevex.dha.activity.BbsReplyActivity;
import com.renmevex.dha.activity.DianShangQuanDiscussionsActivity;
import com.renmevex.dha.activity.DianShangQuanSearchActivity;
import com.renmevex.dha.activity.IndexActivity;
import com.renmevex.dha.activity.NewsActivity;
import com.renmevex.dha.activity.NewsDetialActivity;
import com.renmevex.dha.activity._WebviewActivity;
import com.renmevex.dha.widget.XListView;

import launcher.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ForumTest extends AppTestCase {

	/** Splash (it stores the banners), home tab, then the screen the home entry opens. */
	private static Activity fromHome(int entry) {
		// Device.follow opens the activity the splash starts, and the entry is then clicked on
		// that screen.
		Activity home = Device.follow(Device.open(IndexActivity.class));
		return open(home, entry);
	}

	/** Taps the row at the list position (XListView counts its header). */
	private static Activity tapRow(Activity activity, int listId, int position) {
		tap(activity, listId, position);
		return Device.follow(activity);
	}

	/** The first 头条 post, opened from the news list. */
	private static Activity firstNewsPost() {
		// Each call opens a new splash and home, so the post screen is independent of any earlier
		// screen.
		return tapRow(fromHome(R.id.fragment_home_news), R.id.news_listview, 1);
	}

	private static Activity commentsOfFirstNewsPost() {
		Activity post = firstNewsPost();
		// The right text button of a post opens its comments.
		return open(post, R.id.title_btn_right_txt);
	}

	@Test
	public void newsShowsBannersTabsRefreshMoreAndSearch() {
		Activity news = fromHome(R.id.fragment_home_news);
		// The news screen pages through the two seeded banners.
		assertEquals(2, ((ViewPager) news.findViewById(R.id.pager)).getAdapter().getCount());
		// Each row shows the title, the date and two counts.
		assertTrue(Device.texts(news).contains("2026年电商行业招聘趋势报告 | 2026-12-15 | 2/15"));

		Activity post = tapRow(news, R.id.news_listview, 1); // a view is counted
		assertEquals("2026年电商行业招聘趋势报告", text(post, R.id.title_txt));
		XListView list = (XListView) news.findViewById(R.id.news_listview);
		pullDown(list);
		// The refreshed row shows its second count one higher after the post was opened above, so
		// pulling down reloaded the list.
		assertTrue(Device.texts(news), Device.texts(news).contains("2026年电商行业招聘趋势报告 | 2026-12-15 | 2/16"));
		// Once the refresh ends, the header's last-update label is no longer among the visible
		// texts.
		assertFalse(Device.texts(news).contains("最后更新：")); // the header closes when the refresh ends
		// Clicking the footer hint asks for the next page, and the seeded data has none left.
		list.getFooterView().findViewById(R.id.xlistview_footer_hint).performClick();
		Device.settle();
		assertEquals("没有更多数据啦", toast());

		click(news, R.id.news_right);
		// The right tab switches to notices and removes the earlier posts.
		assertTrue(Device.texts(news).contains("[通知] 平台春节放假安排 | 2026-12-16 | 0/55"));
		assertFalse(Device.texts(news).contains("招聘趋势"));

		click(news, R.id.title_btn_right);
		// The title right button opens the search screen for news posts.
		assertEquals("电商头条搜索", text(Device.follow(news), R.id.title2_txt));
	}

	@Test
	public void moreOfNewsDiscussionsAndCommentsFollowsThePageShown() {
		// every page holds one post and one comment
		String page = "{\"r\":{\"state\":1000000,\"result\":\"操作成功\",\"list\":[{\"discussion_id\":9,"
				+ "\"title\":\"如何做到100%好评？\",\"user_name\":\"小美\",\"pub_time\":\"2026-12-13 12:00:00\"}],"
				+ "\"comments\":[{\"nickname\":\"小美\",\"content\":\"求推荐靠谱的公司！\",\"time\":\"2026-12-15 11:30:00\"}]}}";
		// Each screen's list id sits at the same index in lists. The extras give the category and
		// the post whose list is shown.
		Intent[] screens = { new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class),
				new Intent(RuntimeEnvironment.getApplication(), DianShangQuanDiscussionsActivity.class).putExtra("CategoryId", 21),
				new Intent(RuntimeEnvironment.getApplication(), BbsActivity.class).putExtra("bbsId", 1) };
		int[] lists = { R.id.news_listview, R.id.dian_shang_quan_discussion_listview, R.id.work_listview };
		// Each reply holds one post and one comment. After one more-load, each list must hold two
		// rows: the first page and one row added to it.
		replying(page, () -> {
			for (int i = 0; i < screens.length; i++) {
				Activity screen = Device.open(screens[i]);
				XListView list = (XListView) screen.findViewById(lists[i]);
				list.getFooterView().findViewById(R.id.xlistview_footer_hint).performClick();
				Device.settle();
				// The screen's class name is the failure message, so a failure shows which screen
				// went wrong.
				assertEquals(screens[i].getComponent().getClassName(), 2, list.getAdapter().getCount() - 2);
			}
		});
	}

	@Test
	public void newsDetailLoadsBannerUrlAndClosesWithoutOne() {
		Activity news = fromHome(R.id.fragment_home_news);
		((ViewPager) news.findViewById(R.id.pager)).getChildAt(0).performClick();
		// A banner click starts the detail screen with the banner's url in the news_url extra.
		Intent banner = Device.nextStarted(news, 0);
		Activity detail = Device.open(banner);
		assertEquals(NewsDetialActivity.class, detail.getClass());
		WebView web = (WebView) detail.findViewById(R.id.news_detial_web);
		// The web view loads the first banner's url.
		assertEquals("http://bbs.jobs.example/1", shadowOf(web).getLastLoadedUrl());

		// The same intent without its url extra makes the detail screen show the invalid-url toast
		// and finish.
		banner.removeExtra("news_url");
		Activity none = Device.open(banner);
		assertEquals("无效的URL", toast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void circleListsCategoriesWithCounts() {
		Activity circle = fromHome(R.id.fragment_home_quan);
		// Each category row shows its name and how many items it holds.
		assertTrue(Device.texts(circle).contains("淘宝天猫运营 | 已产生3条内容 | 跨境电商交流 | 已产生2条内容"));
		Activity discussions = tapRow(circle, R.id.dian_shang_quan_listview, 1);
		assertEquals(DianShangQuanDiscussionsActivity.class, discussions.getClass());
		// Row 1 opens the second category, and its name becomes the title of the discussions
		// screen.
		assertEquals("跨境电商交流", text(discussions, R.id.title2_txt));
	}

	@Test
	public void discussionsListTheCategoryPostsAndOpenOne() {
		Activity discussions = tapRow(fromHome(R.id.fragment_home_quan), R.id.dian_shang_quan_listview, 0);
		String texts = Device.texts(discussions);
		// Row 0 lists posts of the first category only; posts of the other category must not
		// appear.
		assertTrue(texts, texts.contains("天猫店铺如何提升自然流量 | 运营老张 | 2026-12-15 | 2/85"));
		assertFalse(texts.contains("亚马逊"));
		Activity post = tapRow(discussions, R.id.dian_shang_quan_discussion_listview, 1);
		assertEquals(_WebviewActivity.class, post.getClass());
		// A post opens in the web screen, with its title in the title bar.
		assertEquals("天猫店铺如何提升自然流量", text(post, R.id.title_txt));
	}

	@Test
	public void searchReadsEscapedKeywordsAndClears() {
		Activity circle = fromHome(R.id.fragment_home_quan);
		Activity search = open(circle, R.id.title_btn_right);
		assertEquals(DianShangQuanSearchActivity.class, search.getClass());
		type(search, R.id.dian_shang_quan_search_edit, "店_");
		// type does not settle, so the settle here lets the search run after the text changes.
		Device.settle();
		ListView found = (ListView) search.findViewById(R.id.dian_shang_quan_search_listview);
		// Exactly one title holds the typed text with its underscore, so the underscore matches
		// itself.
		assertEquals(1, found.getAdapter().getCount());
		assertTrue(Device.texts(search).contains("新手开店_常见问题汇总"));
		type(search, R.id.dian_shang_quan_search_edit, "");
		Device.settle();
		// Emptying the field clears the results to zero rows.
		assertEquals(0, ((ListView) search.findViewById(R.id.dian_shang_quan_search_listview)).getAdapter().getCount());
	}

	@Test
	public void postShowsItsContentAndOpensComments() {
		Activity post = firstNewsPost();
		String data = shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		// The post body is loaded as data with a base url, not from a url of its own.
		assertTrue(data, data.contains("直播运营和跨境电商岗位需求增长最快"));
		click(post, R.id.title_btn_right_txt);
		Intent comments = Device.nextStarted(post, 0);
		assertEquals(BbsActivity.class.getName(), comments.getComponent().getClassName());
		// The comments screen gets the post id through the bbsId extra.
		assertEquals(1, comments.getIntExtra("bbsId", 0));
	}

	@Test
	public void commentsListAndReplyNeedsLogin() {
		Activity bbs = commentsOfFirstNewsPost();
		// A comment row shows the nickname, the text, the time and the post's author.
		assertTrue(Device.texts(bbs).contains("小美 | 求推荐靠谱的公司！ | 2026-12-15 11:30:00 | 运营老张"));
		click(bbs, R.id.btn_reply);
		assertEquals("亲，请先登录", toast());
		// Logged out, the reply button only shows the prompt and starts nothing.
		assertEquals(null, shadowOf(bbs).getNextStartedActivity());
		login();
		// login used its own login screen, so this same comments screen now passes the check.
		click(bbs, R.id.btn_reply);
		Intent reply = shadowOf(bbs).getNextStartedActivity();
		assertEquals(BbsReplyActivity.class.getName(), reply.getComponent().getClassName());
		// The reply screen gets the same post id as the comments screen.
		assertEquals(1, reply.getIntExtra("bbsId", 0));
	}

	@Test
	public void replyChecksEmptyThenShowsInComments() {
		login();
		Activity bbs = commentsOfFirstNewsPost();
		click(bbs, R.id.btn_reply);
		Intent intent = Device.nextStarted(bbs, 0);
		Activity reply = Device.open(intent);
		click(reply, R.id.title2_btn_right_txt);
		// Sending an empty reply is refused before anything is posted.
		assertEquals("内容不能为空", toast());
		type(reply, R.id.feedback_et, "已投简历，期待回复");
		click(reply, R.id.title2_btn_right_txt);
		assertEquals("评论成功", toast());
		assertTrue(reply.isFinishing());
		// Robolectric does not hand the result back by itself, so the reply's result code is given
		// to the comments screen with the intent that started it.
		shadowOf(bbs).receiveResult(intent, shadowOf(reply).getResultCode(), null);
		Device.settle();
		// After the result arrives, the comments list shows the new reply.
		assertTrue(Device.texts(bbs), Device.texts(bbs).contains("已投简历，期待回复"));
	}
}
