/*
 * Keeps the app's small local state as key/value pairs: location, login flags and profile fields,
 * push identifiers, cached JSON and per-account resume data. Setters open an editor, put or remove
 * their keys and commit them together. Most getters read a single key and fall back to a fixed
 * default when it is absent; getLoginModelInfor rebuilds a whole model from many keys. The resume
 * methods near the end build their keys from the stored registration email, so that email must be
 * saved before resume data can be tied to one account.
 */
package com.renmevex.dha.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.renmevex.dha.model.LoginModel;

import org.json.JSONObject;

/**
 * Every method here reads or writes one private preferences file, so all
 * keys share one namespace. A key used by two methods, such as login_bean_avatar or
 * login_bean_nickname, holds whichever was written last. Each setter calls commit(), which writes
 * to disk before returning, and its result is ignored.
 */
public class SharedPreferencesUtils
{
	/**
	 * 配置文件名称
	 */
	private static final String SharedPreferencesName = "com.degao.app.csa.activity";
	
	//设置当前纬度	定位成功后，存到本地
	public void setLatitude(Activity activity,float lat)
	{
		// This is an instance method, unlike most here, so a caller needs a SharedPreferencesUtils
		// object. A double coordinate from a location fix must be cast to float, which keeps about
		// seven significant digits.
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat("latitude", lat);
		editor.commit();
	}
	//获取当前纬度 定位成功后，存到本地
	public float getLatitude(Activity activity)
	{
		// Returns 0 when nothing has been saved, so an unset latitude cannot be told apart from a
		// stored 0.
		float flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getFloat(
				"latitude",0);
		return flag;
	}
	//设置当前经度 定位成功后，存到本地
	public void setLongitude(Activity activity,float longitude)
	{
		// Latitude and longitude are committed by separate calls, so a read between the two can
		// see a new latitude paired with the old longitude.
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat("longitude", longitude);
		editor.commit();
	}
	//获取当前经度 定位成功后，存到本地
	public float getLongitude(Activity activity)
	{
		// Returns 0 when nothing is stored, as getLatitude does.
		float flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getFloat(
				"longitude",0);
		return flag;
	}
	//设置is_loading标记
	public static void setLoadingStatement(Activity activity,Boolean flag)
	{
		// flag is unboxed for putBoolean, so a null Boolean throws NullPointerException before
		// anything is written.
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("is_loading", flag);
		editor.commit();
	}
	//获取is_loading标记，默认false
	public static boolean getLoadingStatement(Activity activity)
	{
		// "is_loading" is a different key from the "loading" key used by setLoading and
		// getLoading, so the two flags change independently.
		boolean flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getBoolean(
				"is_loading",false);
		return flag;
	}
	
	//设置是否登录成功，存username；pwd不存，只清掉旧的
	public static void setLoading(Activity activity,String username,String pwd,Boolean flag)
	{
		// The flag and the username are written in one commit. The password is never kept on the
		// device: an earlier stored one is removed.
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// flag is unboxed, so a null Boolean throws NullPointerException here and nothing is
		// committed. A null username removes the "username" key, because Android treats putString
		// with null as remove.
		editor.putBoolean("loading", flag);
		editor.putString("username", username);
		editor.remove("pwd");
		editor.commit();
	}
	//获取当前用户是否登录；登录成功，true;失败false;
	public static boolean getLoading(Context activity)
	{
		// Accepts any Context, while the setter needs an Activity, so code without an Activity can
		// still read the login state.
		boolean flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getBoolean(
				"loading",false);
		return flag;
	}
	
	//设置UID
	public static void setUID(Activity activity,String ID)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// getUID returns "" rather than null when this key has never been written.
		editor.putString("uid", ID);
		editor.commit();
	}
	//获取UID
	public static String getUID(Activity activity)
	{
		// An absent uid comes back as an empty string, so a null check never detects a missing id.
		String flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"uid","");
		return flag;
	}
	
	//设置注册昵称和邮箱
	public static void setDian_user_register_infor(Activity activity,String nickname,String email)
	{
		// Both values go in one commit. The email is also the suffix of every resume key below, so
		// changing it switches which stored resume entries those getters see. The entries saved
		// under the old email are not deleted.
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("dian_nickname", nickname);
		editor.putString("dian_email", email);
		editor.commit();
	}
	//获取昵称
	public static String getDian_user_register_nickname(Activity activity)
	{
		// Returns "" when no nickname was registered. This key is separate from "nickname" and
		// "login_bean_nickname".
		String flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"dian_nickname","");
		return flag;
	}
	/**
	 * Takes a Context because the resume methods, which receive a Context, call it to build their
	 * keys. When no email is stored it returns "", and those keys are then just their bare
	 * prefixes.
	 */
	public static String getDian_user_register_email(Context activity)
	{
		String flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"dian_email","");
		return flag;
	}
	//获取登录用户名
	public static String getLoadingUserName(Context activity)
	{
		// Returns null if the key was never written. It is also null after setLoading was given a
		// null username, since that call removed the key.
		String flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"username",null);
		return flag;
	}
	//设置已经处理 provity citiys
	public static void setprocitys(Activity activity)
	{
		// Only ever stores true. No method in this class clears "pc", so once it is set,
		// getprocitys keeps returning true.
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("pc", true);
		editor.commit();
	}
	//是否已经处理 provity citiys
	public static boolean getprocitys(Activity activity)
	{
		// Returns false until setprocitys has run once.
		boolean flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getBoolean(
				"pc",false);
		return flag;
	}
	
	//设置用户手机
	public static void setUserPhone(Activity activity,String telphone)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// A null telphone removes the key, and getUserPhone then returns null again.
		editor.putString("tel", telphone);
		editor.commit();
	}
	//获取用户手机
	public static String getUserPhone(Activity activity)
	{
		// Defaults to null, unlike most string getters here, which default to "".
		String flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"tel",null);
		return flag;
	}
	
	//设置不是第一次使用app,
	public static void setFirstUseApp(Activity activity)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only false is written here. Nothing in this class writes true back, so the first-use
		// state changes one way only.
		editor.putBoolean("first", false);
		editor.commit();
	}
	//是否是第一次使用app,默认为true
	public static boolean getFirstUseApp(Activity activity)
	{
		// Returns true on a fresh install, before setFirstUseApp has run.
		boolean flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getBoolean(
				"first",true);
		return flag;
	}
	
//设置用户Token
	public static void setUserToken(Activity activity,String token)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// "userToken" is separate from "login_bean_token" (written by setLoginModelInfor and read
		// by getLoadingToken) and from "token" (read by getTXToken). Writing one of them leaves
		// the others unchanged.
		editor.putString("userToken", token);
		editor.commit();
	}
	
	//获取用户Token
	public static String getUserToken(Context context)
	{
		// Returns null when absent, so the caller must check for null before using the result as a
		// string.
		String flag = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"userToken",null);
		return flag;
	}
	//设置个人信息：昵称、性别、年龄、手机、照片URL
	public static void setUserAllinfor(Context context,String nickname,String gender,String age,String phone,String photoURL)
	{
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The five "shake_user_" keys are separate from "nickname", "gender", "age", "tel" and the
		// "login_bean_" keys. Those getters keep their own values after this call.
		editor.putString("shake_user_nickname", nickname);
		editor.putString("shake_user_gender", gender);
		editor.putString("shake_user_age", age);
		editor.putString("shake_user_phone", phone);
		editor.putString("shake_user_photo_url", photoURL);
		editor.commit();
	}
	public static void setUserBalance(Context context,int b)
	{
		SharedPreferences settings = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored as an int under "balance". getMyBalance reads a different key, "my_balance", and
		// as a String.
		editor.putInt("balance", b);
		editor.commit();
	}
	
	
	//获取用户balance
	public static int getUserBalance(Context context)
	{
		// Returns 0 both when the balance is absent and when it is actually zero.
		int flag = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getInt(
				"balance",0);
		return flag;
	}
	//获取我的钱包余额
	public static String getMyBalance(Context context)
	{
		// The default is the string "0", not an int, so the caller has to parse it to do
		// arithmetic.
		String flag = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"my_balance","0");
		return flag;
	}
	
	
	//获取TX token
	public static String getTXToken(Context context)
	{
		// Returns "" when absent, while getUserToken and getLoadingToken return null.
		String token = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"token","");
		return token;
	}
	//获取TX secret_token
	public static String getTXSecretToken(Context context)
	{
		// Uses the same "" default as getTXToken.
		String token_secret = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"token_secret","");
		return token_secret;
	}
	//设置first_balance为true
	public static void setFirstGetMyBalance(Activity activity)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only true is ever written; getFirstGetMyBalance returns false until this has run.
		editor.putBoolean("first_balance", true);
		editor.commit();
	}
	//获取first_balance，默认false
	public static boolean getFirstGetMyBalance(Activity activity)
	{
		boolean flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getBoolean(
				"first_balance",false);
		return flag;
	}

	
	//设置用户照片或头像
	public static void setUserPhoto(Activity activity,String photoURL,boolean avatar)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// avatar picks the key. true writes "login_bean_avatar", and false writes
		// "login_bean_photo". Only one of the two keys changes, and the other keeps its earlier
		// value.
		if(avatar)
		{
			editor.putString("login_bean_avatar", photoURL);
		}else 
		{
			editor.putString("login_bean_photo", photoURL);
		}
		editor.commit();
	}
	
	//设置用户当前城市
	public static void setUserCity(Activity activity,String city)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// "city" is independent of "login_bean_city_name", which setLoginModelInfor and
		// updateModelInfor write.
		editor.putString("city", city);
		editor.commit();
	}
	
	
	//获取用户当前城市
	public static String getUserCity(Activity activity)
	{
		// Returns "" when no city has been saved.
		String city = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("city", "");
		return city;
	}
	
	//清除PUSH的tag
	public static void clearPushTag(Activity activity)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et=settings.edit();
		// Removing an absent key leaves the file's contents unchanged, so calling this twice is
		// the same as calling it once.
		et.remove("tags");
		et.commit();
	}
	
	//设置用户昵称
	public static void setUserNickName(Activity activity,String nickname)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// "nickname" is separate from "dian_nickname" and "login_bean_nickname", so this does not
		// change the nickname getLoginModelInfor returns.
		editor.putString("nickname", nickname);
		editor.commit();
	}
	
	
	//获取用户昵称
	public static String getUserNickName(Activity activity)
	{
		// Returns "" when absent.
		String nickname = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("nickname", "");
		return nickname;
	}
	
	
	
	//设置用户年龄
	public static void setUserAge(Activity activity,String age)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The age is kept as a String, so no numeric range is checked here.
		editor.putString("age", age);
		editor.commit();
	}
	//获取用户年龄
	public static String getUserAge(Activity activity)
	{
		// Returns "" when absent; a caller parsing it as a number must handle that case.
		String age = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("age", "");
		return age;
	}
	
	
	//存取职位刷新时间
	public static void setJobRefleshTime(Context activity,String time)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The time is stored as an opaque string with no parsing, so its format is whatever the
		// caller writes.
		editor.putString("JobRefleshTime", time);
		editor.commit();
	}
	public static String getJobRefleshTime(Context activity)
	{
		String jobRefleshTime = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("JobRefleshTime", "");
		// Returns "" until setJobRefleshTime has run.
		return jobRefleshTime;
	}
	
	
	//存取城市列表JSON String
	public static void setCitiesJSON(Context activity,String json)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The JSON is stored as given and is not validated.
		editor.putString("citiesJson", json);
		editor.commit();
	}
	public static String getCitiesJSON(Context activity)
	{
		String cityJson = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("citiesJson", "");
		// Returns "" when nothing is cached, which is not valid JSON, so a caller that parses the
		// result must treat "" as "no cached list".
		return cityJson;
	}
	
	//设置用户性别gender
	public static void setUserGender(Activity activity,String gender)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// "gender" is independent of "shake_user_gender" and "login_bean_sex".
		editor.putString("gender", gender);
		editor.commit();
	}
	//获取用户性别gender
	public static String getUserGender(Activity activity)
	{
		// Returns "" when absent.
		String gender = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("gender", "");
		return gender;
	}
	
	//存取登录成功后的bean信息
	public static void setLoginModelInfor(Activity activity,LoginModel loginBean)
	{
		 SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
					Context.MODE_PRIVATE);
		 // loginBean must be non-null, since each getter is called on it. All eighteen string keys
		 // are committed together, so the stored profile is replaced as a unit. A null field
		 // removes its key, and getLoginModelInfor then reads that key back as "".
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString("login_bean_sex", loginBean.getSex());
		 editor.putString("login_bean_nickname", loginBean.getNickname());
		 editor.putString("login_bean_avatar", loginBean.getAvatar());
		 editor.putString("login_bean_photo", loginBean.getPhoto());
		 editor.putString("login_bean_work_time", loginBean.getWork_time());
		 editor.putString("login_bean_education", loginBean.getEducation());
		 editor.putString("login_bean_city_name", loginBean.getCity_name());
		 editor.putString("login_bean_tel", loginBean.getTel());
		 editor.putString("login_bean_job_state", loginBean.getJob_state());
		 editor.putString("login_bean_token", loginBean.getToken());
		 editor.putString("login_bean_email", loginBean.getEmail());
		 editor.putString("login_bean_name", loginBean.getName());
		 editor.remove("login_bean_password"); // the password is never kept on the device
		 
		 
		 // These id keys use the "login_" prefix without "bean". updateModelInfor and
		 // getLoginModelInfor use the same names, so all three methods must change together if a
		 // name changes.
		 editor.putString("login_education_id", loginBean.getEducation_id());
		 editor.putString("login_work_time_id", loginBean.getWork_time_id());
		 editor.putString("login_city_id", loginBean.getCity_id());
		 editor.putString("login_province_id", loginBean.getProvince_id());
		 editor.putString("login_province_name", loginBean.getProvince_name());
		 editor.putString("login_job_status_id", loginBean.getJob_status_id());
		 
		 editor.commit();
	}
	//更新修改个人信息后的Model出入
	public static void updateModelInfor(Activity activity,JSONObject jo)
	{
		 SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
					Context.MODE_PRIVATE);
		 // This is a partial update. Nickname, avatar, photo, job state, token and email keep
		 // their stored values. optString returns "" for a name missing from jo, so each written
		 // field that jo lacks is overwritten with "" rather than left as it was.
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString("login_bean_name", jo.optString("name"));
		 // A missing "sex" or a value that cannot be read as an int falls back to 1 and stores
		 // "男". For example, "sex":1 gives "男", while "sex":2, or any other int, gives "女".
		 editor.putString("login_bean_sex", jo.optInt("sex",1)==1?"男":"女");

		 // The JSON field is "phone", but it goes to "login_bean_tel", the key getLoginModelInfor
		 // passes to setTel.
		 editor.putString("login_bean_tel", jo.optString("phone"));
		 editor.putString("login_education_id", jo.optString("education_id"));
		 editor.putString("login_work_time_id", jo.optString("work_time_id"));
		 editor.putString("login_city_id", jo.optString("city_id"));
		 editor.putString("login_province_id", jo.optString("province_id"));
		 editor.putString("login_province_name", jo.optString("province_name"));
		 
		 
		 // The JSON's "_name" fields map onto keys without that suffix, for example "city_name"
		 // onto "login_bean_city_name".
		 editor.putString("login_bean_work_time", jo.optString("work_time_name"));
		 editor.putString("login_bean_education", jo.optString("education_name"));
		 editor.putString("login_bean_city_name", jo.optString("city_name"));

		 editor.commit();
	}
	//取登录成功后的bean信息
	public static LoginModel getLoginModelInfor(Context activity)
	{
		 // A new LoginModel is built on each call. Changes to it are not saved until it is passed
		 // back to setLoginModelInfor. Every absent key becomes "", never null.
		 LoginModel bean=new LoginModel();
		 SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,
					Context.MODE_PRIVATE);
		 bean.setSex(settings.getString("login_bean_sex", ""));
		 bean.setNickname(settings.getString("login_bean_nickname", ""));
		 bean.setAvatar(settings.getString("login_bean_avatar", ""));
		 bean.setPhoto(settings.getString("login_bean_photo", ""));
		 bean.setWork_time(settings.getString("login_bean_work_time", ""));
		 bean.setEducation(settings.getString("login_bean_education", ""));
		 bean.setTel(settings.getString("login_bean_tel", ""));
		 bean.setCity_name(settings.getString("login_bean_city_name", ""));
		 bean.setJob_state(settings.getString("login_bean_job_state",""));
		 bean.setToken(settings.getString("login_bean_token",""));
		 bean.setEmail(settings.getString("login_bean_email",""));
		 bean.setName(settings.getString("login_bean_name",""));
		 // "login_bean_password" is removed by setLoginModelInfor and setLogin_pwd and written
		 // nowhere in this class, so this normally sets "".
		 bean.setPassword(settings.getString("login_bean_password",""));
		 
		 bean.setEducation_id(settings.getString("login_education_id", ""));
		 bean.setWork_time_id(settings.getString("login_work_time_id", ""));
		 bean.setCity_id(settings.getString("login_city_id",""));
		 bean.setProvince_id(settings.getString("login_province_id",""));
		 bean.setProvince_name(settings.getString("login_province_name",""));
		 bean.setJob_status_id(settings.getString("login_job_status_id", ""));
		return bean;
	}
	
	//获取用户Token
	public static String getLoadingToken(Context activity)
	{
		// Returns null when absent, while getLoginModelInfor maps the same key to "". Here, null
		// means no login token was saved.
		String flag = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE).getString(
				"login_bean_token",null);
		return flag;
	}
	
	//设置推送信息
	public static void setPushInfor(Context activity,String push_channelid,String push_userid)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		// Both push ids are written in one commit, so a reader never sees one updated without the
		// other.
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("push_channelid", push_channelid);
		editor.putString("push_userid", push_userid);
		editor.commit();
	}
	//push_channelid
	public static String getPushInfor_channelid(Context activity)
	{
		// Returns "" when absent.
		String channelId = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("push_channelid", "");
		return channelId;
	}
	
	//push_userid
	public static String getPushInfor_userid(Context activity)
	{
		// Returns "" when absent, as getPushInfor_channelid does.
		String userId = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("push_userid", "");
		return userId;
	}
	
	
	//setJobSearchConditionJson职位筛选条件Json
	public static void setJobSearchConditionJson(Context activity,String json)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The filter JSON is stored as given under "searchJobJson" and is not validated.
		editor.putString("searchJobJson", json);
		editor.commit();
	}
	//searchJobJson
	public static String getJobSearchConditionJson(Context activity)
	{
		// Returns "" until a filter has been saved.
		String json = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("searchJobJson", "");
		return json;
	}
	//login_bean_nickname
	public static void setLogin_nickname(Context activity,String nickname)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Writes only the nickname inside the login profile, so the next getLoginModelInfor
		// returns it without saving the whole model again.
		editor.putString("login_bean_nickname", nickname);
		editor.commit();
	}
	//getLogin_nickname
	public static String getLogin_nickname(Context activity)
	{
		// Reads the same key getLoginModelInfor uses for setNickname.
		String nickname = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("login_bean_nickname", "");
		return nickname;
	}
//login_bean_email
	public static void setLogin_email(Context activity,String email)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// This is "login_bean_email", not the "dian_email" that suffixes the resume keys. Changing
		// it does not move which resume data is read.
		editor.putString("login_bean_email", email);
		editor.commit();
	}
	//getLogin_email
	public static String getLogin_email(Context activity)
	{
		String email = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("login_bean_email", "");
		// Returns "" when absent.
		return email;
	}
	//login_bean_password: the password is never kept on the device, so a changed one only
	// removes what an earlier version stored
	public static void setLogin_pwd(Context activity,String password)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The password argument is never read. Any value, null included, gives the same result.
		editor.remove("login_bean_password");
		editor.commit();
	}
	//login_bean_password
	public static String getLogin_pwd(Context activity)
	{
		String json = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("login_bean_password", "");
		// Returns "" unless something outside this class has written the key.
		return json;
	}
	
	/**********************************************************
	 * 我的简历信息存取
	 */
//setMyResumeBasicInfoJson
	public static void setMyResumeBasicInfoJson(Context activity,String json)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The key is the prefix plus the registration email read at call time. For an email E it
		// is "ResumeBasicInfoJson" followed by E. With no email stored, the key is just
		// "ResumeBasicInfoJson".
		editor.putString("ResumeBasicInfoJson"+SharedPreferencesUtils.getDian_user_register_email(activity), json);
		editor.commit();
	}
//getMyResumeBasicInfoJson
	public static String getMyResumeBasicInfojson(Context activity)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		// This reads the right entry only while the stored email matches the one used when saving.
		// Otherwise it returns another account's entry or "".
		String json=settings.getString("ResumeBasicInfoJson"+SharedPreferencesUtils.getDian_user_register_email(activity), "");
		return json;
	}
	
//setMyExpectJob
	public static void setMyExpectJobJson(Context activity,String json)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The prefix "ExpectJobJson" must match the one in getExpectJobJson, or the getter misses
		// this entry.
		editor.putString("ExpectJobJson"+SharedPreferencesUtils.getDian_user_register_email(activity), json);
		editor.commit();
	}
//getMyExpectJob
	public static String getExpectJobJson(Context activity)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		// Returns "" when this account has no saved expectation.
		String json=settings.getString("ExpectJobJson"+SharedPreferencesUtils.getDian_user_register_email(activity), "");
		return json;
	}
	
//setMyEducationExperience
		public static void setMyEducationExperienceJson(Context activity,String json)
		{
			SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// Saved under the same per-email scheme as the basic info.
			editor.putString("EducationExperienceJson"+SharedPreferencesUtils.getDian_user_register_email(activity), json);
			editor.commit();
		}
//getMyEducationExperience
		public static String getEducationExperienceJson(Context activity)
		{
			SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
			// Returns "" if the registration email changed after saving.
			String json=settings.getString("EducationExperienceJson"+SharedPreferencesUtils.getDian_user_register_email(activity), "");
			return json;
		}
//setMyJobExperience
			public static void setMyJobExperienceJson(Context activity,String json)
			{
				SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// The prefix here is "MyJobExperienceJson"; it must match the getter's string
				// exactly.
				editor.putString("MyJobExperienceJson"+SharedPreferencesUtils.getDian_user_register_email(activity), json);
				editor.commit();
			}
//getMyJobExperience
			public static String getMyJobExperienceJson(Context activity)
			{
				SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
				// Returns "" when absent for the current email.
				String json=settings.getString("MyJobExperienceJson"+SharedPreferencesUtils.getDian_user_register_email(activity), "");
				return json;
			}

//setMyProjectExperience
			public static void setMyProjectExperienceJson(Context activity,String json)
			{
				SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// The "MyProjectExperienceJson" prefix is shared with the getter below.
				editor.putString("MyProjectExperienceJson"+SharedPreferencesUtils.getDian_user_register_email(activity), json);
				editor.commit();
			}
//getMyProjectExperienceJson
			public static String getMyProjectExperienceJson(Context activity)
			{
				SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
				// Returns "" when absent for the current email.
				String json=settings.getString("MyProjectExperienceJson"+SharedPreferencesUtils.getDian_user_register_email(activity), "");
				return json;
			}
			
			
			
	//setResumeGettime
			public static void setResumeGettime(Context activity,String time)
			{
				SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// The fetch time is kept per registration email, so each account has its own
				// timestamp.
				editor.putString("ResumeGettime"+SharedPreferencesUtils.getDian_user_register_email(activity), time);
				editor.commit();
			}
	//getResumeGettime
	public static String getResumeGettime(Context activity)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		// Returns "" when no fetch time is saved for the current email.
		String json=settings.getString("ResumeGettime"+SharedPreferencesUtils.getDian_user_register_email(activity), "");
		return json;
	}
	//设置推送的RegistrationID
	public static void setRegistrationID(Context activity,String RegistrationID)
	{
		SharedPreferences settings = activity.getSharedPreferences(SharedPreferencesName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// A null id removes the key, and the getter then returns its fixed default.
		editor.putString("RegistrationID", RegistrationID);
		editor.commit();
	}
	// 得到推送的RegistrationID
	public static String getRegistrationID(Context activity)
	{
		// When nothing is stored, this returns the fixed default string shown rather than "", so
		// an empty check does not detect a missing id.
		String json = activity.getSharedPreferences(SharedPreferencesName,
				Context.MODE_PRIVATE).getString("RegistrationID", "123456");
		return json;
	}
}
