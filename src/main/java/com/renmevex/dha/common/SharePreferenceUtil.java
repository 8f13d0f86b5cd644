/*
 * Keeps a set of app values (location, account details, session data, feedback drafts and timer
 * values) in one private SharedPreferences file named by FOOD_APP_DATA. Each value has a getter
 * and a setter. Each setter puts one key and commits it at once, so a later getter on any instance
 * sees the value. Getters return a fixed default when the key was never stored.
 */
package com.renmevex.dha.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	public static final String FOOD_APP_DATA = "FOOD_APP_DATA";
	/**
	 * Both fields are bound to the same preferences file in the constructor and are then shared by
	 * every accessor.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private Context con;

	public SharePreferenceUtil(Context context) {
		con = context;
		// MODE_PRIVATE limits the file to the calling app; every instance built with any Context
		// of that app opens the same file.
		sp = context.getSharedPreferences(FOOD_APP_DATA,
				Context.MODE_PRIVATE);
		// One editor serves the instance for its whole life. Each setter follows its put with a
		// synchronous commit, so no edit waits to be batched with the next setter's put.
		editor = sp.edit();
	}

	public void setLatitude(float lat) {
		editor.putFloat("latitude", lat);
		editor.commit();
	}

	public float getLatitude() {
		// An unset latitude reads as 0; getLongitude does the same, so a location never stored
		// comes back as 0, 0.
		return sp.getFloat("latitude", 0);
	}

	public void setLongitude(float longitude) {
		editor.putFloat("longitude", longitude);
		editor.commit();
	}

	public float getLongitude() {
		return sp.getFloat("longitude", 0);
	}

	public void setPasswd(String passwd) {
		editor.putString("passwd", passwd);
		editor.commit();
	}

	public String getPasswd() {
		return sp.getString("passwd", "");
	}

	public String getNickName() {
		return sp.getString("nick_name", "");
	}

	public void setNickName(String name) {
		editor.putString("nick_name", name);
		editor.commit();
	}

	public void setId(String id) {
		editor.putString("id", id);
		editor.commit();

	}

	public String getId() {
		return sp.getString("id", "");
	}

	// Returns whether this is the first read, then clears the flag
	public boolean getisFirst() {
		// The default of true makes the first call after the key is absent return true. That call
		// stores false, so a second call returns false. Calling setIsFirst(true) makes the next
		// call return true again.
		boolean flag=sp.getBoolean("isFirst", true);
		setIsFirst(false);
		return flag;
	}

	public void setIsFirst(boolean isFirst) {
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}

	public String getEmail() {
		return sp.getString("email", "");
	}

	public void setEmail(String email) {
		editor.putString("email", email);
		editor.commit();
	}

	public String getGender() {
		return sp.getString("gender", "");
	}

	public void setGender(String gender) {
		editor.putString("gender", gender);
		editor.commit();
	}

	public String getBirthday() {
		return sp.getString("birthday", "");
	}

	public void setBirthday(String birthday) {
		editor.putString("birthday", birthday);
		editor.commit();
	}

	public String getFeedBackTxt() {
		return sp.getString("feedback_txt", "");
	}

	public void setFeedBackTxt(String feedback_txt) {
		editor.putString("feedback_txt", feedback_txt);
		editor.commit();
	}

	public String getFeedBackContact() {
		return sp.getString("feedback_contact", "");
	}

	public void setFeedBackContact(String feedback_contact) {
		editor.putString("feedback_contact", feedback_contact);
		editor.commit();
	}
	
	public boolean isLogin(){
		// Reads false until setIsLogin(true) has been called.
		return sp.getBoolean("is_login", false);
	}
	
	public void setIsLogin(boolean isLogin){
		editor.putBoolean("is_login", isLogin);
		editor.commit();
	}
	
	public String getPhoneNumber(){
		return sp.getString("phone_number","");
	}
	
	public void setPhoneNumber(String phone){
		editor.putString("phone_number", phone);
		editor.commit();
	}
	
	public int getAvatarImgId() {
		// Returns 0 when no avatar id was ever stored.
		return sp.getInt("avatar_id", 0);
	}

	public void setAvatarImgId(int id) {
		editor.putInt("avatar_id", id);
		editor.commit();
	}	
	
	public String getSessionId(){
		return sp.getString("session_id","");
	}
	
	public void setSessionId(String id){
		editor.putString("session_id", id);
		editor.commit();
	}
	
	public long getRegisterLeftTiming(){
		// Each of the four long timing values reads as 0 until its setter has stored one.
		return sp.getLong("register_left_timing", 0);
	}
	
	public void setRegisterLeftTiming(long t){
		editor.putLong("register_left_timing", t);
		editor.commit();
	}
	
	public long getRegisterTime(){
		return sp.getLong("register_time", 0);
	}
	
	public void setRegisterTime(long t){
		editor.putLong("register_time", t);
		editor.commit();
	}
	
	public long getForgetPswLeftTiming(){
		return sp.getLong("forget_psw_left_timing", 0);
	}
	
	public void setForgetPswLeftTiming(long t){
		editor.putLong("forget_psw_left_timing", t);
		editor.commit();
	}
	
	public long getForgetPswTime(){
		return sp.getLong("forget_psw_time", 0);
	}
	
	public void setForgetPswTime(long t){
		editor.putLong("forget_psw_time", t);
		editor.commit();
	}
	
	public void setAuthorization(String authorization){
		editor.putString("authorization", authorization);
		editor.commit();
	}
	public String getAuthorization(){
		return sp.getString("authorization", "");
	}
	public void setRank(String rank){
		editor.putString("rank", rank);
		editor.commit();
	}
	public String getRank(){
		return sp.getString("rank", "");
	}

}
