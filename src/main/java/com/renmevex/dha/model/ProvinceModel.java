/*
 * A province with its id (set-only), its name and its list of CityModel entries. getCity returns
 * the stored list itself, so changes made through it show in this object.
 */
package com.renmevex.dha.model;

import java.util.List;

public class ProvinceModel {

	private int province_id;
	private String province_name;
	private List<CityModel> city;

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public List<CityModel> getCity() {
		return city;
	}

	public void setCity(List<CityModel> city) {
		this.city = city;
	}
}
