/*
 * Lets the user fill in or edit an expected job (work nature, monthly salary, city and positions)
 * and save it to the server. When launched with a "data" extra, it prefills the screen and the
 * selections and later sends an update; otherwise it sends an add. Work nature and salary options
 * come from a search-condition request whose JSON is cached and parsed into two lists that feed
 * single-choice dialogs. City and position picks come back from other screens as broadcasts,
 * caught by a receiver registered in onCreate and unregistered in onDestroy. onSave checks all
 * four selections before building the request.
 */
package com.renmevex.dha.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.dordeza.app.Manifest;
import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.application.BaseApplication;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.CityModel;
import com.renmevex.dha.model.JobSearchConditionModel;
import com.renmevex.dha.model.LoginModel;
import com.renmevex.dha.model.MyExpectJobModel;
import com.renmevex.dha.param.CategoryBean;
import com.renmevex.dha.param.JobExpectedBean;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 期待工作
 * 
 * 
 */
public class ExpectWorkActivity extends BaseActivity implements ConstantInterface, View.OnClickListener {

    /**
     * Bound to this activity in onCreate before the receiver is registered, so every view lookup
     * and text update in the receiver and the dialogs goes through a ready instance.
     */
    AQuery aq;
    /**
     * The same name goes to page start in onResume and to page end in onPause, so the analytics
     * agent can pair them.
     */
    private final String mPageName = "期望工作";
    
    /**
     * Non-null only when an existing record was passed in; isEdit relies on this to choose update
     * over add, and onSave reads its id.
     */
    private MyExpectJobModel data;
    
    /**
     * Starts empty, so onSave rejects the save until a position is chosen or prefilled; the
     * receiver swaps in the whole list on each position broadcast.
     */
    private List<JobSearchConditionModel> selectedPost = new ArrayList<JobSearchConditionModel>();
    /**
     * Several cities may be held, but onSave sends only the first entry's province and city ids.
     */
    private List<CityModel> selectedCityList = new ArrayList<CityModel>();

    //广播接收者，监听岗位、城市选择
    private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action carries a serializable list; the matching field is replaced by it and
			// the names are joined for display. For example, positions named Sales and Design give
			// "Sales/Design", because the separator is added only while i is below the last index.
			if (ACTION_JOB_POST_SELECT.equals(intent.getAction())) {
				selectedPost = (List<JobSearchConditionModel>) intent.getSerializableExtra("PostSeletList");
				StringBuffer post = new StringBuffer();
				if(selectedPost != null) {
		            for (int i=0; i<selectedPost.size(); i++) {
		            	JobSearchConditionModel item = selectedPost.get(i);
		                post.append(item.getName());
		                if (i < selectedPost.size()-1) {
		                	post.append("/");
		                }
		            }
		            aq.find(R.id.position).text(post.toString());
				}
            } else if (ACTION_JOB_CITY_SELECT.equals(intent.getAction())) {
				// City names are joined the same way, reading getCity_name for each item.
				selectedCityList = (List<CityModel>) intent.getSerializableExtra("CitySeletList");
				StringBuffer city = new StringBuffer();
				if(selectedCityList != null) {
		            for (int i=0; i<selectedCityList.size(); i++) {
		            	CityModel item = selectedCityList.get(i);
		                city.append(item.getCity_name());
		                if (i < selectedCityList.size()-1) {
		                	city.append("/");
		                }
		            }
		            aq.find(R.id.city).text(city.toString());
				}
            }
		}
    	
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expect_work);
        aq = new AQuery(this);

        setTopTitle2("期望工作");
        setBackBtn2();
        setRightTxt2("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        
        // Edit mode shows the stored values and rebuilds each selection from the stored ids, so
        // saving works without reopening any picker.
        Serializable param = getIntent().getSerializableExtra("data");
        if (param != null) {
            data = (MyExpectJobModel)param;
            aq.find(R.id.job).text(data.getType());
            aq.find(R.id.salary).text(data.getSalary());
            aq.find(R.id.city).text(data.getCity_name());
            aq.find(R.id.position).text(data.getThird_category_name());
            
            //设置
            selectJob = new JobSearchConditionModel(data.getJob_nature_id(), data.getType());
            selectSalary = new JobSearchConditionModel(data.getSalary_id(), data.getSalary());
            
            // The prefilled city holds only ids; the city text on screen comes from data's city
            // name, set above.
            CityModel cityModel = new CityModel();
            cityModel.setCity_id(data.getCity_id());
            cityModel.setProvince_id(data.getProvince_id());
            selectedCityList.add(cityModel);
            
            // The stored category ids become one position model; onSave reads the first and second
            // ids and takes getId as the third.
            JobSearchConditionModel model = new JobSearchConditionModel();
            model.setFirst_categroyId(data.getFirst_category_id());
            model.setSecond_categroyId(data.getSecond_category_id());
            model.setId(data.getThird_category_id());
            selectedPost.add(model);
        }
        
        // All rows share onClick, which switches on the clicked view's id.
        aq.find(R.id.job_row).clicked(this);
        aq.find(R.id.salary_row).clicked(this);
        aq.find(R.id.end_time_row).clicked(this);
        aq.find(R.id.city_row).clicked(this);
        aq.find(R.id.position_row).clicked(this);

        // Fetches the work-nature and salary options; until this succeeds, jobList and salaryList
        // stay empty and the dialogs list no items.
        getHttp("http://www.jobsite.example/api/ios/job/searchcondition");
        
        //注册广播，监听岗位、城市选择
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_JOB_POST_SELECT);
        filter.addAction(ACTION_JOB_CITY_SELECT);
        // Only senders holding this permission can deliver the two actions, which is how position
        // and city picks from other screens reach the receiver.
        registerReceiver(receiver, filter, Manifest.permission.BROADCAST, null);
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
    protected void onDestroy() {
    	super.onDestroy();
    	//注销广播
    	unregisterReceiver(receiver);
    }

    /**
     * 保存时是修改还是添加
     * 
     * @return true=修改
     */
    private boolean isEdit() {
        return data != null;
    }
    
    @Override
    protected void onHttpSuccess(String url, JSONObject jsonObject) {
        // The search-condition URL caches the JSON in shared preferences and fills the option
        // lists. A success from any other URL is treated as a finished save: it is reported as
        // edit or add, and RESULT_OK goes back to the caller.
        if (url.equalsIgnoreCase("http://www.jobsite.example/api/ios/job/searchcondition")) {
            //保存搜索条件
            String json = jsonObject.toString();
            SharedPreferencesUtils.setJobSearchConditionJson(this, json);
            initData(json);
        } else {
            if (isEdit()) {
                toast("修改成功");
            } else {
                toast("添加成功");
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 解析工作性质和月薪范围数据
     * 
     * @param json
     *            搜索条件
     */
    private void initData(String json) {
        // Each key is parsed into a list whose order matches the dialog items built by
        // getStringArray, so one dialog index points at the same model in both.
        jobList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(json, "job_nature");
        salaryList = JsonParseUtil.JobSearchConditionModellJsonParseMethod(json, "salary_range");
    }
    
    /**
     * 点击保存
     */
    void onSave() {
        // Checks run in the order city, position, work nature, salary; the first missing one shows
        // its prompt and stops the save.
        if (selectedCityList.size() == 0) {
            toast("请选择期望城市");
            return;
        }
        if (selectedPost.size() == 0) {
            toast("请选择期望职位");
            return;
        }
        if (selectJob == null) {
        	toast("请选择工作性质");
        	return;
        }
        if (selectSalary == null) {
        	toast("请选择期望月薪");
        	return;
        }
        
        // Each selected position becomes one category entry with its three level ids; 3 is only
        // the starting capacity, so more positions still fit.
        List<CategoryBean> jobs = new ArrayList<CategoryBean>(3);
        for (JobSearchConditionModel model : selectedPost) {
        	CategoryBean category = new CategoryBean();
        	category.setFirst_category_id(model.getFirst_categroyId());
        	category.setSecond_category_id(model.getSecond_categroyId());
        	category.setThird_category_id(model.getId());
        	jobs.add(category);
        }
        // Token and email come from the login data stored in shared preferences.
        LoginModel model = SharedPreferencesUtils.getLoginModelInfor(BaseApplication.getSelf());
        JobExpectedBean bean = new JobExpectedBean();
        bean.setToken(model.getToken());
        bean.setEmail(model.getEmail());
        bean.setJob_nature_id(selectJob.getId());
        // Only the first city is sent, even when several were picked.
        bean.setProvince_id(selectedCityList.get(0).getProvince_id());
        bean.setCity_id(selectedCityList.get(0).getCity_id());
        bean.setSalary_id(selectSalary.getId());
        bean.setHope_job(jobs);
        // Edit mode adds the existing record id and uses the update endpoint; add mode leaves the
        // id unset.
        if(isEdit()) {
            bean.setId(data.getId());
            getHttp("http://www.jobsite.example/api/ios/member/update_hope_job_info?q=", bean);
        } else {
            getHttp("http://www.jobsite.example/api/ios/member/hope_job_info?q=", bean);
        }
    }

    /**
     * Work nature chosen in the dialog or prefilled in edit mode; while it is null, onSave refuses
     * to save.
     */
    private JobSearchConditionModel selectJob;
    
    @Override
    public void onClick(View v) {
        // Rows that open another screen set intent; the dialog rows leave it null, so no activity
        // is started for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.city_row: // 期望城市
                intent = new Intent(this, ProvinceCityActivity.class);
                break;
            case R.id.job_row: // 工作性质
                showDialog(getStringArray(jobList), R.id.job);
                break;
            case R.id.salary_row: // 期望月薪
                showDialog(getStringArray(salaryList), R.id.salary);
                break;
            case R.id.end_time_row: // 最早到岗
                break;
            case R.id.position_row: // 期望职位
                intent = new Intent(this, JobSearchPostSelectActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Filled by initData; empty until the search conditions arrive.
     */
    private List<JobSearchConditionModel> jobList = new ArrayList<JobSearchConditionModel>();
    private List<JobSearchConditionModel> salaryList = new ArrayList<JobSearchConditionModel>();
    /**
     * Salary chosen in the dialog or prefilled in edit mode; while it is null, onSave refuses to
     * save.
     */
    private JobSearchConditionModel selectSalary = null;
    /**
     * Index of the item currently checked in the open dialog.
     */
    int mSingleChoiceID = 0;

    private String[] getStringArray(List<JobSearchConditionModel> list) {
        // Names are kept in list order, so index i of the array is index i of the list; an empty
        // list gives an empty array.
        String[] strs = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strs[i] = list.get(i).getName();
        }
        return strs;
    }

    private void showDialog(final String[] items, final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reset so that a dialog confirmed without a tap picks item 0, which is also the item
        // shown as checked.
        mSingleChoiceID = 0;
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                mSingleChoiceID = whichButton;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (items.length == 0) {
                    return; // the conditions have not loaded: nothing to pick
                }
                // The target view id decides which selection is set: the chosen name is shown and
                // the model at the same index is stored.
                switch (id) {
                    case R.id.job:
                        aq.find(id).text(items[mSingleChoiceID]);
                        selectJob = jobList.get(mSingleChoiceID);
                        break;
                    case R.id.salary:
                        aq.find(id).text(items[mSingleChoiceID]);
                        selectSalary = salaryList.get(mSingleChoiceID);
                        break;
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
