/*
 * Form for adding or editing one education record. A "data" extra prefills the fields and switches
 * on edit mode. onCreate also requests the job search conditions, which are cached in shared
 * preferences and parsed into the degree list for the picker. The rows open a single-choice degree
 * dialog or a date picker. "保存" runs onSave, which validates and sends either an update carrying
 * the record id or an add request. One onHttpSuccess serves both kinds of request: the conditions
 * URL is told apart, and any other success toasts, returns RESULT_OK and closes.
 */
package com.renmevex.dha.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.DateUtil;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.JobSearchConditionModel;
import com.renmevex.dha.model.MyEducationExperience;
import com.renmevex.dha.param.TokenBean;
import com.renmevex.dha.widget.DateTimePickDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class EducationalBgActivity extends BaseActivity implements ConstantInterface, View.OnClickListener {

	private final String mPageName = "教育背景";

	AQuery aq;
	/**
	 * Non-null only when a record was passed in; isEdit uses it to choose between update and add.
	 */
	private MyEducationExperience data;
	@ViewInject(id = R.id.end_time)
	TextView end_time;
	@ViewInject(id = R.id.start_time)
	TextView start_time;
	DateTimePickDialogUtil dateTimePicKDialog;
	/**
	 * 学历
	 */
	private List<JobSearchConditionModel> educationList = new ArrayList<JobSearchConditionModel>();
	/**
	 * Set either from the prefilled record or by the dialog; onSave refuses to send while it is
	 * null.
	 */
	private JobSearchConditionModel selectEducation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_educational_bg);
		aq = new AQuery(this);
		Serializable param = getIntent().getSerializableExtra("data");
		if (param != null) {
			data = (MyEducationExperience) param;
			aq.find(R.id.school_name).text(data.getSchool());
			aq.find(R.id.profession_name).text(data.getMajor());
			aq.find(R.id.education_name).text(data.getEducation());
			selectEducation = new JobSearchConditionModel(data.getEducation_id(), data.getEducation());
			// The record holds only years, so "-01-01" is appended, e.g. 2010 becomes
			// "2010-01-01". That string is also what gets sent back as start_time.
			start_time.setText(data.getYear_start() + "-01-01");
			end_time.setText(data.getYear_end() + "-01-01");
		}
		setTopTitle2("教育背景");
		setBackBtn2();
		setRightTxt2("保存", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSave();
			}
		});

		// 日期控件
		dateTimePicKDialog = new DateTimePickDialogUtil(this, DateUtil.getFormatToday());
		aq.find(R.id.education_name_row).clicked(this);
		aq.find(R.id.start_time_row).clicked(this);
		aq.find(R.id.end_time_row).clicked(this);

		// Until this response arrives, educationList is empty and the degree dialog offers no
		// items.
		getHttp("http://www.app.example/api/ios/job/searchcondition");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	private boolean isEdit() {
		return data != null;
	}

	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		// The save requests use other URLs, so any response that is not the conditions load is
		// treated as a completed save.
		if (url.equalsIgnoreCase("http://www.app.example/api/ios/job/searchcondition")) {
			String json = jsonObject.toString();
			SharedPreferencesUtils.setJobSearchConditionJson(this, json);
			initData(json);
		} else {

			if (isEdit()) {
				toast("修改成功");
			} else {
				toast("添加成功");
			}
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	private void initData(String json) {
		// Replaces the whole list, so a dialog opened afterwards lists the degrees parsed from the
		// "education" key.
		educationList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(json, "education");
	}

	/*
	 * 保存
	 */
	void onSave() {

		String school_name = aq.find(R.id.school_name).getText().toString();
		String profession_name = aq.find(R.id.profession_name).getText().toString();
		String startTime = start_time.getText().toString();
		String endTime = end_time.getText().toString();

		// Checks run in the order school, major, degree, start, end. The first failure shows a
		// toast and nothing is sent; the two text fields use their own hints as the message.
		if (StringUtils.isNullOrEmpty(school_name)) {
			toast(aq.find(R.id.school_name).getEditText().getHint().toString());
		} else if (StringUtils.isNullOrEmpty(profession_name)) {
			toast(aq.find(R.id.profession_name).getEditText().getHint().toString());
		} else if (selectEducation == null) {
			toast("请选择学历");
		} else if (StringUtils.isNullOrEmpty(startTime)) {
			toast("请选择开始时间");
		} else if (StringUtils.isNullOrEmpty(endTime)) {
			toast("请选择结束时间");
		} else {
			// The token map from TokenBean carries the form fields; edit mode adds the record id
			// and switches to the update request.
			Map<String, Object> map = TokenBean.getToken();
			map.put("school_name", school_name);
			map.put("profession_name", profession_name);
			map.put("start_time", startTime);
			map.put("end_time", endTime);
			map.put("education_id", selectEducation.getId());
			if (isEdit()) {
				map.put("id", data.getId());
				getHttp("http://www.app.example/api/ios/member/update_education_experience?q=", map);
			} else {
				getHttp("http://www.app.example/api/ios/member/education_experience?q=", map);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.education_name_row:
			showDialog(getStringArray(educationList), R.id.education_name);
			break;
		case R.id.start_time_row:
			// The two date rows differ only in the TextView passed to the shared picker.
			dateTimePicKDialog.dateTimePicKDialog(start_time);
			break;
		case R.id.end_time_row:
			dateTimePicKDialog.dateTimePicKDialog(end_time);
			break;
		}

	}

	/**
	 * Keeps the list order, so dialog index i is educationList index i; an empty list gives an
	 * empty array.
	 */
	private String[] getStringArray(List<JobSearchConditionModel> list) {
		String[] strs = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			strs[i] = list.get(i).getName();
		}
		return strs;
	}

	/**
	 * Index ticked in the open dialog; it is a field shared by every dialog, so showDialog resets
	 * it before each show.
	 */
	int mSingleChoiceID = 0;

	private void showDialog(final String[] str, final int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		mSingleChoiceID = 0;// 将选择ID恢复为0
		builder.setSingleChoiceItems(str,// / 第一个参数指定我们要显示的一组下拉单选框的数据集合
				0, // 第二个参数代表索引，指定默认哪一个单选框被勾选上，0表示默认'0'项被选上
				new DialogInterface.OnClickListener()// 第三个参数给每一个单选项绑定一个监听器
				{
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
				switch (id) {
				case R.id.education_name:
					aq.find(id).text(str[mSingleChoiceID]);
					// Relies on getStringArray keeping order: picking index 2 shows str[2] and
					// stores educationList.get(2).
					selectEducation = educationList.get(mSingleChoiceID);
					break;

				}

			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
}
