/*
 * Shows a paged list of recommended jobs, either the general list or search results, and opens a
 * job's detail screen when a row is tapped. onCreate reads the DateType extra, builds search
 * criteria from intent extras when searching, and starts the first load. Pull-to-refresh and
 * load-more go through the same getData call with a different mode. getData turns a request bean
 * into JSON with Gson, URL-encodes it into the q parameter and issues an HTTP GET; the callback
 * fills or extends the adapter and advances indexPage. A search-submit broadcast replaces the
 * criteria and reloads from page 1.
 */
package com.renmevex.dha.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dordeza.app.Manifest;
import com.dordeza.app.R;
import com.google.gson.Gson;
import com.renmevex.dha.adapter.WorkItemAdapter;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.AppUtil;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.ConfigData;
import com.renmevex.dha.common.Constants;
import com.renmevex.dha.common.DateUtil;
import com.renmevex.dha.common.JsonParseUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.UIHelper;
import com.renmevex.dha.common.Utils;
import com.renmevex.dha.common.UtilsLog;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.JobModels;
import com.renmevex.dha.model.JobSearchConditionModel;
import com.renmevex.dha.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own item-click and pull-to-refresh/load-more listener, which onCreate and getData
 * register with the list.
 */
public class WorkActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener, ConstantInterface {

    private final String TAG = "WorkActivity"; // log tag
    /**
     * Page number the next load-more will request. It is set to page + 1 after each response whose
     * state is 1000000, so the first load of page 1 leaves it at 2, and a load-more of page 2
     * moves it to 3. It is reset to 0 when a search broadcast arrives.
     */
    private int indexPage = 0;
    private final int TYPE_ALL = 1;// 加载所有类型
    private final int TYPE_SEARCH = 2;// 加载搜索的类型
    @ViewInject(id = R.id.work_listview)
    XListView listView_work;
    WorkItemAdapter workItemAdapter;// work适配器
    @ViewInject(id = R.id.progress)
    private View progressPage;// 第一次加载进度条
    @ViewInject(click = "onClick", id = R.id.title_btn_right)
    private ImageButton btnSearch;
    /**
     * Chooses between the general list endpoint with workBean (TYPE_ALL) and the search endpoint
     * with WorkSearchBean (TYPE_SEARCH). It is read from the DateType extra of the launching
     * intent or of a search broadcast, and defaults to TYPE_ALL.
     */
    private int getDateType = TYPE_ALL;
    /**
     * Search criteria sent with every TYPE_SEARCH request. initWorkSearchBean builds it, and
     * getData only overwrites its page and offset before each request.
     */
    private WorkSearchBean workSearchBean;
    private String searchJson;
    @ViewInject(id = R.id.work_no_data)
    TextView tv_no_data;
    /**
     * Intent that last supplied search criteria: the launch intent, or the latest search
     * broadcast. initWorkSearchBean reads it in preference to getIntent().
     */
    private Intent mIntent;

    /**
     * Page name passed to the analytics agent. onResume and onPause start and end tracking under
     * this same name so the pair matches.
     */
    private final String mPageName = "推荐职位列表";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);

        setTopTitle2("推荐职位列表");
        setBackBtn2();
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.setBackgroundResource(R.drawable.search_icon);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_JOB_CITY_SEARCH_SUBMIT);
        // Registered with a required permission, so only broadcasts from senders holding it reach
        // the receiver. The matching unregisterReceiver call is in onDestroy.
        registerReceiver(receiver, filter, Manifest.permission.BROADCAST, null);

        indexPage = 0;
        // The mode is read before any criteria, and the search bean is built only when DateType
        // asks for a search, so a plain list request never looks at the search extras.
        getDateType = getIntent().getIntExtra("DateType", TYPE_ALL);
        mIntent = getIntent();
        if (getDateType == TYPE_SEARCH) {
            initWorkSearchBean();
        }
        // The first load always requests page 1 in mode 1, which is the mode that shows and hides
        // the progress view. When offline, nothing is requested and only a toast is shown.
        if (CommonUtils.isOnline(this)) {
            getData(1, 1, getDateType);
        } else {
            Utils.toast(this, R.string.check_net_txt);
        }

        // Both pull directions are enabled with this activity as listener, so pulls reach
        // onRefresh and onLoadMore.
        listView_work.setPullLoadEnable(true);
        listView_work.setPullRefreshEnable(true);
        listView_work.setXListViewListener(this);
        listView_work.getFooterView().listType = 10;
        listView_work.getHeaderView().forRestaurantList = true;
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
     * Wired to the search button through the click attribute of its ViewInject annotation; the
     * button opens the job search screen with a slide-left transition.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_right:
                // 搜索框事件
                Intent intent = new Intent(this, SearchJobActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The tapped row's model supplies the id for the detail screen, which opens only when
        // online; otherwise a network toast is shown.
        JobModels jobModel = (JobModels) listView_work.getAdapter().getItem(position);
        if (CommonUtils.isOnline(this)) {
            AppUtil.gotoWorkDetail(WorkActivity.this, jobModel.getId());
        } else {
            toast(R.string.check_net_txt);
        }
    }

    /**
     * Rebuilds the criteria from scratch out of intent extras, so a later search broadcast fully
     * replaces earlier criteria. Any absent extra stays null in the bean.
     */
    private void initWorkSearchBean() {
        Intent intent = mIntent;
        if (intent == null) {
            intent = getIntent();
        }
        workSearchBean = new WorkSearchBean();
        workSearchBean.setKeyword(intent.getStringExtra("keyword"));
        workSearchBean.setProvince_id(intent.getStringExtra("province_id"));
        workSearchBean.setCity_id(intent.getStringExtra("city_id"));

        List<JobSearchConditionModel> selectedPost = (List<JobSearchConditionModel>) intent.getSerializableExtra("categorys");
        // Each selected JobSearchConditionModel becomes one CategoryBean whose third id is the
        // model's own id. For example, a model with first 3, second 12 and id 40 yields the
        // strings "3", "12" and "40". A missing categorys extra gives an empty list, not null.
        List<CategoryBean> categoryBeanList = new ArrayList<CategoryBean>();
        if (null != selectedPost) {
            for (int i = 0; i < selectedPost.size(); i++) {
                JobSearchConditionModel post = selectedPost.get(i);
                CategoryBean bean = new CategoryBean();
                bean.setFirst_category_id(String.valueOf(post.getFirst_categroyId()));
                bean.setSecond_category_id(String.valueOf(post.getSecond_categroyId()));
                bean.setThird_category_id(String.valueOf(post.getId()));
                categoryBeanList.add(bean);
            }
        }
        workSearchBean.setCategorys(categoryBeanList);
        workSearchBean.setSalary_id(intent.getStringExtra("salary_id"));
        workSearchBean.setExperience_id(intent.getStringExtra("experience_id"));
        workSearchBean.setEducation_id(intent.getStringExtra("education_id"));
        workSearchBean.setJob_nature_id(intent.getStringExtra("job_nature_id"));
        workSearchBean.setRefresh_time(intent.getStringExtra("refresh_time"));
    }

    @Override
    public void onRefresh() {
        // Refresh always re-requests page 1 in mode 2, which replaces the adapter with fresh
        // results rather than appending to it.
        getData(1, 2, getDateType);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for indexPage, the page after the last successful response, in mode 3,
        // which appends to the current adapter.
        getData(indexPage, 3, getDateType);
    }

    /**
     * @param page
     * @param mode 操作上拉：3刷新：2第一次加载：1
     */
    private void getData(final int page, final int mode, int type) {
        // A new client and Gson are created on every call, and each request gets its own callback,
        // so its HasMore flag starts fresh.
        FinalHttp fh = new FinalHttp();
        Gson gson = new Gson();
        String url = "";
        try {
            if (type == TYPE_ALL) {
                workBean work = new workBean();
                work.setPage(String.valueOf(page));
                work.setOffset(PAGEOFFSET);
                // The request body is the bean as JSON, URL-encoded as UTF-8 into the q query
                // parameter. For example, page 2 becomes JSON carrying page "2" and the configured
                // offset.
                url = "http://www.jobboard.example/api/ios/job/new_job_list?q=" + URLEncoder.encode(gson.toJson(work), "utf-8");
                System.err.println(gson.toJson(work));
                System.err.println("http://www.jobboard.example/api/ios/job/new_job_list?q=" + gson.toJson(work));
            } else {
                if (workSearchBean == null) {
                    initWorkSearchBean();
                }

                if (workSearchBean == null) {
                    if (ConfigData.DEBUG) {
                        Log.d(TAG, "workSearchBean==null");
                    }
                }
                // Only page and offset change between calls, so refresh and load-more resend the
                // same search criteria.
                workSearchBean.setPage(String.valueOf(page));
                workSearchBean.setOffset(PAGEOFFSET);
                url = "http://www.jobboard.example/api/ios/job/searchjobs?q=" + URLEncoder.encode(gson.toJson(workSearchBean), "utf-8");
                System.err.println(gson.toJson(workSearchBean));
                System.err.println("http://www.jobboard.example/api/ios/job/searchjobs?q=" + gson.toJson(workSearchBean));
            }

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        fh.get(url.toString().trim(), new AjaxCallBack<String>() {
            // Becomes false only when a load-more returns an empty list. That keeps
            // Constants.curPageForRestList from being advanced to that empty page.
            private boolean HasMore = true;

            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onSuccess(String t) {
                System.err.println("t==" + t);
                UtilsLog.d("tag", "职位列表===" + t);
                // Only the first load uses the full-screen progress view. Refresh and load-more
                // use the list's own indicators, which are stopped at the end of this method.
                if (mode == 1) {
                    progressPage.setVisibility(View.GONE);
                }
                String msg = null;
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int r = jsonObject.getJSONObject("r").getInt("state");
                    msg = jsonObject.getJSONObject("r").getString("result");
                    // State 1000000 is the only branch that parses jobs and advances indexPage.
                    // State 6001007 shows the server message and goes home through
                    // goToHomeActivityByToken, and any other state only shows the message.
                    if (r == 1000000) {
                        // 1.解析数据
                        List<JobModels> jobModels = new ArrayList<JobModels>();
                        // 1.获取数据
                        jobModels = JsonParseUtil.JobModelsJsonParseMethod(t);
                        if (jobModels != null && jobModels.size() > 0) {
                            System.err.println("jobModels.size==" + jobModels.size());
                            // Load-more appends when an adapter exists. Every other case,
                            // including a load-more before any adapter exists, replaces the
                            // adapter so the list shows only this page.
                            if (mode == 3 && workItemAdapter != null) {
                                workItemAdapter.addAll(jobModels);
                            } else {
                                workItemAdapter = new WorkItemAdapter(WorkActivity.this, jobModels, 0);
                                listView_work.setAdapter(workItemAdapter);
                            }
                            listView_work.setOnItemClickListener(WorkActivity.this);
                            HasMore = true;
                            tv_no_data.setVisibility(View.GONE);
                            listView_work.setVisibility(View.VISIBLE);
                        } else {
                            // An empty load-more keeps the list as it is and only reports that
                            // there is no more data. An empty first load or refresh installs an
                            // empty adapter and swaps the list for the no-data text, with an extra
                            // toast for searches.
                            if (mode == 3) {
                                if (jobModels != null && jobModels.size() == 0) {
                                    UIHelper.makeToast(WorkActivity.this, "没有更多数据啦", true);
                                    HasMore = false;
                                }
                            } else {
                                if (type == TYPE_SEARCH) {
                                    UIHelper.makeToast(WorkActivity.this, "没有找到对应的职位", true);
                                }
                                workItemAdapter = new WorkItemAdapter(WorkActivity.this, jobModels, 0);
                                listView_work.setAdapter(workItemAdapter);
                                listView_work.setOnItemClickListener(WorkActivity.this);
                                tv_no_data.setVisibility(View.VISIBLE);
                                listView_work.setVisibility(View.GONE);
                                tv_no_data.setText("没有找到对应的职位");
                            }
                            System.err.println("jobModels===null");
                        }
                        // Advanced on every state-1000000 response, including one that returned no
                        // jobs.
                        indexPage = page + 1;
                    } else if (r == 6001007) {
                        toast(msg);
                        goToHomeActivityByToken(0, WorkActivity.this);
                    } else {
                        toast(msg);
                    }
                } catch (JSONException e) {
                    // A response that is not the expected JSON shows the network toast; the
                    // indicators below are still stopped.
                    e.printStackTrace();
                    toast(R.string.check_net_txt);
                }
                if (HasMore) {
                    Constants.curPageForRestList = page;
                }
                if (mode == 2) {
                    // Refresh records the current time both in preferences and in the list header,
                    // then stops the header indicator and resets the footer.
                    SharedPreferencesUtils.setJobRefleshTime(WorkActivity.this, DateUtil.dateTime2String(new Date()));
                    listView_work.setRefreshTime(DateUtil.dateTime2String(new Date()));
                    listView_work.stopRefresh();
                    listView_work.resetFootView();
                } else if (mode == 3) {
                    listView_work.stopLoadMore();
                }
            }

            @Override
            public void onStart() {
                // Matches the hide in onSuccess and onFailure: only mode 1 toggles the full-screen
                // progress view.
                if (mode == 1) {
                    progressPage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed first load leaves no list to keep, so the error text replaces it. Every
                // failure, whatever the mode, also shows the network toast.
                if (mode == 1) {
                    progressPage.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    tv_no_data.setText("网络连接或数据加载出错");
                    listView_work.setVisibility(View.GONE);
                } else {
                    // 刷新或加载更多失败：保留已加载的职位，收起提示
                    listView_work.stopRefresh();
                    listView_work.stopLoadMore();
                }
                Toast toast = Toast.makeText(WorkActivity.this, getResources().getString(R.string.check_net_txt), 2000);
                toast.show();
            }
        });
    }

    /**
     * Body for the general list request. Gson turns its field names into JSON keys, so renaming a
     * field changes the request. With default Gson settings, null fields such as an unset token
     * are left out.
     */
    private class workBean {
        private String page;
        private String offset;
        private String token;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Body for the search request, serialized the same way. Its field names, including the
     * snake_case ones and categorys, are the JSON keys sent to the server.
     */
    private class WorkSearchBean {
        private String page;// 页数
        private String offset;// 页面大小
        private String keyword;// 关键字
        private String province_id;// 省id
        private String city_id;// 市id
        private List<CategoryBean> categorys;// 职能类别
        private String salary_id;// 薪资id
        private String experience_id;// 经验id
        private String job_nature_id;// 职位性质id
        private String refresh_time;// 刷新时间
        private String education_id;// 学位
        private String token;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public List<CategoryBean> getCategorys() {
            return categorys;
        }

        public void setCategorys(List<CategoryBean> categorys) {
            this.categorys = categorys;
        }

        public String getSalary_id() {
            return salary_id;
        }

        public void setSalary_id(String salary_id) {
            this.salary_id = salary_id;
        }

        public String getExperience_id() {
            return experience_id;
        }

        public void setExperience_id(String experience_id) {
            this.experience_id = experience_id;
        }

        public String getJob_nature_id() {
            return job_nature_id;
        }

        public void setJob_nature_id(String job_nature_id) {
            this.job_nature_id = job_nature_id;
        }

        public String getRefresh_time() {
            return refresh_time;
        }

        public void setRefresh_time(String refresh_time) {
            this.refresh_time = refresh_time;
        }

        public String getEducation_id() {
            return education_id;
        }

        public void setEducation_id(String education_id) {
            this.education_id = education_id;
        }
    }

    /**
     * One selected job category as three string ids, nested in the categorys array of the search
     * body.
     */
    private class CategoryBean {
        private String first_category_id;
        private String second_category_id;
        private String third_category_id;

        public String getThird_category_id() {
            return third_category_id;
        }

        public void setThird_category_id(String third_category_id) {
            this.third_category_id = third_category_id;
        }

        public String getFirst_category_id() {
            return first_category_id;
        }

        public void setFirst_category_id(String first_category_id) {
            this.first_category_id = first_category_id;
        }

        public String getSecond_category_id() {
            return second_category_id;
        }

        public void setSecond_category_id(String second_category_id) {
            this.second_category_id = second_category_id;
        }
    }

    /**
     * On the search-submit action, starts over: it resets indexPage, takes DateType and criteria
     * from the broadcast, and does a mode-1 load of page 1 (indexPage + 1) that replaces the
     * current list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_JOB_CITY_SEARCH_SUBMIT.equals(intent.getAction())) {
                indexPage = 0;
                getDateType = intent.getIntExtra("DateType", TYPE_ALL);
                mIntent = intent;
                initWorkSearchBean();
                if (CommonUtils.isOnline(WorkActivity.this)) {
                    getData(indexPage + 1, 1, getDateType);
                } else {
                    Toast toast = Toast.makeText(WorkActivity.this,
                            getResources().getString(R.string.check_net_txt), 2000);
                    toast.show();
                }
            }
        }
    };

    /**
     * Unregisters the receiver registered in onCreate so it does not outlive the activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

}
