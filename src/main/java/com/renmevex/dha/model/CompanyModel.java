/*
 * Carries a company's name, logo, summary, content, product logo, product and tag as Strings with
 * getters only; nothing in the class assigns them, so each reads null unless other code writes the
 * private fields.
 */
package com.renmevex.dha.model;

public class CompanyModel {

	private String company_name;
	private String logo;
	private String summary;
	private String content;
	private String company_product_logo;
	private String company_product;
	private String tag;

	public String getCompany_name() {
		return company_name;
	}

	public String getLogo() {
		return logo;
	}

	public String getSummary() {
		return summary;
	}

	public String getContent() {
		return content;
	}

	public String getCompany_product_logo() {
		return company_product_logo;
	}

	public String getCompany_product() {
		return company_product;
	}

	public String getTag() {
		return tag;
	}
}
