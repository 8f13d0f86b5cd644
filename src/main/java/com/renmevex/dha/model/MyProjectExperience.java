/*
 * One project entry on a resume: its id, the owning resume_id (set-only), name, position,
 * description, and start and end years and months. It is Serializable with a fixed
 * serialVersionUID.
 */
package com.renmevex.dha.model;

import java.io.Serializable;

public class MyProjectExperience implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int resume_id;
	private String name;
	private String position;
	private String description;
	/**
	 * Times are Strings, not ints as in MyJobExperience, so a part never set reads null rather
	 * than 0, and any numeric comparison needs parsing first; the text is not validated.
	 */
	private String time_start_year;
	private String time_start_month;
	private String time_end_year;
	private String time_end_month;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setResume_id(int resume_id) {
		this.resume_id = resume_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime_start_year() {
		return time_start_year;
	}

	public void setTime_start_year(String time_start_year) {
		this.time_start_year = time_start_year;
	}

	public String getTime_start_month() {
		return time_start_month;
	}

	public void setTime_start_month(String time_start_month) {
		this.time_start_month = time_start_month;
	}

	public String getTime_end_year() {
		return time_end_year;
	}

	public void setTime_end_year(String time_end_year) {
		this.time_end_year = time_end_year;
	}

	public String getTime_end_month() {
		return time_end_month;
	}

	public void setTime_end_month(String time_end_month) {
		this.time_end_month = time_end_month;
	}
}
