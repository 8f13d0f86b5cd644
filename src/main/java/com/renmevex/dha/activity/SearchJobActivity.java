/*
 * Lets the user build a job search from a keyword, chosen job categories and cities, and five
 * single-choice conditions (salary, work years, education, job nature, refresh time), then
 * broadcasts the result and closes. Four of the condition lists come from a JSON response that is
 * fetched over HTTP once and cached in shared preferences; later launches parse the cached copy
 * instead. Categories and cities are picked in separate screens that report back through
 * broadcasts caught by the receiver registered in onCreate. Each dialog choice updates both a
 * label and a stored model, and submit reads those models to fill the broadcast extras.
 */
package com.renmevex.dha.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordeza.app.Manifest;
import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.ConfigData;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.CityModel;
import com.renmevex.dha.model.JobSearchConditionModel;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：搜索职位<br>
 */
public class SearchJobActivity extends BaseActivity implements ConstantInterface{
	@ViewInject(id=R.id.activityjob_search_et)private EditText et_search_content;
	@ViewInject(id=R.id.activityjob_search_address_tv)private TextView tv_address;
	@ViewInject(id=R.id.activityjob_search_job_tv)private TextView tv_job;
	@ViewInject(id=R.id.activityjob_search_xue_li_tv)private TextView tv_xueli;
	@ViewInject(id=R.id.activityjob_search_xingzhi_tv)private TextView tv_xing_zhi;
	@ViewInject(id=R.id.activityjob_search_refresh_time_tv)private TextView tv_refresh_time;
	@ViewInject(id=R.id.activityjob_search_yue_xin_tv)private TextView tv_yue_xin;
	@ViewInject(id=R.id.activityjob_search_work_years_tv)private TextView tv_work_years;
	/**
	 * The layouts and the submit button route their clicks to onclick by the annotation's click
	 * name, so renaming onclick unbinds every one of them.
	 */
	@ViewInject(click="onclick",id=R.id.activityjob_search_refresh_time_layout)private LinearLayout layout_refresh_time;
	@ViewInject(click="onclick",id=R.id.activityjob_search_xue_li_layout)private LinearLayout layout_xue_li;
	@ViewInject(click="onclick",id=R.id.activityjob_search_xingzhi_layout)private LinearLayout layout_xing_zhi;
	@ViewInject(click="onclick",id=R.id.activityjob_search_yue_xin_layout)private LinearLayout layout_yue_xin;
	@ViewInject(click="onclick",id=R.id.activityjob_search_work_years_layout)private LinearLayout layout_work_years;
	@ViewInject(click="onclick",id=R.id.activityjob_search_job_layout)private LinearLayout layout_job;
	@ViewInject(click="onclick",id=R.id.activityjob_search_address_layout)private LinearLayout layout_address;
	@ViewInject(click="onclick",id=R.id.activityjob_search_submit)private Button btn_submit;
	@ViewInject(id=R.id.job_search_progress_page)private RelativeLayout progressPage;
	@ViewInject(id=R.id.job_search_progress)private ProgressBar progressDialog;
	
	private final String TAG = "SearchJobActivity";
	/**
	 * These four lists are replaced wholesale by initData; until it runs they stay empty and their
	 * dialogs show no items.
	 */
	private List<JobSearchConditionModel> salaryList = new ArrayList<JobSearchConditionModel>();
	private List<JobSearchConditionModel> jobAgeList = new ArrayList<JobSearchConditionModel>();
	private List<JobSearchConditionModel> educationList = new ArrayList<JobSearchConditionModel>();
	private List<JobSearchConditionModel> jobNatureList = new ArrayList<JobSearchConditionModel>();
	/**
	 * Refresh time is the one condition list filled in code rather than from the server JSON.
	 */
	private List<JobSearchConditionModel> refreshTimeList = new ArrayList<JobSearchConditionModel>();
	
	/**
	 * Both lists are overwritten by the broadcast receiver; submit sends the category list as it
	 * is but uses only the first city.
	 */
	private List<JobSearchConditionModel> selectedPost = new ArrayList<JobSearchConditionModel>();
	private List<CityModel> selectedCityList = new ArrayList<CityModel>();
	
	/**
	 * Each selection starts as a fresh model, so if the user never opens a dialog, submit sends
	 * whatever id a default model returns.
	 */
	private JobSearchConditionModel selectSalary = new JobSearchConditionModel();
	private JobSearchConditionModel selectJobAge = new JobSearchConditionModel();
	private JobSearchConditionModel selectEducation = new JobSearchConditionModel();
	private JobSearchConditionModel selectJobNature = new JobSearchConditionModel();
	private JobSearchConditionModel selectRefresh_time = new JobSearchConditionModel();
	
	private final String mPageName = "职位搜索";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_search);
		setTopTitle2("职位搜索");
		setBackBtn2();
		
		// A dialog index maps straight to a position here, so this order decides which entry each
		// choice picks; entry 0 carries the "不限" label that checkFieldIsChanged treats as unset.
		refreshTimeList.add(new JobSearchConditionModel(0, "不限"));
		refreshTimeList.add(new JobSearchConditionModel(1, "一天"));
		refreshTimeList.add(new JobSearchConditionModel(2, "三天"));
		refreshTimeList.add(new JobSearchConditionModel(3, "一周"));
		refreshTimeList.add(new JobSearchConditionModel(4, "一个月"));
		
		// Any non-empty cached JSON skips the network; getData writes the cache only after a
		// successful reply, so the first launch fetches and later ones parse the stored copy.
		String job_condition_json = SharedPreferencesUtils.getJobSearchConditionJson(this);
		if (StringUtils.isNullOrEmpty(job_condition_json)) {
			getData();
		}else {
			getLocalData();
		}
		// Registered with a permission, so only senders holding it reach this receiver; onDestroy
		// must unregister it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_JOB_POST_SELECT);
		intentFilter.addAction(ACTION_JOB_CITY_SELECT);
		registerReceiver(receiver, intentFilter, Manifest.permission.BROADCAST, null);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Analytics page timing starts in onResume and ends here, so the two calls stay paired.
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 点击监听
	 * @param v
	 */
	public void onclick(View v){
		// The category and address rows open picker screens whose results come back through the
		// receiver, not a result callback; the five condition rows open dialogs, where the flag
		// 1–5 tells showDialog which label, list and selection to update.
		switch (v.getId()) {
		case R.id.activityjob_search_job_layout://职位
			Intent intent_post = new Intent(this,JobSearchPostSelectActivity.class);
			startActivity(intent_post);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.activityjob_search_address_layout://地址
			Intent intent = new Intent(this,ProvinceCityActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.activityjob_search_yue_xin_layout://月薪
			showDialog(getStringArray(salaryList), 1);
			break;
		case R.id.activityjob_search_work_years_layout://工作年限
			showDialog(getStringArray(jobAgeList), 2);
			break;
		case R.id.activityjob_search_xue_li_layout://学历
			showDialog(getStringArray(educationList), 3);
			break;
		case R.id.activityjob_search_xingzhi_layout://工作性质
			showDialog(getStringArray(jobNatureList), 4);
			break;
		case R.id.activityjob_search_refresh_time_layout://刷新时间
			showDialog(getStringArray(refreshTimeList), 5);
			break;
		case R.id.activityjob_search_submit://提交
			submit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The same JSON string is parsed four times, once per key; each list's order must match the
	 * names shown, since showDialog maps a dialog index back to a list index.
	 */
	private void initData(String result) {
		salaryList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(result, "salary_range");
		jobAgeList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(result, "work_time");
		educationList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(result, "education");
		jobNatureList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(result, "job_nature");
	}
	/**
	 * Shared by the two dialog listeners: the item listener writes it and the OK listener reads
	 * it.
	 */
	int mSingleChoiceID = 0;
	private void showDialog(final String[] str,final int flag){   
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The list preselects index 0 and the item listener fires only on a tap, so this reset
		// makes OK without a tap pick the first entry rather than an index left from an earlier
		// dialog.
		mSingleChoiceID = 0;
		builder.setSingleChoiceItems(str, 0, new DialogInterface.OnClickListener() {   
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				mSingleChoiceID = whichButton;
			}   
		});       
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {            
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if (str.length == 0) {
					return; // the conditions have not loaded: nothing to pick
				}
				// str was built from the same list by getStringArray, so str[i] and list.get(i)
				// are the same entry; choosing the third salary item sets both the label and
				// selectSalary from index 2.
				switch (flag) {
				case 1:
					tv_yue_xin.setText(str[mSingleChoiceID]);
					selectSalary = salaryList.get(mSingleChoiceID);
					break;
				case 2:
					tv_work_years.setText(str[mSingleChoiceID]);
					selectJobAge = jobAgeList.get(mSingleChoiceID);
					break;
				case 3:
					tv_xueli.setText(str[mSingleChoiceID]);
					selectEducation = educationList.get(mSingleChoiceID);
					break;
				case 4:
					tv_xing_zhi.setText(str[mSingleChoiceID]);
					selectJobNature = jobNatureList.get(mSingleChoiceID);
					break;
				case 5:
					tv_refresh_time.setText(str[mSingleChoiceID]);
					selectRefresh_time = refreshTimeList.get(mSingleChoiceID);
					break;
				default:
					break;
				}
			}
		});       
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});   
		builder.create().show();
	}
	/**
	 * 读取本地缓存的搜索条件
	 */
	private void getLocalData() {
		// Reads the cache again instead of taking onCreate's string; onCreate calls this only when
		// that string is non-empty.
		String job_condition_json = SharedPreferencesUtils.getJobSearchConditionJson(this);
		initData(job_condition_json);
	}
	public void getData(){
		FinalHttp fh = new FinalHttp();
		// onStart shows the full-screen progress page, and both onSuccess and onFailure hide it,
		// so every outcome clears the overlay.
		fh.get("http://www.app-host.example/api/ios/job/searchcondition", new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressPage.setVisibility(View.GONE);
				try {
					JSONObject jsonObject = new JSONObject(t);
					// The message is read before the success check so that both error branches can
					// show it; a body without r.result drops into the JSONException branch and
					// shows the network message.
					String msg = jsonObject.getJSONObject("r").getString("result");
					if (isSuccess(jsonObject)) {
						initData(t);
						// The raw reply is cached only after success, so error replies never
						// replace the stored conditions.
						SharedPreferencesUtils.setJobSearchConditionJson(SearchJobActivity.this, t);
					}else {
						if (isSessionOut(jsonObject)) {
							toast(msg);
							goToHomeActivityByToken(0,SearchJobActivity.this);
						}else {
							toast(msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					toast(R.string.check_net_txt);
				}
			}
			@Override
			public void onStart() {
				progressPage.setVisibility(View.VISIBLE);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressPage.setVisibility(View.GONE);
				toast(R.string.check_net_txt);
			}
		});
	}
	/**
	 * Builds dialog labels in list order; an empty list yields an empty array, which the OK
	 * handler guards against.
	 */
	private String[] getStringArray(List<JobSearchConditionModel> list){
		String[] strs = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			if (ConfigData.DEBUG) Log.d(TAG, "getStringArrayi = "+list.get(i).getName());
			strs[i] = list.get(i).getName();
		}
		return strs;
	}
	@SuppressLint("NewApi")
	private boolean checkFieldIsChanged(String str){
		if (str != null && !str.isEmpty() && !"不限".equals(str)) {
			return true;
		}else {
			return false;
		}
	}
	@SuppressLint("NewApi")
	private boolean checkSearchCondition(){
		boolean resulte = true;
		if (checkFieldIsChanged(tv_job.getText().toString()) || checkFieldIsChanged(tv_address.getText().toString())
				|| checkFieldIsChanged(tv_xueli.getText().toString()) || checkFieldIsChanged(tv_yue_xin.getText().toString()) 
				|| checkFieldIsChanged(tv_work_years.getText().toString()) || checkFieldIsChanged(tv_xing_zhi.getText().toString()) 
				|| checkFieldIsChanged(tv_refresh_time.getText().toString()) || 
				(et_search_content.getText().toString()!=null && !et_search_content.getText().toString().isEmpty()) ) {
				resulte = true;
		}else{
				resulte = false;
		}
		return resulte;
	}
	
	private void submit(){
		// Both outcomes send this one action, and DateType tells the receiver which case applies:
		// 2 carries every filter, 1 carries none.
		Intent intent = new Intent(ACTION_JOB_CITY_SEARCH_SUBMIT);
		if (checkSearchCondition()) {
			if (selectedCityList != null && selectedCityList.size() > 0) {
				// Ids go out as strings, and as empty strings when no city was chosen.
				intent.putExtra("province_id", selectedCityList.get(0).getProvince_id()+"");
				intent.putExtra("city_id", selectedCityList.get(0).getCity_id()+"");
			}else {
				intent.putExtra("province_id", "");
				intent.putExtra("city_id", "");
			}
			intent.putExtra("keyword", et_search_content.getText().toString());
			// The cast picks the Serializable overload of putExtra, since Intent has no overload
			// for a List.
			intent.putExtra("categorys", (Serializable) selectedPost);
			intent.putExtra("salary_id", selectSalary.getId()+"");
			intent.putExtra("experience_id", selectJobAge.getId()+"");
			intent.putExtra("education_id", selectEducation.getId()+"");
			intent.putExtra("refresh_time", selectRefresh_time.getId()+"");
			intent.putExtra("job_nature_id", selectJobNature.getId()+"");
			intent.putExtra("DateType", 2);
			// Only receivers holding the permission get this; the screen then closes with the
			// back-style animation.
			sendBroadcast(intent, Manifest.permission.BROADCAST);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}else{
			intent.putExtra("DateType", 1);
			sendBroadcast(intent, Manifest.permission.BROADCAST);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}
	private BroadcastReceiver receiver = new BroadcastReceiver(){
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action carries a serialized list under its own key; when the extra is absent,
			// the field becomes null and the label keeps its old text.
			if (ACTION_JOB_POST_SELECT.equals(intent.getAction())) {
				selectedPost = (List<JobSearchConditionModel>) intent.getSerializableExtra("PostSeletList");
				StringBuffer post = new StringBuffer();
				if (selectedPost != null) {
					for (int i = 0; i <selectedPost.size(); i++) {
						JobSearchConditionModel item = selectedPost.get(i);
						post.append(item.getName());
						// The separator goes only between items: names A, B and C give "A/B/C",
						// and an empty list gives an empty label.
						if (i < selectedPost.size() - 1) {
							post.append("/");
						}
					}
					tv_job.setText(post.toString());
				}
			}else if (ACTION_JOB_CITY_SELECT.equals(intent.getAction())) {
				selectedCityList = (List<CityModel>) intent.getSerializableExtra("CitySeletList");
				StringBuffer city = new StringBuffer();
				if (selectedCityList != null) {
					for (int i = 0; i < selectedCityList.size(); i++) {
						CityModel item = selectedCityList.get(i);
						city.append(item.getCity_name());
						if (i < selectedCityList.size() - 1) {
							city.append("/");
						}
					}
					tv_address.setText(city.toString());
				}
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}
}
