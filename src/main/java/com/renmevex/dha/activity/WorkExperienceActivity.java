/*
 * Lets the user add a work-experience entry, or edit one passed in the intent, and submits it to
 * the server. onCreate fills the form from the optional entry, requests the search conditions and
 * wires up the picker rows. The reply fills three option lists, which showDialog turns into
 * single-choice dialogs that store the chosen models in the select fields. onSave checks the text
 * fields, the selections and both dates in a fixed order, then posts to the add or the update
 * endpoint. The success callback tells the two kinds of reply apart by URL.
 */
package com.renmevex.dha.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.renmevex.dha.model.MyJobExperience;
import com.renmevex.dha.param.TokenBean;
import com.renmevex.dha.widget.DateTimePickDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class WorkExperienceActivity extends BaseActivity implements
		ConstantInterface, OnClickListener {
	
	/**
	 * Page name given to the analytics page tracking; onResume and onPause must use the same
	 * value.
	 */
	private final String mPageName = "工作经验";
	
	@ViewInject(id = R.id.start_time)
	TextView start_time;
	@ViewInject(id = R.id.end_time)
	TextView end_time;
	AQuery aq;

	DateTimePickDialogUtil dateTimePicKDialog;

	/**
	 * Entry being edited, or null when adding; isEdit and the endpoint chosen in onSave depend on
	 * it.
	 */
	private MyJobExperience data;

	/**
	 * Option lists for the three pickers; they stay empty until the search conditions arrive, so a
	 * picker opened earlier has no items.
	 */
	private List<JobSearchConditionModel> companyList = new ArrayList<JobSearchConditionModel>();
	private List<JobSearchConditionModel> industryList = new ArrayList<JobSearchConditionModel>();
	private List<JobSearchConditionModel> salaryList = new ArrayList<JobSearchConditionModel>();
	/**
	 * Chosen options whose ids are sent on save; onSave will not submit while any of them is null.
	 */
	private JobSearchConditionModel selectCompany = null;
	private JobSearchConditionModel selectIndustry = null;
	private JobSearchConditionModel selectSalary = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_experience);

		aq = new AQuery(this);
		Serializable sd = getIntent().getSerializableExtra("data");
		if (sd != null) {
			data = (MyJobExperience) sd;
			aq.find(R.id.company_name).text(data.getCompany());
			aq.find(R.id.department_name).text(data.getDepartment());
			aq.find(R.id.job_name).text(data.getJob());
			aq.find(R.id.job_description).text(data.getDescription());
			
			aq.find(R.id.company_range).text(data.getPeople());
			// Rebuilding each selection from its stored id lets an edited entry be saved without
			// reopening any picker.
			selectCompany = new JobSearchConditionModel(data.getCompany_range_id(), data.getPeople());
			
			aq.find(R.id.industry).text(data.getIndustry_name());
			selectIndustry = new JobSearchConditionModel(data.getIndustry_id(), data.getIndustry_name());
			
			aq.find(R.id.salary).text(data.getSalary());
			selectSalary = new JobSearchConditionModel(data.getSalary_id(), data.getSalary());
			
			// Only a year and a month are stored, so the day is fixed to 01; year 2015 and month 3
			// show as 2015-3-01, and onSave sends that text back unchanged.
			start_time.setText(data.getTime_start_year() + "-" + data.getTime_start_month() + "-01");
			end_time.setText(data.getTime_end_year() + "-" + data.getTime_end_month() + "-01");
		}
		
		
		setTopTitle2("工作经历");
		setBackBtn2();
		setRightTxt2("保存", new OnClickListener() {

			@Override
			public void onClick(View v) {
				onSave();
			}
		});

		// One picker, built with today's formatted date, serves both time rows and writes into
		// whichever TextView each click passes to it.
		dateTimePicKDialog = new DateTimePickDialogUtil(WorkExperienceActivity.this, DateUtil.getFormatToday());

		// Requested on every create; the reply reaches onHttpSuccess, which fills the picker
		// lists.
		getHttp("http://www.app.example/api/ios/job/searchcondition");

		aq.find(R.id.company_range_row).clicked(this);
		aq.find(R.id.industry_row).clicked(this);
		aq.find(R.id.salary_row).clicked(this);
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
		// Search conditions are cached and parsed; any other response answers a save
		if (url.equalsIgnoreCase("http://www.app.example/api/ios/job/searchcondition")) {
			// The raw JSON is cached in shared preferences before it is parsed.
			String json = jsonObject.toString();
			SharedPreferencesUtils.setJobSearchConditionJson(this, json);
			initData(json);
		} else {
			// A successful save returns RESULT_OK to the launching activity and closes the form;
			// only the toast text depends on add or edit mode.
			if(isEdit()){
				toast("修改成功");
			}else{
				toast("添加成功");
			}
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	private void initData(String json) {
		// Each list is parsed from its own key in the same response and replaces the empty
		// default.
		companyList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(
				json, "company_range");
		industryList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(
				json, "industry_range");
		salaryList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(
				json, "salary_range");
	}

	/**
	 * Names are copied in list order, so a dialog index also indexes the matching list; an empty
	 * list gives an empty array.
	 */
	private String[] getStringArray(List<JobSearchConditionModel> list) {
		String[] str = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			str[i] = list.get(i).getName();
		}
		return str;
	}

	/**
	 * Checks run top to bottom and stop at the first failure; an empty text field shows its own
	 * hint as the message, so the user sees what is missing.
	 */
	void onSave() {
		String company_name = aq.find(R.id.company_name).getText().toString();
		String department_name = aq.find(R.id.department_name).getText().toString();
		String job_name = aq.find(R.id.job_name).getText().toString();
		String job_description = aq.find(R.id.job_description).getText().toString();
		String startTime = start_time.getText().toString();
		String endTime = end_time.getText().toString();

		if (StringUtils.isNullOrEmpty(company_name)) {
			toast(aq.find(R.id.company_name).getEditText().getHint().toString());
		} else if (StringUtils.isNullOrEmpty(department_name)) {
			toast(aq.find(R.id.department_name).getEditText().getHint().toString());
		} else if (StringUtils.isNullOrEmpty(job_name)) {
			toast(aq.find(R.id.job_name).getEditText().getHint().toString());
		} else if (StringUtils.isNullOrEmpty(job_description)) {
			toast(aq.find(R.id.job_description).getEditText().getHint().toString());
		} else if (selectCompany == null) {
			toast("请选择公司规模");
		} else if (selectIndustry == null) {
			toast("请选择行业领域");
		} else if (selectSalary == null) {
			toast("请选择薪资水平");
		} else if (StringUtils.isNullOrEmpty(startTime)) {
			toast("请选择开始时间");
		} else if (StringUtils.isNullOrEmpty(endTime)) {
			toast("请选择结束时间");
		} else {
			// The token map from TokenBean is the base of the request, and the form text plus the
			// three selected ids are added to it.
			Map<String, Object> param = TokenBean.getToken();
			param.put("company_name", company_name);
			param.put("department_name", department_name);
			param.put("job_name", job_name);
			param.put("industry_id", selectIndustry.getId());
			param.put("salary_id", selectSalary.getId());
			param.put("company_range_id", selectCompany.getId());
			param.put("start_time", startTime);
			param.put("end_time", endTime);
			param.put("job_description", job_description);
			
			// Edit mode adds the entry id and calls the update endpoint; add mode sends no id.
			if(isEdit()){
				param.put("id", data.getId());
				getHttp("http://www.app.example/api/ios/member/update_job_experience?q=", param);
			}else{
				getHttp("http://www.app.example/api/ios/member/job_experience?q=", param);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each time row opens the date picker for its TextView; each option row opens a dialog
		// built from the matching list, keyed by the view that will show the choice.
		switch (v.getId()) {
		case R.id.start_time_row:
			dateTimePicKDialog.dateTimePicKDialog(start_time);
			break;

		case R.id.end_time_row:
			dateTimePicKDialog.dateTimePicKDialog(end_time);
			break;

		case R.id.salary_row:
			showDialog(getStringArray(salaryList), R.id.salary);

			break;

		case R.id.company_range_row:
			showDialog(getStringArray(companyList), R.id.company_range);

			break;

		case R.id.industry_row:
			showDialog(getStringArray(industryList), R.id.industry);

			break;

		default:
			break;
		}
	}
	/**
	 * Index of the highlighted option, shared by every dialog this screen opens and reset each
	 * time one is shown.
	 */
	int mSingleChoiceID = 0;

	private void showDialog(final String[] items, final int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Reset to 0 to match the item preselected below, so confirming without a tap picks the
		// first option; a three-item list confirmed at once selects index 0.
		mSingleChoiceID = 0;
		builder.setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						mSingleChoiceID = whichButton;
					}
				});
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						if (items.length == 0) {
							return; // the conditions have not loaded: nothing to pick
						}
						// The target view id picks the selection to update: the view shows the
						// chosen name, and the select field takes the model at the same index.
						switch (id) {
						case R.id.salary:
							aq.find(id).text(items[mSingleChoiceID]);
							selectSalary = salaryList.get(mSingleChoiceID);
							break;
						case R.id.industry:
							aq.find(id).text(items[mSingleChoiceID]);
							selectIndustry = industryList.get(mSingleChoiceID);
							break;
						case R.id.company_range:
							aq.find(id).text(items[mSingleChoiceID]);
							selectCompany = companyList.get(mSingleChoiceID);
							break;

						default:
							break;
						}
					}
				});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
}
