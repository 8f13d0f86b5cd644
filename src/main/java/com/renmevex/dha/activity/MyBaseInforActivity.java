/*
 * Shows and edits the signed-in member's basic profile, then saves it or uploads a new picture.
 * onCreate requests the job search conditions, whose work-time and education lists feed the choice
 * dialogs, and it fills the fields from the stored login model. The city comes back through a
 * broadcast from the province/city screen. Saving checks the fields and posts the chosen ids. A
 * picture goes from PhotoCaptureUtil to an upload call and then to a request that records the
 * returned key. onHttpSuccess tells the replies apart by URL and updates shared preferences.
 */
package com.renmevex.dha.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dordeza.app.Manifest;
import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.Constants;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.PhotoCaptureUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.StringUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.CityModel;
import com.renmevex.dha.model.JobSearchConditionModel;
import com.renmevex.dha.model.LoginModel;
import com.renmevex.dha.param.TokenBean;
import com.renmevex.dha.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class MyBaseInforActivity extends BaseActivity implements
		ConstantInterface, PhotoCaptureUtil.OnPhotoCaptureListener {
	@ViewInject(id = R.id.base_infor_tel)
	private EditText tv_tel;
	@ViewInject(id = R.id.base_infor_avatar, click = "onclick")
	private ImageView iv_my; // 我的头像
	@ViewInject(id = R.id.base_infor_name)
	private EditText tv_name; // 姓名
	@ViewInject(id = R.id.base_infor_birthday)
	private TextView tv_birthday; // 出生日期
	@ViewInject(id = R.id.base_infor_sex)
	private TextView tv_sex; // 性别
	@ViewInject(id = R.id.base_infor_edu)
	private TextView tv_edu; // 最高学历
	@ViewInject(id = R.id.base_infor_city)
	private TextView tv_city; // 所在城市
	@ViewInject(id = R.id.base_infor_work_years)
	private TextView tv_years; // 工作年限
	@ViewInject(id = R.id.base_infor_statement)
	private EditText tv_statement; // 个人声明
	@ViewInject(click = "onclick", id = R.id.base_infor_layout_sex) // 点击事件
	private RelativeLayout relativeLayout_sex; // 性别布局
	@ViewInject(click = "onclick", id = R.id.base_infor_layout_name) // 点击事件
	private RelativeLayout relativeLayout_name; // 姓名布局
	@ViewInject(click = "onclick", id = R.id.base_infor_layout_city) // 点击事件
	private RelativeLayout relativeLayout_city; // 所在城市布局
	@ViewInject(click = "onclick", id = R.id.base_infor_layout_birthday) // 点击事件
	private RelativeLayout relativeLayout_birthday; // 出生日期布局
	@ViewInject(click = "onclick", id = R.id.base_infor_layout_edu) // 点击事件
	private RelativeLayout relativeLayout_edu; // 最高学历布局
	@ViewInject(click = "onclick", id = R.id.base_infor_layout_work_years) // 点击事件
	private RelativeLayout relativeLayout_years; // 工作年限布局
	@ViewInject(click = "onclick", id = R.id.base_infor_layout_statement) // 点击事件
	private RelativeLayout relativeLayout_statement; // 个人声明布局
	@ViewInject(click = "onclick", id = R.id.base_infor_layout_tel) // 点击事件
	private RelativeLayout relativeLayout_tel;

	private FinalBitmap fb;
	private PhotoCaptureUtil photoUtil; // 上传照片的工具类
	private MyDialog myDialog; // 自定义对话框
	private final String mPageName = "个人基本信息";
	/**
	 * Stays empty until the search conditions reply is parsed, so the work-years dialog has no
	 * items until then.
	 */
	private List<JobSearchConditionModel> jobAgeList = new ArrayList<JobSearchConditionModel>();// 工龄list
	private List<JobSearchConditionModel> educationList = new ArrayList<JobSearchConditionModel>();// 最高学历

	/**
	 * Along with selectEducation and selectCity, this holds the ids that onSave sends; onSave
	 * refuses to send while any of them is null.
	 */
	private JobSearchConditionModel selectJobAge = null; // 选择的工作年限
	private JobSearchConditionModel selectEducation = null; // 选择的学历
	private CityModel selectCity = null; // 选择的城市

	/**
	 * Index of the highlighted row in the open choice dialog, shared between its item listener and
	 * its confirm button.
	 */
	int mSingleChoiceID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_infor);
		fb = FinalBitmap.create(this);
		fb.configDiskCachePath(Constants.IMAGE_CACHE);
		setTopTitle2("基本信息");
		setBackBtn2();
		setRightTxt2("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSave();
			}
		});

		// Chooses which picture this screen edits: true, the default when the extra is missing,
		// shows and uploads the avatar, and false uses the photo with the upload tag "photo".
		isAvatar = getIntent().getBooleanExtra("avator", true);
		getHttp("http://www.jobapp.example/api/ios/job/searchcondition");

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_JOB_POST_SELECT);
		filter.addAction(ACTION_JOB_CITY_SELECT);
		// Only senders holding the app's broadcast permission reach the receiver, and onDestroy
		// unregisters it.
		registerReceiver(receiver, filter, Manifest.permission.BROADCAST, null);
		// init needs fb to exist and be set up, so it runs after FinalBitmap is created.
		init();
		photoUtil = new PhotoCaptureUtil(this);
		photoUtil.setOnPhotoCaptureListener(this);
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

	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		// Replies are matched by their exact request URL, so each URL string here must equal the
		// one passed to getHttp.
		if (url.equalsIgnoreCase("http://www.jobapp.example/api/ios/job/searchcondition")) {
			String json = jsonObject.toString();
			// The raw conditions JSON is cached in preferences before it is parsed into the two
			// dialog lists.
			SharedPreferencesUtils.setJobSearchConditionJson(this, json);
			initData(json);

		} else if (url.equalsIgnoreCase("http://www.jobapp.example/api/ios/member/essential_info?q=")) {
			toast("保存成功");
			// Replaces the stored member data with the reply's r.member object, so the next init
			// shows what the server saved.
			SharedPreferencesUtils.updateModelInfor(this,
					jsonObject.optJSONObject("r").optJSONObject("member"));
			setResult(RESULT_OK);
			finish();
		} else if (url.equalsIgnoreCase("http://www.jobapp.example/api/ios/member/head_address?q=")) {
			toast("头像修改成功");
			// avator was set in the upload callback before this request went out, so it holds the
			// new image address here.
			SharedPreferencesUtils.setUserPhoto(this, avator, isAvatar);
			fb.display(iv_my, avator);
			setResult(RESULT_OK);
		}
	}

	/**
	 * 页面初始化
	 */
	private void init() {
		// Fields are filled from the locally stored login model, not from the server, so they show
		// the last saved state.
		LoginModel model = SharedPreferencesUtils.getLoginModelInfor(this);
		tv_name.setText(model.getName());
		tv_sex.setText(model.getSex());
		tv_tel.setText(model.getTel());
		tv_city.setText(model.getCity_name());
		tv_years.setText(model.getWork_time());
		tv_edu.setText(model.getEducation());
		fb.configLoadingImage(R.drawable.user_icon);
		fb.configLoadfailImage(R.drawable.user_icon);
		fb.display(iv_my,
				isAvatar ? model.getAvatar() : model.getPhoto());

		// Ids are parsed only when non-empty, and they must be numeric strings. A member with no
		// stored education, for example, leaves selectEducation null, and onSave asks for it
		// again.
		if (!StringUtils.isNullOrEmpty(model.getCity_id())
				&& !StringUtils.isNullOrEmpty(model.getProvince_id())) {
			selectCity = new CityModel();
			selectCity.setCity_id(Integer.parseInt(model.getCity_id()));
			selectCity.setProvince_id(Integer.parseInt(model.getProvince_id()));
		}
		if (!StringUtils.isNullOrEmpty(model.getEducation_id())) {
			selectEducation = new JobSearchConditionModel(
					Integer.parseInt(model.getEducation_id()),
					model.getEducation());
		}
		if (!StringUtils.isNullOrEmpty(model.getWork_time_id())) {
			selectJobAge = new JobSearchConditionModel(
					Integer.parseInt(model.getWork_time_id()),
					model.getWork_time());
		}
	}

	private String avator = "";

	/**
	 * Checks run in a fixed order and only the first failure is toasted. Empty name, for example,
	 * shows the name prompt even when the city is missing too.
	 */
	private void onSave() {
		String name = tv_name.getText().toString();
		String sex = tv_sex.getText().toString();
		String phone = tv_tel.getText().toString();
		String city = tv_city.getText().toString();
		if (StringUtils.isNullOrEmpty(name)) {
			toast("请输入姓名");
		} else if (StringUtils.isNullOrEmpty(sex)) {
			toast("请选择性别");
		} else if (selectEducation == null) {
			toast("请选择最高学历");
		} else if (selectJobAge == null) {
			toast("请选择工作年限");
		} else if (StringUtils.isNullOrEmpty(phone)) {
			toast("请输入手机号码");
		}else if (StringUtils.isNullOrEmpty(city) || selectCity == null) {
			toast("请选择所在城市");
		}  else {
			// Sex is sent as an id: "1" by default, and "2" only when the displayed text matches
			// the second sex option.
			String sexId = "1";
			if ("女".equalsIgnoreCase(sex)) {
				sexId = "2";
			}
			// The request map starts from TokenBean's token fields, and the profile values are
			// added on top.
			Map<String, Object> map = TokenBean.getToken();
			map.put("name", name);
			map.put("sex", sexId);
			map.put("phone", phone);
			map.put("education_id", selectEducation.getId());
			map.put("work_time_id", selectJobAge.getId());
			map.put("province_id", selectCity.getProvince_id());
			map.put("city_id", selectCity.getCity_id());
			map.put("job_status_id", "1");
			getHttp("http://www.jobapp.example/api/ios/member/essential_info?q=", map);
		}
	}

	private void initData(String json) {
		jobAgeList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(
				json, "work_time");
		// 最高学历
		educationList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(
				json, "education");
	}

	/**
	 * Keeps the list order, so a dialog index picks the same element from the model list.
	 */
	private String[] getStringArray(List<JobSearchConditionModel> list) {
		String[] strs = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			strs[i] = list.get(i).getName();
		}
		return strs;
	}

	// 处理城市选择页返回的城市
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_JOB_CITY_SELECT.equals(intent.getAction())) {
				List<CityModel> selectedCityList = (List<CityModel>) intent
						.getSerializableExtra("CitySeletList");
				if (selectedCityList != null && selectedCityList.size() > 0) {
					// Only the first city in the returned list is used, and its province and city
					// ids go out with the next save.
					selectCity = selectedCityList.get(0);
					tv_city.setText(selectCity.getCity_name());
				}
			}
		}
	};

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.base_infor_avatar:
			showUploadDialog();
			break;
		case R.id.base_infor_layout_sex: // 性别
			showDialog(SEX, 0);
			break;
		case R.id.base_infor_layout_edu: // 学历
			showDialog(getStringArray(educationList), 1);
			break;
		case R.id.base_infor_layout_work_years: // 工龄
			showDialog(getStringArray(jobAgeList), 2);
			break;
		// The city screen is started without a result code, so its choice arrives through the
		// broadcast receiver.
		case R.id.base_infor_layout_city: {
			Intent intent = new Intent(MyBaseInforActivity.this,
					ProvinceCityActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
		default:
			break;
		}
	}

	private void showDialog(final String[] items, final int flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Reset so each dialog starts on item 0, which matches the checked index given to
		// setSingleChoiceItems. Confirming without touching a row therefore picks the first item.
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
						// An empty array means the conditions have not loaded yet, and indexing it
						// would throw.
						if (items.length == 0) {
							return; // the conditions have not loaded: nothing to pick
						}
						switch (flag) {
						//性别
						case 0:
							tv_sex.setText(items[mSingleChoiceID]);
							break;
						// 学历
						case 1:
							tv_edu.setText(items[mSingleChoiceID]);
							// The model at the same index is stored because getStringArray built
							// items from educationList in order.
							selectEducation = educationList.get(mSingleChoiceID);
							break;
						// 工龄
						case 2:
							tv_years.setText(items[mSingleChoiceID]);
							selectJobAge = jobAgeList.get(mSingleChoiceID);
							break;
						default:
							break;
						}
					}
				});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * 显示上传文件对话框
	 */
	private void showUploadDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.my_dialog_upload,
				null);
		TextView camera = (TextView) v.findViewById(R.id.my_dialog_upload_camer);
		TextView locality = (TextView) v.findViewById(R.id.my_dialog_upload_locality);
		TextView cancle = (TextView) v.findViewById(R.id.my_dialog_upload_cancle);
		// The flag decides the picture source. 1 and 0 start capture through PhotoCaptureUtil,
		// while 2 only closes the dialog.
		camera.setOnClickListener(new UploadDialogOnClick(1));
		locality.setOnClickListener(new UploadDialogOnClick(0));
		cancle.setOnClickListener(new UploadDialogOnClick(2));
		myDialog = new MyDialog(this, "选择相片", v, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
			}
		}, 9);
		myDialog.show();
	}

	class UploadDialogOnClick implements View.OnClickListener {
		int upload_flag = 0;

		public UploadDialogOnClick(int upload_flag) {
			super();
			this.upload_flag = upload_flag;
		}

		@Override
		public void onClick(View v) {
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (upload_flag < 2) {
				// The chosen picture comes back through onActivityResult and then onPhotoCaptured.
				photoUtil.startActivity(upload_flag, 300, 300, IMAGE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result goes to PhotoCaptureUtil, and it calls back onPhotoCaptured with a
		// file path.
		photoUtil.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPhotoCaptured(String path) {
		saveAvator(path);
	}

	private boolean isAvatar = true;

	/**
	 * Works in two steps. The file is uploaded with a tag, and on success the returned key is sent
	 * to the member head-address endpoint. onHttpSuccess then stores and shows the image.
	 */
	private void saveAvator(String pic) {
		AQuery aq = new AQuery(this);
		String url = "http://www.jobapp.example/commom/upload";
		HashMap<String, Object> params = new HashMap<String, Object>(2);
		params.put("tag", isAvatar ? "avatar" : "photo");
		params.put("file", new File(pic));
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject obj, AjaxStatus status) {
				// Success needs both an HTTP 200 status and a true "success" field, otherwise the
				// failure toast is shown. The key is read from the first element of the data
				// array.
				if (status.getCode() == 200 && obj.optBoolean("success")) {
					Map<String, Object> map = TokenBean.getToken();
					String key = obj.optJSONArray("data").optJSONObject(0)
							.optString("key");
					avator = "http://images.jobapp.example/" + key;
					// The server gets only the key, while the full image address is kept locally
					// in avator for display.
					map.put("address", key);
					map.put("tag", isAvatar ? "avatar" : "photo");
					getHttp("http://www.jobapp.example/api/ios/member/head_address?q=", map);
				} else {
					toast("修改头像失败，请重试");
				}
			}
		});

	}
}
