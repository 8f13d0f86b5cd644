/*
 * One hoped-for job as three category ids, first to third, write-only through setters.
 * JobExpectedBean carries a list of these, and a level never set stays 0.
 */
package com.renmevex.dha.param;

public class CategoryBean {

	private int first_category_id;
	private int second_category_id;
	private int third_category_id;

	public void setFirst_category_id(int first_category_id) {
		this.first_category_id = first_category_id;
	}

	public void setSecond_category_id(int second_category_id) {
		this.second_category_id = second_category_id;
	}

	public void setThird_category_id(int third_category_id) {
		this.third_category_id = third_category_id;
	}
}
