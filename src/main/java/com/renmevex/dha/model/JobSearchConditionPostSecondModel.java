/*
 * Middle level of the filter tree: an id, a name, the id of its first-level parent and its list of
 * JobSearchConditionModel leaves.
 */
package com.renmevex.dha.model;

import java.util.List;

public class JobSearchConditionPostSecondModel {

	private int id;
	private String name;
	private int first_categroyId;
	private List<JobSearchConditionModel> postList;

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

	/**
	 * first_categroyId has a setter but no getter, so this class never hands the value back out.
	 */
	public void setFirst_categroyId(int first_categroyId) {
		this.first_categroyId = first_categroyId;
	}

	public List<JobSearchConditionModel> getPostList() {
		return postList;
	}

	public void setPostList(List<JobSearchConditionModel> postList) {
		this.postList = postList;
	}
}
