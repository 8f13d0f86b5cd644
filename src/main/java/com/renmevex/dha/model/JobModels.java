/*
 * One job list row: id, title, company, city, experience, education, salary, refresh time and tag,
 * plus interview time, place, contact person and phone. All fourteen fields are Strings, ids
 * included, and are read-only through getters, so any field never written reads null. It holds the
 * same String company_id as JobDetailsModel.
 */
package com.renmevex.dha.model;

public class JobModels {

	private String id;
	private String title;
	private String company_id;
	private String company_name;
	private String city_name;
	private String experience_years;
	private String education_name;
	private String salary_name;
	private String refresh_time;
	private String tag;
	private String interview_time;
	private String contact_people;
	private String interview_place;
	private String phone;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getExperience_years() {
		return experience_years;
	}

	public String getEducation_name() {
		return education_name;
	}

	public String getSalary_name() {
		return salary_name;
	}

	public String getRefresh_time() {
		return refresh_time;
	}

	public String getTag() {
		return tag;
	}

	public String getInterview_time() {
		return interview_time;
	}

	public String getContact_people() {
		return contact_people;
	}

	public String getInterview_place() {
		return interview_place;
	}

	public String getPhone() {
		return phone;
	}
}
