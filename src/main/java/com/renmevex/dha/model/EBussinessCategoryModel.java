/*
 * A category entry with id, name, comment and discussion counts, photo URL and list position,
 * filled only through setters; sorting a list of these orders it by listOrder.
 */
package com.renmevex.dha.model;

public class EBussinessCategoryModel implements Comparable<EBussinessCategoryModel> {

	private int id;
	private String name;
	private int countAllComments;
	private int countAllDiscussions;
	private String photoUrl;
	private int listOrder;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCountAllComments(int countAllComments) {
		this.countAllComments = countAllComments;
	}

	public void setCountAllDiscussions(int countAllDiscussions) {
		this.countAllDiscussions = countAllDiscussions;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setListOrder(int listOrder) {
		this.listOrder = listOrder;
	}

	@Override
	public int compareTo(EBussinessCategoryModel another) {
		// Ascending by listOrder: 2 against 5 gives -3, so 2 sorts first; equal listOrder values
		// compare as 0 whatever the other fields hold.
		return listOrder - another.listOrder;
	}
}
