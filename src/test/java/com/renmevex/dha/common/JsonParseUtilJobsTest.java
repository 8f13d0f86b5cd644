/*
 * Feeds hand-built replies in the server's {"r":{...}} envelope to JsonParseUtil's job parsers,
 * and checks DateUtil's relative-time text. The parser tests share one pattern: a well-formed list
 * is read whole and children keep their parents' ids. The first malformed entry ends the list, and
 * a reply without the list, or one that is not JSON, gives an empty list. The time test counts
 * back from the current clock, so each case is an offset from now.
 */
package com.renmevex.dha.common;

import static org.junit.Assert.assertEquals;

import com.renmevex.dha.model.CityModel;
import com.renmevex.dha.model.JobSearchConditionModel;
import com.renmevex.dha.model.JobSearchConditionPostSecondModel;
import com.renmevex.dha.model.JobSearchPostTreeNode;
import com.renmevex.dha.model.ProvinceModel;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers and the date rule the job list, search and pickers rest on. */
@RunWith(RobolectricTestRunner.class)
public class JsonParseUtilJobsTest {

	/**
	 * Every ' becomes ", so the bodies can be written without escapes, but none of them may hold a
	 * literal apostrophe.
	 */
	private static String r(String body) {
		return ("{'r':{'state':1000000,'result':'ok'," + body + "}}").replace('\'', '"');
	}

	@Test
	public void postTreeKeepsLevelsAndParentIdsAndStopsAtABrokenGroup() {
		// The 设计 group's only second-level entry has an id but neither a name nor a third_category
		// list, and that is what breaks the group.
		List<JobSearchPostTreeNode> tree = JsonParseUtil.JobSearchConditionPostModelJsonParseMethod2(r(
				"'first_category':[{'first_category_id':2,'first_category_name':'运营','second_category':["
						+ "{'second_category_id':22,'second_category_name':'客服','third_category':["
						+ "{'third_category_id':221,'third_category_name':'售前客服'},"
						+ "{'third_category_id':222,'third_category_name':'售后客服'}]},"
						+ "{'second_category_id':23,'second_category_name':'仓储','third_category':[]}]},"
						+ "{'first_category_id':3,'first_category_name':'设计','second_category':[{'second_category_id':31}]}]"));
		assertEquals(1, tree.size()); // the broken 设计 group and all after it are dropped
		JobSearchPostTreeNode group = tree.get(0);
		assertEquals("运营", group.getParentJobPost().getName());
		assertEquals(2, group.getParentJobPost().getId());
		assertEquals(2, group.getChilds().size());
		JobSearchConditionPostSecondModel second = group.getChilds().get(0);
		assertEquals("客服", second.getName());
		assertEquals(0, group.getChilds().get(1).getPostList().size());
		JobSearchConditionModel post = second.getPostList().get(1);
		// The third-level post carries both of its parents' ids: 222 sits under first-level 2 and
		// second-level 22.
		assertEquals("售后客服 222 2 22", post.getName() + " " + post.getId() + " " + post.getFirst_categroyId()
				+ " " + post.getSecond_categroyId());
		assertEquals(0, JsonParseUtil.JobSearchConditionPostModelJsonParseMethod2("{\"r\":{\"state\":1000000}}").size());
	}

	@Test
	public void conditionsReadSalaryKeysOrIdAndNameAndEmptyWhenMissing() {
		String json = r("'salary_range':[{'salary_id':2,'salary_name':'3K-5K'}],"
				+ "'education':[{'id':1,'name':'大专'},{'id':2,'name':'本科'},{'name':'无id'}]");
		List<JobSearchConditionModel> salary = JsonParseUtil.JobSearchConditionModellJsonParseMethod(json, "salary_range");
		assertEquals("3K-5K 2", salary.get(0).getName() + " " + salary.get(0).getId());
		List<JobSearchConditionModel> education = JsonParseUtil.JobSearchConditionModellJsonParseMethod(json, "education");
		assertEquals(2, education.size()); // the item without an id ends the list
		assertEquals("本科 2", education.get(1).getName() + " " + education.get(1).getId());
		// The reply has no job_nature key, so the list for that key is expected to be empty.
		assertEquals(0, JsonParseUtil.JobSearchConditionModellJsonParseMethod(json, "job_nature").size());
	}

	@Test
	public void citiesCarryTheirProvinceIdAndABrokenProvinceEndsTheList() {
		List<ProvinceModel> provinces = JsonParseUtil.ProviceCityModelsJsonParseMethod(r("'province':["
				+ "{'province_id':3,'province_name':'广东','city':[{'city_id':301,'city_name':'广州'},{'city_id':302,'city_name':'深圳'}]},"
				+ "{'province_id':1,'province_name':'北京','city':[]},"
				+ "{'province_id':4,'province_name':'浙江'}]"));
		// 北京 is kept because it has a city array, even though the array is empty; 浙江 has no city
		// key at all and is the broken entry.
		assertEquals(2, provinces.size());
		CityModel city = provinces.get(0).getCity().get(1);
		assertEquals("深圳 302 3", city.getCity_name() + " " + city.getCity_id() + " " + city.getProvince_id());
		assertEquals(0, provinces.get(1).getCity().size());
		assertEquals(0, JsonParseUtil.ProviceCityModelsJsonParseMethod("not json").size());
	}

	@Test
	public void surplusTimeSaysHowLongAgoUntilThirtyDaysThenTheDate() {
		long minute = 60000, now = System.currentTimeMillis();
		// Offsets in milliseconds back from now, paired by index with says. They sit on the edges
		// of each unit: 59 minutes gives 59分钟前 but 60 gives 1小时前, and a day less one minute gives
		// 23小时前. The last offset is negative, a time in the future, and still reads 刚刚.
		long[] ago = { 0, 59 * 1000, minute, 59 * minute, 60 * minute, 24 * 60 * minute - minute,
				24 * 60 * minute, 30L * 24 * 60 * minute - minute, -5 * minute };
		String[] says = { "刚刚", "刚刚", "1分钟前", "59分钟前", "1小时前", "23小时前", "1天前", "29天前", "刚刚" };
		for (int i = 0; i < ago.length; i++) {
			assertEquals(says[i], DateUtil.getDateForSurplus(DateUtil.dateTime2String(new Date(now - ago[i]))));
		}
		// One minute past 30 days the text becomes the date itself, the first ten characters of
		// the formatted string.
		String old = DateUtil.dateTime2String(new Date(now - 30L * 24 * 60 * minute - minute));
		assertEquals(old.substring(0, 10), DateUtil.getDateForSurplus(old));
		assertEquals("昨天", DateUtil.getDateForSurplus("昨天"));
	}
}
