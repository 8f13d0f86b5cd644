/*
 * Holds the signed-in user's profile and session. It has display labels (sex, nickname, avatar,
 * photo, work time, education, city, province, job state), account fields (tel, email, name,
 * password, token), the ids matching those labels, and three fields that can only be set. Every
 * field, ids included, is a String, unlike the int ids in CityModel and MyExpectJobModel, so
 * moving a value between them needs Integer.parseInt or String.valueOf.
 */
package com.renmevex.dha.model;

public class LoginModel {

	private String sex;
	private String nickname;
	private String avatar;
	private String photo;
	/**
	 * work_time and education are labels; work_time_id and education_id further down are their
	 * ids. Nothing here keeps a label and its id in step, because each setter writes only its own
	 * field.
	 */
	private String work_time;
	private String education;
	private String city_name;
	private String tel;
	/**
	 * job_state is the label paired with job_status_id further down, under the same rule: setting
	 * one leaves the other as it was.
	 */
	private String job_state;
	/**
	 * token is a plain String that is stored and returned exactly as given; no format or expiry is
	 * checked here.
	 */
	private String token;
	private String email;
	private String name;
	/**
	 * password is kept exactly as set; the class applies no transformation to it.
	 */
	private String password;
	private String education_id;
	private String work_time_id;
	private String city_id;
	private String province_id;
	private String province_name;
	private String job_status_id;
	/**
	 * alias, registration_id and sys have setters but no getters, so their values are visible only
	 * to code that reads the private fields.
	 */
	private String alias;
	private String registration_id;
	private String sys;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getWork_time() {
		return work_time;
	}

	public void setWork_time(String work_time) {
		this.work_time = work_time;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getJob_state() {
		return job_state;
	}

	public void setJob_state(String job_state) {
		this.job_state = job_state;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEducation_id() {
		return education_id;
	}

	public void setEducation_id(String education_id) {
		this.education_id = education_id;
	}

	public String getWork_time_id() {
		return work_time_id;
	}

	public void setWork_time_id(String work_time_id) {
		this.work_time_id = work_time_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getJob_status_id() {
		return job_status_id;
	}

	public void setJob_status_id(String job_status_id) {
		this.job_status_id = job_status_id;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setRegistration_id(String registration_id) {
		this.registration_id = registration_id;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}
}
