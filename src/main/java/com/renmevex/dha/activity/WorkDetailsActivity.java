/*
 * Shows one job posting in three tabs (job info, company info, and the company's other jobs), and
 * fills each tab with an HTTP GET whenever that tab is selected. onCreate reads job_id and
 * company_id from the launching Intent and loads the job detail. Every request serializes a
 * private Details bean with Gson and URL-encodes the JSON into a q parameter. The reply is handled
 * in an AjaxCallBack that shows and dismisses the shared progressDialog. The job_id and company_id
 * fields are the state that ties the tabs together: a successful detail reply overwrites
 * company_id, and tapping a row in the other-jobs list replaces both and reloads the job tab.
 * Favorite and apply first check a stored login flag and open UserLoginActivity when it is not
 * set.
 */
package com.renmevex.dha.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordeza.app.R;
import com.google.gson.Gson;
import com.renmevex.dha.adapter.WorkItemAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.application.BaseApplication;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.Utils;
import com.renmevex.dha.common.UtilsLog;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.CompanyModel;
import com.renmevex.dha.model.JobDetailsModel;
import com.renmevex.dha.model.JobModels;
import com.renmevex.dha.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for tab changes, list row clicks, XListView refresh and
 * load-more callbacks, and button clicks, so every callback reads and writes the same job_id and
 * company_id fields.
 */
public class WorkDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener, ConstantInterface, View.OnClickListener {
    /**
     * This name is passed to MobclickAgent in both onResume and onPause, so the analytics page
     * start and page end calls refer to the same page.
     */
    private final String mPageName = "工作职位详情";
    /**
     * The three include views are the tab bodies. onCheckedChanged and onItemClick make one of
     * them VISIBLE and set the other two to GONE.
     */
    @ViewInject(id = R.id.ac_w_details_job_infor)
    private View include_job_infor;
    @ViewInject(id = R.id.ac_w_details_company)
    private View include_company;
    @ViewInject(id = R.id.ac_w_details_other)
    private View include_other;

    @ViewInject(id = R.id.include_job_infor_apply_job)
    private Button btn_apply_job;

    @ViewInject(id = R.id.include_job_infor_job_name)
    private TextView tv_job_infor_name;
    @ViewInject(id = R.id.include_job_infor_shang)
    private TextView tv_job_infor_salary;
    @ViewInject(id = R.id.include_job_infor_address)
    private TextView tv_job_infor_address;
    @ViewInject(id = R.id.include_job_infor_release_time)
    private TextView tv_job_infor_release_time;
    @ViewInject(id = R.id.include_job_infor_wage)
    private TextView tv_job_infor_wage;
    @ViewInject(id = R.id.include_job_infor_tempt)
    private TextView tv_job_infor_youhuo;
    @ViewInject(id = R.id.include_job_infor_describe)
    private TextView tv_job_infor_describe;
    @ViewInject(id = R.id.include_job_infor_describe22)
    private TextView tv_com_infor_describe22;
    @ViewInject(id = R.id.include_job_infor_education)
    private TextView tv_job_infor_xueli;
    @ViewInject(id = R.id.include_job_infor_experience)
    private TextView tv_job_infor_experience;
    @ViewInject(id = R.id.include_job_infor_nature)
    private TextView tv_job_infor_nature;
    /**
     * Taken from BaseApplication.getSelf() in onCreate. company_details uses its finalBitmap to
     * load both company images.
     */
    private BaseApplication baseApplication;
    @ViewInject(id = R.id.include_company_img)
    private ImageView img_logo;
    @ViewInject(id = R.id.include_company_name)
    private TextView tv_com_name;
    @ViewInject(id = R.id.include_company_desc)
    private TextView tv_com_desc;
    @ViewInject(id = R.id.include_company_desc_1)
    private TextView tv_com_desc_1;
    @ViewInject(id = R.id.include_company_desc_2)
    private TextView tv_com_desc_2;
    @ViewInject(id = R.id.include_company_desc_3)
    private TextView tv_com_desc_3;
    @ViewInject(id = R.id.include_company_desc_4)
    private TextView tv_com_desc_4;
    @ViewInject(id = R.id.include_company_desc_5)
    private TextView tv_com_desc_5;
    @ViewInject(id = R.id.include_company_desc_6)
    private TextView tv_com_desc_6;
    @ViewInject(id = R.id.include_company_bottom_img)
    private ImageView img_bottom_logo;
    @ViewInject(id = R.id.include_company_bottom_name)
    private TextView tv_com_bottom_name;
    @ViewInject(id = R.id.include_other_job_listview)
    private XListView listView_other; // 其他职位列表
    private WorkItemAdapter workItemAdapter; // 其他职位列表的适配器
    /**
     * Filled with tv_com_desc_1 to tv_com_desc_6 on each successful company reply. Its length of
     * six caps how many comma-separated tags are shown.
     */
    private TextView tv_tags[] = new TextView[6];
    @ViewInject(id = R.id.RG)
    private RadioGroup radioGroup;
    @ViewInject(id = R.id.ac_work_details_job_infor)
    private RadioButton rb_job_infor;
    @ViewInject(id = R.id.ac_work_details_company_desc)
    private RadioButton rb_company;
    @ViewInject(id = R.id.ac_work_details_other_job)
    private RadioButton rb_other;
    /**
     * A single dialog is used by all five request methods. Each request's onStart shows it, and
     * its onSuccess or onFailure dismisses it.
     */
    private ProgressDialog progressDialog;
    @ViewInject(id = R.id.include_job_infor_infor)
    private ImageButton imageButton_tanhao;
    @ViewInject(id = R.id.include_job_infor_favoriteimage)
    private ImageView imageButton_collect;
    private boolean Is_Select_collect = true;
    private boolean Is_Select_tanhao = true;
    /**
     * Starts empty so that it is not null when the Intent carries no extras. getData, apply_job
     * and collect_job all send whatever value it holds at call time.
     */
    private String job_id = "";
    /**
     * Set from the Intent, then overwritten by every successful job detail reply and by
     * onItemClick. As a result, the company and other-jobs tabs always query the company of the
     * job last loaded.
     */
    private String company_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_details);
        baseApplication = BaseApplication.getSelf();
        // The dialog is created before any request is issued, because each callback's onStart
        // calls progressDialog.show().
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        setBackBtn2();
        setTopTitle2("详情");
        initView();

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // If extras exist but a key is missing, Bundle.getString returns null, and that null
            // replaces the empty default.
            job_id = intent.getExtras().getString("job_id");
            company_id = intent.getExtras().getString("company_id");
        }

        // Only the job tab is fetched at start. Company data and the other-jobs list are fetched
        // only when their radio button is checked.
        if (CommonUtils.isOnline(this)) {// 判断网络是否连接
            getData(job_id);
        } else {
            Utils.toast(this, R.string.check_net_txt);
        }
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

    /**
     * 初始化控件,监听事件
     */
    private void initView() {
        // The favorite tap is handled on the include_job_infor_favorite view. imageButton_collect
        // is only the star image that collect_job changes after a successful request.
        findViewById(R.id.include_job_infor_favorite).setOnClickListener(this);
        imageButton_tanhao.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        listView_other.setOnItemClickListener(this);
        // Pull loading and pull refreshing are both disabled. The list therefore shows just the
        // single page that company_other_jobs_list requests (page 1, offset 100).
        listView_other.setPullLoadEnable(false);
        listView_other.setPullRefreshEnable(false);
        listView_other.setXListViewListener(this);
        listView_other.getFooterView().listType = 10;
        // Nothing is paged, so the XListView footer is hidden from the start.
        listView_other.getFooterView().hide();
        listView_other.getHeaderView().forRestaurantList = false;
        btn_apply_job.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The three checks are separate if statements, but only one id can match. Each tab switch
        // fetches its data again, so returning to a tab repeats the request.
        if (checkedId == rb_job_infor.getId()) {
            include_job_infor.setVisibility(View.VISIBLE);
            include_company.setVisibility(View.GONE);
            include_other.setVisibility(View.GONE);
            if (CommonUtils.isOnline(this)) {// 判断网络是否连接
                getData(job_id);
            } else {
                Utils.toast(this, R.string.check_net_txt);
            }
        }
        if (checkedId == rb_company.getId()) {
            include_job_infor.setVisibility(View.GONE);
            include_company.setVisibility(View.VISIBLE);
            include_other.setVisibility(View.GONE);
            if (CommonUtils.isOnline(this)) {// 判断网络是否连接
                // This call uses company_id, which the job detail reply may have replaced since
                // onCreate. The company shown is therefore the one belonging to the job currently
                // displayed.
                company_details(company_id);
            } else {
                Utils.toast(this, R.string.check_net_txt);
            }
        }
        if (checkedId == rb_other.getId()) {
            include_job_infor.setVisibility(View.GONE);
            include_company.setVisibility(View.GONE);
            include_other.setVisibility(View.VISIBLE);
            if (CommonUtils.isOnline(this)) {// 判断网络是否连接
                company_other_jobs_list(company_id);
            } else {
                Utils.toast(this, R.string.check_net_txt);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
        // The row is read through listView_other.getAdapter() and cast to JobModels. The position
        // is therefore resolved by whatever adapter the list currently holds.
        JobModels jobModel = (JobModels) listView_other.getAdapter().getItem(position);
        Log.d("tag", "job_other_job_id===" + jobModel.getId());
        job_id = jobModel.getId();
        company_id = jobModel.getCompany_id();
        // While the other-jobs tab is showing, rb_job_infor is unchecked, so checking it here also
        // fires onCheckedChanged, which calls getData. job_id and company_id must be assigned
        // before this line so that the call uses the tapped job.
        rb_job_infor.setChecked(true);
        include_job_infor.setVisibility(View.VISIBLE);
        include_company.setVisibility(View.GONE);
        include_other.setVisibility(View.GONE);
        if (CommonUtils.isOnline(this)) {
            getData(job_id);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_net_txt), 2000).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_job_infor_favorite:
                if (CommonUtils.isOnline(this)) {
                    // Both actions depend on a stored login flag. When the flag is not set,
                    // UserLoginActivity is started and no request is sent; after logging in, the
                    // user has to tap again.
                    if (SharedPreferencesUtils.getLoadingStatement(this)) {
                        collect_job(job_id);
                    } else {
                        Intent intent = new Intent(this, UserLoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                } else {
                    toast(R.string.check_net_txt);
                }
                break;
            // This case matches btn_apply_job, which initView registers with this listener.
            case R.id.include_job_infor_apply_job:
                if (CommonUtils.isOnline(this)) {
                    if (SharedPreferencesUtils.getLoadingStatement(this)) {
                        apply_job(job_id);
                    } else {
                        Intent intent = new Intent(this, UserLoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                } else {
                    toast(R.string.check_net_txt);
                }
                break;
        }
    }

    /**
     * 获取职位列表详情接口数据的方法
     */
    private void getData(String id) {
        // A new FinalHttp and a new Gson are created on every call, so no state carries over
        // between requests.
        FinalHttp fh = new FinalHttp();
        Gson gson = new Gson();
        String url = "";
        // Only id and token are set, and Gson leaves null fields out by default. For id "12" the
        // JSON is {"id":"12","token":"t1"}, or just {"id":"12"} when no token is stored.
        Details bean = new Details();
        bean.setId(id);
        bean.setToken(SharedPreferencesUtils.getLoadingToken(this));
        UtilsLog.d("tag", "详情-url=id=" + id);
        try {
            // 职位列表详情
            url = "http://www.jobs-api.example/api/ios/job/job_detail?q=" + URLEncoder.encode(gson.toJson(bean), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        fh.get(url.toString().trim(), new AjaxCallBack<String>() {

            @Override
            public void onLoading(long count, long current) {

            }

            // The reply must be a JSON object with an "r" object that holds an int "state" and a
            // string "result". If either key is missing, a JSONException is thrown and only
            // printed, leaving the dialog dismissed and the views unchanged.
            @Override
            public void onSuccess(String t) {
                System.err.println("职位列表详情===" + t);
                UtilsLog.d("tag", "职位列表详情===" + t);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int r = jsonObject.getJSONObject("r").getInt("state");
                    String msg = jsonObject.getJSONObject("r").getString("result");
                    // Only state 1000000 renders the job. State 6001007 shows the result text and
                    // calls goToHomeActivityByToken. Any other state only shows the result text.
                    if (r == 1000000) {
                        JobDetailsModel jobDetailsModel = JsonParseUtil.JobDetailsModelJsonParseMethod(jsonObject.getJSONObject("r").getString("job"));
                        // The job's company is stored here so that the company and other-jobs tabs
                        // query this job's company, including for jobs reached through
                        // onItemClick.
                        company_id = jobDetailsModel.getCompany_id();
                        // 地址
                        tv_job_infor_address.setText(jobDetailsModel.getAddress());
                        TextUtils.isEmpty(jobDetailsModel.getCompany_name());
                        // 另一个职位缺少的内容不沿用上一个职位的
                        tv_job_infor_describe.setText("");
                        tv_job_infor_xueli.setText("");
                        tv_job_infor_experience.setText("");
                        tv_job_infor_nature.setText("");
                        tv_job_infor_release_time.setText("");
                        tv_job_infor_wage.setText("");
                        tv_job_infor_youhuo.setText("");
                        tv_job_infor_name.setText("");
                        // 详细描述
                        if (!TextUtils.isEmpty(jobDetailsModel.getContent())) {
                            // The job content is parsed as HTML, so its markup renders as styled
                            // text. The company content in company_details is set as plain text.
                            tv_job_infor_describe.setText(Html.fromHtml(jobDetailsModel.getContent()));
                        }
                        // 学历要求
                        if (!TextUtils.isEmpty(jobDetailsModel.getEducation_name())) {
                            tv_job_infor_xueli.setText("学历要求：" + jobDetailsModel.getEducation_name());
                        }
                        // 工作经验
                        if (!TextUtils.isEmpty(jobDetailsModel.getExperience_years())) {
                            tv_job_infor_experience.setText("工作经验：" + jobDetailsModel.getExperience_years());
                        }
                        // 工作性质
                        if (!TextUtils.isEmpty(jobDetailsModel.getJob_nature_name())) {
                            tv_job_infor_nature.setText("工作性质：" + jobDetailsModel.getJob_nature_name());
                        }
                        // 发布时间
                        if (!TextUtils.isEmpty(jobDetailsModel.getRefresh_time())) {
                            tv_job_infor_release_time.setText("发布时间：" + jobDetailsModel.getRefresh_time());
                        }
                        // 薪资
                        if (!TextUtils.isEmpty(jobDetailsModel.getSalary_name())) {
                            tv_job_infor_wage.setText(jobDetailsModel.getSalary_name());
                        }
                        // 优惠
                        if (!TextUtils.isEmpty(jobDetailsModel.getTag())) {
                            tv_job_infor_youhuo.setText(jobDetailsModel.getTag());
                        }
                        // 职位名称
                        if (!TextUtils.isEmpty(jobDetailsModel.getTitle())) {
                            tv_job_infor_name.setText(jobDetailsModel.getTitle());
                        }
                    } else if (r == 6001007) {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                        goToHomeActivityByToken(0, WorkDetailsActivity.this);
                    } else {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            // A failed load hides the whole job tab. It stays hidden until a tab switch or a list
            // row click makes it visible again.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressDialog.dismiss();
                include_job_infor.setVisibility(View.GONE);
                Toast.makeText(WorkDetailsActivity.this, getResources().getString(R.string.check_net_txt), 2000).show();

            }

        });

    }

    /**
     * 职位列表----申请职位(投递)
     */
    private void apply_job(String id) {
        FinalHttp fh = new FinalHttp();
        Gson gson = new Gson();
        String url = "";
        // The apply and collect requests identify the job under the job_id key rather than id, for
        // example {"job_id":"12","token":"t1"}.
        Details bean = new Details();
        bean.setJob_id(id);
        bean.setToken(SharedPreferencesUtils.getLoadingToken(this));
        try {
            // 申请职位
            url = "http://www.jobs-api.example/api/ios/job/apply_job?q=" + URLEncoder.encode(gson.toJson(bean), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        fh.get(url.toString().trim(), new AjaxCallBack<String>() {

            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onSuccess(String t) {
                UtilsLog.d("tag", "申请职位===" + t);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int r = jsonObject.getJSONObject("r").getInt("state");
                    String msg = jsonObject.getJSONObject("r").getString("result");
                    // All three branches toast the server's result text. Only state 6001007 also
                    // navigates away.
                    if (r == 1000000) {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                    } else if (r == 6001007) {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                        goToHomeActivityByToken(0, WorkDetailsActivity.this);
                    } else {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            // No state on a failure reply is kept, so tapping apply again simply resends the same
            // request.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressDialog.dismiss();
                toast(R.string.check_net_txt);
            }

        });
    }

    /**
     * 职位列表----收藏职位
     */
    private void collect_job(String id) {
        FinalHttp fh = new FinalHttp();
        Gson gson = new Gson();
        String url = "";
        Details bean = new Details();
        bean.setJob_id(id);
        bean.setToken(SharedPreferencesUtils.getLoadingToken(this));
        try {
            // 收藏职位
            url = "http://www.jobs-api.example/api/ios/job/collect_job_id?q=" + URLEncoder.encode(gson.toJson(bean), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        fh.get(url.toString().trim(), new AjaxCallBack<String>() {

            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onSuccess(String t) {
                UtilsLog.d("tag", "收藏职位===" + t);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int r = jsonObject.getJSONObject("r").getInt("state");
                    String msg = jsonObject.getJSONObject("r").getString("result");
                    if (r == 1000000) {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                        // The star switches to the star_pressed drawable only after a successful
                        // collect. No code here reads a favorite state back from the server.
                        imageButton_collect.setBackgroundResource(R.drawable.star_pressed);
                    } else if (r == 6001007) {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                        goToHomeActivityByToken(0, WorkDetailsActivity.this);
                    } else {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressDialog.dismiss();
                Toast.makeText(WorkDetailsActivity.this, getResources().getString(R.string.check_net_txt), 2000).show();
            }

        });
    }

    /**
     * 职位列表，公司详情
     */
    private void company_details(String id) {
        FinalHttp fh = new FinalHttp();
        Gson gson = new Gson();
        String url = "";
        Details bean = new Details();
        bean.setId(id);
        bean.setToken(SharedPreferencesUtils.getLoadingToken(this));
        try {
            // 公司详情
            url = "http://www.jobs-api.example/api/ios/job/company_detail?q=" + URLEncoder.encode(gson.toJson(bean), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        fh.get(url.toString().trim(), new AjaxCallBack<String>() {

            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onSuccess(String t) {
                UtilsLog.d("tag", "公司详情===" + t);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int r = jsonObject.getJSONObject("r").getInt("state");
                    String msg = jsonObject.getJSONObject("r").getString("result");
                    if (r == 1000000) {
                        // The company object is parsed from the string under "r"/"company". Each
                        // field below is applied only when it is non-empty.
                        CompanyModel companyModel = JsonParseUtil.CompanyDetailsModelJsonParseMethod(jsonObject.getJSONObject("r").getString("company"));
                        // 公司头像
                        if (!TextUtils.isEmpty(companyModel.getLogo())) {
                            // The logo loads from its URL through the shared finalBitmap. When the
                            // logo URL is empty, the c2 drawable is set as the background instead.
                            baseApplication.finalBitmap.display(img_logo, companyModel.getLogo());
                            baseApplication.finalBitmap.configLoadfailImage(R.drawable.c2);
                            baseApplication.finalBitmap.configLoadingImage(R.drawable.c2);
                        } else {
                            img_logo.setBackgroundResource(R.drawable.c2);
                        }
                        // 公司名
                        if (!TextUtils.isEmpty(companyModel.getCompany_name())) {
                            tv_com_name.setText(companyModel.getCompany_name());
                        }
                        // 公司描述
                        if (!TextUtils.isEmpty(companyModel.getSummary())) {
                            tv_com_desc.setText(companyModel.getSummary());
                        }
                        // Logs the raw company content, which the next step shows unformatted in
                        // tv_com_infor_describe22.
                        Log.d("tag", "companyModel.getContent()==" + companyModel.getContent());
                        // 公司信息 tv_com_infor_describe22
                        if (!TextUtils.isEmpty(companyModel.getContent())) {
                            tv_com_infor_describe22.setText(companyModel.getContent());
                        }

                        // 公司产品标识
                        if (!TextUtils.isEmpty(companyModel.getCompany_product_logo())) {
                            // The product logo follows the same rule as the company logo: load
                            // from the URL when one is present, otherwise use the c2 background.
                            baseApplication.finalBitmap.display(img_bottom_logo, companyModel.getCompany_product_logo());
                            baseApplication.finalBitmap.configLoadfailImage(R.drawable.c2);
                            baseApplication.finalBitmap.configLoadingImage(R.drawable.c2);
                        } else {
                            img_bottom_logo.setBackgroundResource(R.drawable.c2);
                        }

                        // 公司产品标识名称
                        if (!TextUtils.isEmpty(companyModel.getCompany_product())) {
                            tv_com_bottom_name.setText(companyModel.getCompany_product());
                        }
                        // 公司标签，最多6个
                        tv_tags[0] = tv_com_desc_1;
                        tv_tags[1] = tv_com_desc_2;
                        tv_tags[2] = tv_com_desc_3;
                        tv_tags[3] = tv_com_desc_4;
                        tv_tags[4] = tv_com_desc_5;
                        tv_tags[5] = tv_com_desc_6;
                        if (!TextUtils.isEmpty(companyModel.getTag())) {
                            String[] tags = companyModel.getTag().split(",");
                            // The loop stops at whichever is shorter, the pieces or the six views,
                            // so a seventh tag is dropped. String.split also drops trailing empty
                            // pieces, so "A,B," yields only A and B.
                            for (int i = 0; i < tags.length && i < tv_tags.length; i++) {
                                UtilsLog.d("tag", "tags[" + i + "]===" + tags[i]);
                                if (!TextUtils.isEmpty(tags[i])) {
                                    tv_tags[i].setVisibility(View.VISIBLE);
                                    tv_tags[i].setText(tags[i]);
                                }
                            }
                        }
                    } else if (r == 6001007) {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                        goToHomeActivityByToken(0, WorkDetailsActivity.this);
                    } else {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressDialog.dismiss();
                Toast.makeText(WorkDetailsActivity.this, getResources().getString(R.string.check_net_txt), 2000).show();

            }

        });
    }

    /**
     * 职位列表---公司其他职位(集合)
     */
    private void company_other_jobs_list(String id) {
        FinalHttp fh = new FinalHttp();
        Gson gson = new Gson();
        String url = "";
        Details bean = new Details();
        bean.setId(id);
        bean.setToken(SharedPreferencesUtils.getLoadingToken(this));
        // Requests page 1 with 100 rows per page, the only page ever fetched, since loading more
        // is disabled in initView.
        bean.setPage("1");
        bean.setOffset("100");
        try {
            // 公司其他职位列表
            url = "http://www.jobs-api.example/api/ios/job/otherjobs?q=" + URLEncoder.encode(gson.toJson(bean), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        fh.get(url.toString().trim(), new AjaxCallBack<String>() {

            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onSuccess(String t) {
                UtilsLog.d("tag", "公司其他职位列表===" + t);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int r = jsonObject.getJSONObject("r").getInt("state");
                    String msg = jsonObject.getJSONObject("r").getString("result");
                    if (r == 1000000) {
                        List<JobModels> jobModels = new ArrayList<JobModels>();
                        // The job list is parsed from the whole reply string t, while the detail
                        // methods pass the inner "r" object's field to their parsers.
                        jobModels = JsonParseUtil.JobModelsJsonParseMethod(t);
                        // When the result is null or empty, the method only logs. setAdapter is
                        // not called, so the list keeps whatever adapter it already had.
                        if (jobModels != null && jobModels.size() > 0) {
                            System.err.println("jobModels.size==" + jobModels.size());
                            // Each success builds a new WorkItemAdapter over the parsed list.
                            // onItemClick then reads its rows through the list's adapter.
                            workItemAdapter = new WorkItemAdapter(WorkDetailsActivity.this, jobModels, 0);
                            listView_other.setAdapter(workItemAdapter);
                            listView_other.setOnItemClickListener(WorkDetailsActivity.this);
                        } else {
                            System.err.println("jobModels===null");
                        }
                    } else if (r == 6001007) {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                        goToHomeActivityByToken(0, WorkDetailsActivity.this);
                    } else {
                        Toast.makeText(getApplicationContext(), msg, 2000).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressDialog.dismiss();
                Toast.makeText(WorkDetailsActivity.this, getResources().getString(R.string.check_net_txt), 2000).show();
            }

        });
    }

    /**
     * Request bean shared by all five calls. Each call fills only the fields its endpoint uses.
     * Gson writes the field names as JSON keys, so renaming a field changes the request. The class
     * is non-static, but Gson skips the synthetic outer-instance field, so only the declared
     * fields are sent.
     */
    private class Details {
        private String id;
        private String job_id;
        private String token;
        private String page;// 页码
        private String offset;// 每页显示条数

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJob_id() {
            return job_id;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }

}
