/*
 * Holds one city: an int id, a name and the int id of its province. ProvinceModel groups these in
 * a list, and the fixed serialVersionUID keeps serialized copies readable while the fields stay as
 * they are.
 */
package com.renmevex.dha.model;

import java.io.Serializable;

public class CityModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int city_id;
	private String city_name;
	private int province_id;

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
}
