/*
 * A read-only record of one discussion: id, title, comment and brew counts, image, the poster's
 * head image and name, and the publish time as a String. With no setters, values arrive only by
 * writing the private fields; it is Serializable with a fixed serialVersionUID.
 */
package com.renmevex.dha.model;

import java.io.Serializable;

public class EBussinessDiscussionModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int discussion_id;
	private String title;
	private int commentCount;
	private int brewCount;
	private String image;
	private String head_image;
	private String pub_time;
	private String user_name;

	public int getDiscussion_id() {
		return discussion_id;
	}

	public String getTitle() {
		return title;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getBrewCount() {
		return brewCount;
	}

	public String getImage() {
		return image;
	}

	public String getHead_image() {
		return head_image;
	}

	public String getPub_time() {
		return pub_time;
	}

	public String getUser_name() {
		return user_name;
	}
}
