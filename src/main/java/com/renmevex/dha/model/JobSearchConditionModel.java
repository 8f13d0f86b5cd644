/*
 * A leaf choice in the job search filters: an int id and a name, plus the ids of the first-level
 * and second-level categories above it. JobSearchConditionPostSecondModel holds lists of these. It
 * is Serializable with a fixed serialVersionUID.
 */
package com.renmevex.dha.model;

import java.io.Serializable;

public class JobSearchConditionModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int first_categroyId;
	private int second_categroyId;

	public JobSearchConditionModel() {
	}

	/**
	 * Sets only id and name; both category ids stay 0 until their setters run.
	 */
	public JobSearchConditionModel(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFirst_categroyId() {
		return first_categroyId;
	}

	public void setFirst_categroyId(int first_categroyId) {
		this.first_categroyId = first_categroyId;
	}

	public int getSecond_categroyId() {
		return second_categroyId;
	}

	public void setSecond_categroyId(int second_categroyId) {
		this.second_categroyId = second_categroyId;
	}
}
