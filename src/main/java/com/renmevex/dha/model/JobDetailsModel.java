/*
 * Describes one job posting: company id and name, title, address, content, education, experience,
 * job nature, salary, refresh time and tag. Every field is a String, the company id included. Only
 * getters exist, so each field stays null unless code outside the class writes the private field.
 */
package com.renmevex.dha.model;

public class JobDetailsModel {

	private String company_id;
	private String title;
	private String company_name;
	private String address;
	private String content;
	private String education_name;
	private String experience_years;
	private String job_nature_name;
	private String refresh_time;
	private String salary_name;
	private String tag;

	public String getCompany_id() {
		return company_id;
	}

	public String getTitle() {
		return title;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getAddress() {
		return address;
	}

	public String getContent() {
		return content;
	}

	public String getEducation_name() {
		return education_name;
	}

	public String getExperience_years() {
		return experience_years;
	}

	public String getJob_nature_name() {
		return job_nature_name;
	}

	public String getRefresh_time() {
		return refresh_time;
	}

	public String getSalary_name() {
		return salary_name;
	}

	public String getTag() {
		return tag;
	}
}
