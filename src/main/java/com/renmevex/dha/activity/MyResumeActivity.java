/*
 * Shows the user's resume: a name and photo from the stored login info, then four sections
 * (expected job, work, education, project) filled from one RESUME_URL reply. onCreate wires the
 * buttons and calls getData, which sets the header and sends the request. onHttpSuccess parses the
 * reply once and hands each parsed list to fill, which rebuilds that section's LinearLayout from
 * its adapter's rows. Row taps and add buttons open editors for result with request codes 1–4, and
 * base info opens with 5. Any editor that returns RESULT_OK triggers a full reload.
 */
package com.renmevex.dha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.adapter.EduBgJianliAdapter;
import com.renmevex.dha.adapter.GenericAdapter;
import com.renmevex.dha.adapter.ProjectJianliAdapter;
import com.renmevex.dha.adapter.WorkExperienceJianliAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.LoginModel;
import com.renmevex.dha.model.MyExpectJobModel;
import com.renmevex.dha.param.TokenBean;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 我的简历：基本信息、求职意向、工作经历、教育经历、项目经验
 */
public class MyResumeActivity extends BaseActivity implements
		View.OnClickListener, ConstantInterface {

	private final String mPageName = "我的简历";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_resume);
		setTopTitle("我的简历");
		setBackBtn();
		// The base-info row plus the four add buttons; onClick has a case for each of these ids.
		int[] ids = { R.id.resume_base_infor, R.id.resume_expect_add,
				R.id.resume_work_add, R.id.resume_edu_add, R.id.resume_project_add };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		getData();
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

	private void getData() {
		LoginModel model = SharedPreferencesUtils.getLoginModelInfor(this);
		((TextView) findViewById(R.id.resume_name)).setText(model.getName());
		// A null or empty photo url falls back to the bundled user_icon; otherwise AQuery loads
		// the image from the url.
		if (!TextUtils.isEmpty(model.getPhoto())) {
			new AQuery(this).id(R.id.resume_photo).image(model.getPhoto());
		} else {
			((ImageView) findViewById(R.id.resume_photo)).setImageResource(R.drawable.user_icon);
		}
		// The sections are not filled here; they are rebuilt in onHttpSuccess when the reply
		// arrives.
		getHttp(RESUME_URL, TokenBean.getToken());
	}

	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		// The result object becomes a string once, and each parser reads its own section from that
		// same text.
		String r = getResult(jsonObject).toString();
		// Expected jobs have no adapter of their own: each row is a simple_list_item_1 TextView
		// that joins type, salary, city and category with StringUtils.get, which skips empty
		// parts, so "全职", "", "北京", "运营" gives "全职|北京|运营". Request codes 1–4 match the add buttons
		// of the same sections in onClick.
		fill(R.id.resume_expect_list, new GenericAdapter<MyExpectJobModel>(this,
				JsonParseUtil.MyExpectJobModelJsonParseMethod(r)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) createListItemView(android.R.layout.simple_list_item_1, null);
				MyExpectJobModel item = getItem(position);
				tv.setText(StringUtils.get(item.getType(), item.getSalary(),
						item.getCity_name(), item.getThird_category_name()));
				return tv;
			}
		}, ExpectWorkActivity.class, 1);
		fill(R.id.resume_work_list, new WorkExperienceJianliAdapter(this,
				JsonParseUtil.MyJobExperienceJsonParseMethod(r)),
				WorkExperienceActivity.class, 2);
		fill(R.id.resume_edu_list, new EduBgJianliAdapter(this,
				JsonParseUtil.MyEducationExperienceJsonParseMethod(r)),
				EducationalBgActivity.class, 3);
		fill(R.id.resume_project_list, new ProjectJianliAdapter(this,
				JsonParseUtil.MyProjectExperienceJsonParseMethod(r)),
				WorkProjectsActivity.class, 4);
	}

	/**
	 * 用适配器的行填充分组，点击行打开编辑页
	 */
	private void fill(int boxId, BaseAdapter adapter, final Class<?> editor,
			final int requestCode) {
		// The old rows are removed first, so a reload after an edit replaces the rows instead of
		// appending them.
		LinearLayout box = (LinearLayout) findViewById(boxId);
		box.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is cast to Serializable so it can travel as the "data" extra; an item type
			// that is not Serializable throws ClassCastException here.
			final Serializable item = (Serializable) adapter.getItem(i);
			// A null convertView means every row is inflated fresh, because the box holds all rows
			// at once instead of recycling them.
			View row = adapter.getView(i, null, box);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// item and requestCode are captured for each row, so a tap opens the editor on
					// that row's own model.
					open(editor, item, requestCode);
				}
			});
			box.addView(row);
		}
	}

	private void open(Class<?> editor, Serializable data, int requestCode) {
		Intent intent = new Intent(this, editor);
		// Add buttons pass null and row taps pass the row's model, both under the "data" key.
		intent.putExtra("data", data);
		startActivityForResult(intent, requestCode);
		// This is the same slide-in-from-the-right pair that AnimUtil.setTransition uses for case
		// 5.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 基本信息（简历照片）
		case R.id.resume_base_infor:
			// Opened directly instead of through open(), because it carries the avator flag
			// instead of a data model and uses request code 5.
			Intent intent = new Intent(this, MyBaseInforActivity.class);
			intent.putExtra("avator", false);
			startActivityForResult(intent, 5);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.resume_expect_add:
			open(ExpectWorkActivity.class, null, 1);
			break;
		case R.id.resume_work_add:
			open(WorkExperienceActivity.class, null, 2);
			break;
		case R.id.resume_edu_add:
			open(EducationalBgActivity.class, null, 3);
			break;
		case R.id.resume_project_add:
			open(WorkProjectsActivity.class, null, 4);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK from any editor reloads the header and all sections, whatever the request
		// code; every other result goes to the superclass.
		if (resultCode == RESULT_OK) {
			getData();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
