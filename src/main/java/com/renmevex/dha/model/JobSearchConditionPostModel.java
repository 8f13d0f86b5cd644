/*
 * Top level of a three-level filter tree: an id and a name over a list of
 * JobSearchConditionPostSecondModel, each of which lists JobSearchConditionModel leaves. It has
 * setters only.
 */
package com.renmevex.dha.model;

import java.util.List;

public class JobSearchConditionPostModel {

	private int id;
	private String name;
	private List<JobSearchConditionPostSecondModel> postList;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostList(List<JobSearchConditionPostSecondModel> postList) {
		this.postList = postList;
	}
}
