/*
 * Collects the values for saving an expected job: record id, token and email, job nature,
 * province, city and salary ids, and a hope_job list of CategoryBean. Only setters exist, so it is
 * filled field by field. Its int ids share their types with MyExpectJobModel's getters.
 */
package com.renmevex.dha.param;

import java.util.List;

public class JobExpectedBean {

	private int id;
	private String token;
	private String email;
	private int job_nature_id;
	private int province_id;
	private int city_id;
	private int salary_id;
	private List<CategoryBean> hope_job;

	public void setId(int id) {
		this.id = id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setJob_nature_id(int job_nature_id) {
		this.job_nature_id = job_nature_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public void setSalary_id(int salary_id) {
		this.salary_id = salary_id;
	}

	public void setHope_job(List<CategoryBean> hope_job) {
		this.hope_job = hope_job;
	}
}
