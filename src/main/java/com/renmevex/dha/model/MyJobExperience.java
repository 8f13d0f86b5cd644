/*
 * One work-history entry on a resume: company, company_range_id beside a people String, industry
 * id and name, department, job, description, salary id and label, and start and end as separate
 * int year and month fields. It is Serializable with a fixed serialVersionUID; resume_id has a
 * setter only.
 */
package com.renmevex.dha.model;

import java.io.Serializable;

public class MyJobExperience implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int resume_id;
	private String company;
	/**
	 * company_range_id, industry_id and salary_id each sit beside a String field; no code here
	 * keeps an id and its String in step.
	 */
	private int company_range_id;
	private String people;
	private int industry_id;
	private String industry_name;
	private String department;
	private String job;
	private String description;
	private int salary_id;
	private String salary;
	/**
	 * Start and end are ints, while MyProjectExperience keeps the same four values as Strings, so
	 * copying between the two needs a conversion. Parts never set read 0; nothing bounds months to
	 * 1-12 or puts start before end.
	 */
	private int time_start_year;
	private int time_start_month;
	private int time_end_year;
	private int time_end_month;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setResume_id(int resume_id) {
		this.resume_id = resume_id;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getCompany_range_id() {
		return company_range_id;
	}

	public void setCompany_range_id(int company_range_id) {
		this.company_range_id = company_range_id;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public int getIndustry_id() {
		return industry_id;
	}

	public void setIndustry_id(int industry_id) {
		this.industry_id = industry_id;
	}

	public String getIndustry_name() {
		return industry_name;
	}

	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSalary_id() {
		return salary_id;
	}

	public void setSalary_id(int salary_id) {
		this.salary_id = salary_id;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public int getTime_start_year() {
		return time_start_year;
	}

	public void setTime_start_year(int time_start_year) {
		this.time_start_year = time_start_year;
	}

	public int getTime_start_month() {
		return time_start_month;
	}

	public void setTime_start_month(int time_start_month) {
		this.time_start_month = time_start_month;
	}

	public int getTime_end_year() {
		return time_end_year;
	}

	public void setTime_end_year(int time_end_year) {
		this.time_end_year = time_end_year;
	}

	public int getTime_end_month() {
		return time_end_month;
	}

	public void setTime_end_month(int time_end_month) {
		this.time_end_month = time_end_month;
	}
}
