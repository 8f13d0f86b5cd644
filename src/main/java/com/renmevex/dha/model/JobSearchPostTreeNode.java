/*
 * Two-level node for choosing a job post: it holds one parent post and its child posts, and the
 * child list is public, so callers can change it directly.
 */
package com.renmevex.dha.model;

import java.util.ArrayList;
import java.util.List;

public class JobSearchPostTreeNode {

	private JobSearchConditionPostSecondModel parentJobPost;

	public List<JobSearchConditionPostSecondModel> childs = new ArrayList<JobSearchConditionPostSecondModel>();

	/**
	 * Linear scan by id that returns the index of the first match. It returns -1 when no child
	 * matches or the list is empty, and it throws if childs was set to null.
	 */
	public int getChildPostion(int id) {
		int postion = -1;
		for (int i = 0; i < childs.size(); i++) {
			JobSearchConditionPostSecondModel jobSearchConditionPostSecondModel = childs.get(i);
			if (jobSearchConditionPostSecondModel.getId() == id ) {
				postion = i;
				break;
			}
		}
		return postion;
	}

	public JobSearchConditionPostSecondModel getParentJobPost() {
		return parentJobPost;
	}

	public void setParentJobPost(JobSearchConditionPostSecondModel parentJobPost) {
		this.parentJobPost = parentJobPost;
	}

	public List<JobSearchConditionPostSecondModel> getChilds() {
		return childs;
	}

	public void setChilds(List<JobSearchConditionPostSecondModel> childs) {
		this.childs = childs;
	}

}
