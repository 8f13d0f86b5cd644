/*
 * One education entry on a resume: its own id, the owning resume_id, school, major, the education
 * level as both an id and a label, and start and end years as ints. It is Serializable with a
 * fixed serialVersionUID; resume_id can be set but has no getter.
 */
package com.renmevex.dha.model;

import java.io.Serializable;

public class MyEducationExperience implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int resume_id;
	private String school;
	private String major;
	private int education_id;
	private String education;
	/**
	 * Years left unset read 0; nothing here checks that year_start is not after year_end.
	 */
	private int year_start;
	private int year_end;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setResume_id(int resume_id) {
		this.resume_id = resume_id;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public int getEducation_id() {
		return education_id;
	}

	public void setEducation_id(int education_id) {
		this.education_id = education_id;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public int getYear_start() {
		return year_start;
	}

	public void setYear_start(int year_start) {
		this.year_start = year_start;
	}

	public int getYear_end() {
		return year_end;
	}

	public void setYear_end(int year_end) {
		this.year_end = year_end;
	}
}
