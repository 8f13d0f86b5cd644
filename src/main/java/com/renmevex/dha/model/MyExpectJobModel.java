/*
 * Describes the job a user hopes for on a resume: place (province and city), salary, job nature
 * and up to three levels of job category, each kept as an id beside a name. It is Serializable
 * with a fixed serialVersionUID. Its ids are ints, the same type as the fields of JobExpectedBean
 * and CategoryBean, so values copy across without conversion.
 */
package com.renmevex.dha.model;

import java.io.Serializable;

public class MyExpectJobModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * resume_id, province_name, first_category_name and second_category_name are write-only: each
	 * has a setter and no getter.
	 */
	private int resume_id;
	private int province_id;
	private String province_name;
	private int city_id;
	private String city_name;
	private int salary_id;
	private String salary;
	/**
	 * job_nature_id pairs with the label held in type, not in a field sharing its stem as the
	 * other pairs do.
	 */
	private int job_nature_id;
	private String type;
	/**
	 * The three category levels match CategoryBean's first, second and third ids; a level never
	 * set keeps id 0 and a null name.
	 */
	private int first_category_id;
	private String first_category_name;
	private int second_category_id;
	private String second_category_name;
	private int third_category_id;
	private String third_category_name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setResume_id(int resume_id) {
		this.resume_id = resume_id;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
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

	public int getJob_nature_id() {
		return job_nature_id;
	}

	public void setJob_nature_id(int job_nature_id) {
		this.job_nature_id = job_nature_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFirst_category_id() {
		return first_category_id;
	}

	public void setFirst_category_id(int first_category_id) {
		this.first_category_id = first_category_id;
	}

	public void setFirst_category_name(String first_category_name) {
		this.first_category_name = first_category_name;
	}

	public int getSecond_category_id() {
		return second_category_id;
	}

	public void setSecond_category_id(int second_category_id) {
		this.second_category_id = second_category_id;
	}

	public void setSecond_category_name(String second_category_name) {
		this.second_category_name = second_category_name;
	}

	public int getThird_category_id() {
		return third_category_id;
	}

	public void setThird_category_id(int third_category_id) {
		this.third_category_id = third_category_id;
	}

	public String getThird_category_name() {
		return third_category_name;
	}

	public void setThird_category_name(String third_category_name) {
		this.third_category_name = third_category_name;
	}
}
