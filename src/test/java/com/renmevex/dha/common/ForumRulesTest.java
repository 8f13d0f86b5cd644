/*
 * Checks that JsonParseUtil maps each post field of a JSON array onto EBussinessDiscussionModel,
 * and that a pub_time string, parsed by DateUtil.stringToDateTime and then formatted by
 * StringUtils.getDateString, shows as its yyyy-MM-dd day or as empty text.
 */
package com.renmevex.dha.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmevex.dha.model.EBussinessDiscussionModel;

import java.util.List;

import org.junit.Test;

public class ForumRulesTest {

	@Test
	public void discussionModelsReadThePostFieldsTheListsShow() {
		List<EBussinessDiscussionModel> list = JsonParseUtil.getEBussinessDiscussionModels(
				"[{\"discussion_id\":9,\"category_id\":21,\"title\":\"如何做到100%好评？\","
						+ "\"content\":\"<p>x</p>\",\"user_name\":\"小美\",\"pub_time\":\"2026-12-13 12:00:00\","
						+ "\"image\":\"http://i/news.png\",\"head_image\":\"http://i/head.png\","
						+ "\"brewCount\":95,\"commentCount\":\"1\"}]");
		EBussinessDiscussionModel post = list.get(0);
		assertEquals(9, post.getDiscussion_id());
		assertEquals("如何做到100%好评？", post.getTitle());
		assertEquals("小美", post.getUser_name());
		assertEquals("2026-12-13 12:00:00", post.getPub_time());
		assertEquals("http://i/news.png", post.getImage());
		assertEquals("http://i/head.png", post.getHead_image());
		assertEquals(95, post.getBrewCount());
		// commentCount arrives as the JSON string "1" and is still expected back as the int 1.
		assertEquals(1, post.getCommentCount());
		// an empty page is an empty list (the screens call size())
		assertTrue(JsonParseUtil.getEBussinessDiscussionModels("[]").isEmpty());
	}

	@Test
	public void postTimesShowAsTheirDayOrNothing() {
		assertEquals("2026-12-31", show("2026-12-31 23:59:59"));
		assertEquals("2026-01-01", show("2026-01-01 00:00:00"));
		// A date with no time part is expected to show as empty text, just as a word or an empty
		// string does.
		assertEquals("", show("2026-12-31"));
		assertEquals("", show("昨天"));
		assertEquals("", show(""));
	}

	private static String show(String pubTime) {
		return StringUtils.getDateString(DateUtil.stringToDateTime(pubTime));
	}
}
