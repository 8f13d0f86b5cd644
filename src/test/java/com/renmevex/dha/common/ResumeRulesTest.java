/*
 * Reads the first member from stubs/server/seed.json, the same seed BackendServer loads, runs the
 * four resume parsers on it, and checks every field through one joined line per model.
 * StringUtils.get joins its arguments with | and drops null and empty ones, so each expected
 * string lists the fields in the order of the getters passed. The seed path is relative, so the
 * tests must run from the project root.
 */
package com.renmevex.dha.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmevex.dha.model.MyEducationExperience;
import com.renmevex.dha.model.MyExpectJobModel;
import com.renmevex.dha.model.MyJobExperience;
import com.renmevex.dha.model.MyProjectExperience;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the resume screens rest on: StringUtils' line and date formats, the resume parsers. */
@RunWith(RobolectricTestRunner.class)
public class ResumeRulesTest {

	@Test
	public void resumeLinesJoinNonEmptyValuesAndDatesPadTheMonth() {
		// null and "" are dropped rather than kept as empty fields, and a number such as 3 is
		// joined as text.
		assertEquals("浙江工商大学|本科|3", StringUtils.get("浙江工商大学", null, "", "本科", 3));
		assertEquals("", StringUtils.get(null, ""));
		// getYear pads a one-digit month to two digits: (2015, 3) gives "2015-03".
		assertEquals("2015-03", StringUtils.getYear(2015, 3));
		assertEquals("2015-12", StringUtils.getYear(2015, 12));
	}

	@Test
	public void resumeParsersReadEachListAndStopAtABadEntry() throws Exception {
		// the seeded member's resume lists, as member/resume hands them over
		JSONObject r = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
				"UTF-8")).getJSONArray("members").getJSONObject(0);

		MyExpectJobModel e = JsonParseUtil.MyExpectJobModelJsonParseMethod(r.toString()).get(0);
		// Ids and the names shown for them come in pairs, so both are checked; for example,
		// 3|5K-8K is salary_id followed by salary.
		assertEquals("11|4|401|杭州|3|5K-8K|1|全职|2|21|211|店铺运营", StringUtils.get(e.getId(),
				e.getProvince_id(), e.getCity_id(), e.getCity_name(), e.getSalary_id(), e.getSalary(),
				e.getJob_nature_id(), e.getType(), e.getFirst_category_id(), e.getSecond_category_id(),
				e.getThird_category_id(), e.getThird_category_name()));

		MyJobExperience w = JsonParseUtil.MyJobExperienceJsonParseMethod(r.toString()).get(0);
		assertEquals("12|杭州小橙子网店|2|10-100人|1|淘宝/天猫|运营部|运营助理|负责店铺日常上新和活动报名。|2|3K-5K|2023|7|2025|6",
				StringUtils.get(w.getId(), w.getCompany(), w.getCompany_range_id(), w.getPeople(),
						w.getIndustry_id(), w.getIndustry_name(), w.getDepartment(), w.getJob(),
						w.getDescription(), w.getSalary_id(), w.getSalary(), w.getTime_start_year(),
						w.getTime_start_month(), w.getTime_end_year(), w.getTime_end_month()));

		MyEducationExperience d = JsonParseUtil.MyEducationExperienceJsonParseMethod(r.toString()).get(0);
		assertEquals("13|浙江工商大学|电子商务|2|本科|2019|2023", StringUtils.get(d.getId(), d.getSchool(),
				d.getMajor(), d.getEducation_id(), d.getEducation(), d.getYear_start(), d.getYear_end()));

		MyProjectExperience p = JsonParseUtil.MyProjectExperienceJsonParseMethod(r.toString()).get(0);
		assertEquals("14|双十一大促|活动执行|2024|9|2024|11", StringUtils.get(p.getId(), p.getName(),
				p.getPosition(), p.getTime_start_year(), p.getTime_start_month(), p.getTime_end_year(),
				p.getTime_end_month()));

		// an entry without its salary ends the list there: the entries after it are dropped too
		JSONObject bad = new JSONObject(r.getJSONArray("work_experience").getJSONObject(0).toString());
		bad.remove("salary");
		// The array becomes good, bad, good: the copy without salary is appended, then the first
		// entry again. The expected size of 1 therefore shows that the valid third entry is
		// dropped as well.
		r.getJSONArray("work_experience").put(bad).put(r.getJSONArray("work_experience").get(0));
		List<MyJobExperience> works = JsonParseUtil.MyJobExperienceJsonParseMethod(r.toString());
		assertEquals(1, works.size());

		// a reply without the list, or no JSON at all, gives an empty list
		assertTrue(JsonParseUtil.MyProjectExperienceJsonParseMethod(new JSONObject().put("expect_job",
				new JSONArray()).toString()).isEmpty());
		assertTrue(JsonParseUtil.MyEducationExperienceJsonParseMethod("").isEmpty());
	}
}
