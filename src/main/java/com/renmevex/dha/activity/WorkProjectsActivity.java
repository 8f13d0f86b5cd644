/*
 * Lets the user add a project-experience entry, or edit one passed in the intent, and posts it to
 * the server. onCreate fills the form when an entry is present and wires both date rows to one
 * shared date picker. onSave checks the fields in order and calls the add or the update endpoint,
 * and the success callback closes the screen. With no option lists to load, every reply on this
 * screen answers a save.
 */
package com.renmevex.dha.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.DateUtil;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.MyProjectExperience;
import com.renmevex.dha.param.TokenBean;
import com.renmevex.dha.widget.DateTimePickDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class WorkProjectsActivity extends BaseActivity implements ConstantInterface, OnClickListener {

	/**
	 * The same name goes to page start in onResume and to page end in onPause for the analytics
	 * tracking.
	 */
	private final String mPageName = "项目经验";
	
	@ViewInject(id = R.id.start_time)
	TextView start_time;
	@ViewInject(id = R.id.end_time)
	TextView end_time;
	AQuery aq;

	DateTimePickDialogUtil dateTimePicKDialog;

	/**
	 * Null when adding; when present, onSave uses the update endpoint and sends the entry id.
	 */
	private MyProjectExperience data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_projects);

		aq = new AQuery(this);
		Serializable sd = getIntent().getSerializableExtra("data");
		if (sd != null) {
			data = (MyProjectExperience) sd;
			aq.find(R.id.project_name).text(data.getName());
			aq.find(R.id.position_name).text(data.getPosition());
			aq.find(R.id.project_description).text(data.getDescription());
			// A stored year and month show with day 01; year 2016 and month 11 give 2016-11-01.
			start_time.setText(data.getTime_start_year() + "-" + data.getTime_start_month() + "-01");
			end_time.setText(data.getTime_end_year() + "-" + data.getTime_end_month() + "-01");
		}

		setTopTitle2("项目经验");
		setBackBtn2();
		setRightTxt2("保存", new OnClickListener() {

			@Override
			public void onClick(View v) {
				onSave();
			}
		});

		dateTimePicKDialog = new DateTimePickDialogUtil(WorkProjectsActivity.this, DateUtil.getFormatToday());

		aq.find(R.id.start_time_row).clicked(this);
		aq.find(R.id.end_time_row).clicked(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	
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
		// Only save requests go through getHttp on this screen, so any success reports RESULT_OK
		// to the launching activity and closes the form.
		if (isEdit()) {
			toast("修改成功");
		} else {
			toast("添加成功");
		}
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Checking stops at the first empty field, which shows a text field's hint or a date prompt; a
	 * request is sent only when all five fields are filled.
	 */
	void onSave() {
		String project_name = aq.find(R.id.project_name).getText().toString();
		String position_name = aq.find(R.id.position_name).getText().toString();
		String project_description = aq.find(R.id.project_description).getText().toString();
		String startTime = start_time.getText().toString();
		String endTime = end_time.getText().toString();

		if (StringUtils.isNullOrEmpty(project_name)) {
			toast(aq.find(R.id.project_name).getEditText().getHint().toString());
		} else if (StringUtils.isNullOrEmpty(position_name)) {
			toast(aq.find(R.id.position_name).getEditText().getHint().toString());
		} else if (StringUtils.isNullOrEmpty(project_description)) {
			toast(aq.find(R.id.project_description).getEditText().getHint().toString());
		} else if (StringUtils.isNullOrEmpty(startTime)) {
			toast("请选择开始时间");
		} else if (StringUtils.isNullOrEmpty(endTime)) {
			toast("请选择结束时间");
		} else {
			// Form fields are added to the token map from TokenBean, and the edit path also adds
			// the entry id.
			Map<String, Object> param = TokenBean.getToken();
			param.put("project_name", project_name);
			param.put("position_name", position_name);
			param.put("start_time", startTime);
			param.put("end_time", endTime);
			param.put("project_description", project_description);

			if (isEdit()) {
				param.put("id", data.getId());
				getHttp("http://www.app.example/api/ios/member/update_project_experience?q=", param);
			} else {
				getHttp("http://www.app.example/api/ios/member/project_experience?q=", param);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both rows share one picker, which writes the chosen date into the TextView passed to it.
		switch (v.getId()) {
		case R.id.start_time_row:
			dateTimePicKDialog.dateTimePicKDialog(start_time);
			break;

		case R.id.end_time_row:
			dateTimePicKDialog.dateTimePicKDialog(end_time);
			break;

		default:
			break;
		}
	}

}
