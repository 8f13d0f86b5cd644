/*
 * Holds the app's shared constants: server endpoint URLs, JSON key names, local storage paths,
 * option label arrays, action strings and request codes. Interface fields are implicitly public
 * static final, so code reads them through the interface or by implementing it. Each endpoint URL
 * is SERVER_URL plus a path. Most of them end in an empty "q=" query parameter. REGESTER_URL,
 * UPDATE_VERSION_URL, FORUM_CATEGORY and GET_JOB_SEARCH_CONDITION are the four that don't.
 */
package com.renmevex.dha.interfaces;

import android.os.Environment;

public interface ConstantInterface {

	String alias = "com_renmevex_dha_activity";
	// 是否加密
	boolean isEncryption = false;
	// 结合开发者模式
	String mMode = "00";
	/* 服务器路径 */
	/* 用户根路径 */
	String SERVER_URL = "http://www.jobs.example/api/ios/";
	// bbs根路径
	String ROOT_BBS = "http://bbs.jobs.example/";

	String ROOT_URL = "http://www.jobs.example/";
	// 图片的根路径
	String BASE_PATH = "http://www.jobs.example/img/";
	// 图片的根路径
	String ADV_IMAGE = "http://www.jobs.example/img/";

	/* 登录 */
	String LOGIN_LOGIN_URL = SERVER_URL + "member/login?q=";

	/* 广告栏 */
	String BANNER_URL = SERVER_URL + "member/banner_data?q=";

	/* 修改密码 */
	String MODIFY_PASSWORD_URL = SERVER_URL + "member/modify_password?q=";

	/* 忘记密码 */
	String FORGOT_PWD_URL = SERVER_URL + "member/modify_password?q=";

	/* 注册 */
	String REGESTER_URL = SERVER_URL + "member/register";

	/* 获取个人基本信息 */
	String NO_DATA = "no_data";
	String MEMBER_INFO = SERVER_URL + "member/essential_info?q=";

	/* 修改昵称 */
	String MODIFY_NICKNAME_URL = SERVER_URL + "member/modify_nickname?q=";

	/* 修改邮箱 */
	String MODIFY_EMAIL_URL = SERVER_URL + "member/modify_email?q=";

	/* 获取头像 */
	String MEMBER_AVATOR = SERVER_URL + "member/head_address?q=";

	/* 获取简历信息 */
	String RESUME_URL = SERVER_URL + "member/resume?q=";
	/* 添加个人信息 */
	String DESCRIPTION_ADD = SERVER_URL + "member/self_description?q=";
	/* 修改个人信息 */
	String DESCRIPTION_UPDATE = SERVER_URL
			+ "member/update_self_description?q=";
	/* 添加求职意向 */
	String RESUME_HOPE_ADD = SERVER_URL + "member/hope_job_info?q=";
	/* 修改求职意向 */
	String RESUME_HOPE_UPDATE = SERVER_URL + "member/update_hope_job_info?q=";
	/* 添加工作经历 */
	String RESUME_JOB_ADD = SERVER_URL + "member/job_experience?q=";
	/* 修改工作经历 */
	String RESUME_JOB_UPDATE = SERVER_URL + "member/update_job_experience?q=";
	/* 删除工作经历 */
	String RESUME_JOB_DEL = SERVER_URL + "member/delete_jobexp?q=";
	/* 添加项目经历 */
	String RESUME_PROJECT_ADD = SERVER_URL + "member/project_experience?q=";
	/* 修改项目经历 */
	String RESUME_PROJECT_UPDATE = SERVER_URL
			+ "member/update_project_experience?q=";
	/* 删除项目经历 */
	String RESUME_PROJECT_DEL = SERVER_URL + "member/delete_projectexp?q=";
	/* 添加教育经历 */
	String RESUME_EDUCATION_ADD = SERVER_URL + "member/education_experience?q=";
	/* 修改教育经历 */
	String RESUME_EDUCATION_UPDATE = SERVER_URL
			+ "member/update_education_experience?q=";
	/* 删除教育经历 */
	String RESUME_EDUCATION_DEL = SERVER_URL + "member/delete_educationexp?q=";

		/* 刷新简历 */
	String RESUME_REFRESH = SERVER_URL + "member/refresh_resume?q=";

	/* 寻找职位接口 */

	/* 获取首页职位信息 */
	String GET_JOBS_LIST_URL = SERVER_URL + "job/new_job_list?q=";

	/* 职位详情 */
	String GET_JOBS_DETAILS_URL = SERVER_URL + "job/job_detail?q=";
	/* 公司详情 */
	String COMPANY_DETAILS_URL = SERVER_URL + "job/company_detail?q=";

	/* 按条件搜索 */
	String SEARCH_JOBS_LIST_URL = SERVER_URL + "job/searchjobs?q=";

	/* 我的收藏职位列表接口 */
	String MY_COLLECT_POSITION_URL = SERVER_URL + "job/collect_job?q=";

	/* 面试职位列表接口 */
	String INTERVIEW_POSITION_URL = SERVER_URL + "job/interview_job?q=";

	/* 等待反馈列表接口 */
	String JOB_WAIT_URL = SERVER_URL + "job/pending_job?q=";

	/* 不合适职位列表接口 */
	String SUITABLE_POSITION_URL = SERVER_URL + "job/improper_job?q=";

	/* 获取地区 */
	String GET_PROVICE_CITY_LIST_URL = SERVER_URL + "job/city_data?q=";

	/* 公司的其他职位 */
	String COMPANY_OTHERS_JOBS_LIST_URL = SERVER_URL + "job/otherjobs?q=";

	/* 获取收藏职位信息接口 */
	String COLLECT_JOBS_URL = SERVER_URL + "job/collect_job_id?q=";

	/* 意见反馈接口地址 */
	String DIAN_FEEDBACK_URL = SERVER_URL + "member/feedback?q=";

	/* 请求升级接口 */
	String UPDATE_VERSION_URL = SERVER_URL + "member/update_version";

	/* 消息推送开始 */
	/* 获取消息内容 */
	String MESSAGE_URL = SERVER_URL + "message/data?q=";
	/* 标记消息已读 */
	String MESSAGE_READ_URL = SERVER_URL + "message/mark_read?q=";

	/* 消息推送结束 */
	/* 投递职位 */
	String APPLY_JOBS_URL = SERVER_URL + "job/apply_job?q=";

	/* 论坛入口 */
	String FORUM_CATEGORY_LIST = SERVER_URL + "forum/lists?q=";
	/* 论坛搜索 */
	String FORUM_SEARCH = SERVER_URL + "forum/search?q=";
	/* 论坛分类 */
	String FORUM_CATEGORY = SERVER_URL + "forum/category";
	/* 论坛文章详情 */
	String FORUM_DETAIL = SERVER_URL + "forum/detail?q=";
	/* 论坛文章评论 */
	String FORUM_COMMENTS = SERVER_URL + "forum/comments?q=";
	/* 回复论坛文章 */
	String FORUM_REPLY = SERVER_URL + "forum/reply?q=";

	/* ************************提交参数************************ */

	String START_DAY = "startDay";
	/**
	 * The page size is a String ("15"), not an int, so it goes into request parameters as text and
	 * any arithmetic on it needs parsing first.
	 */
	String PAGEOFFSET = "15";// 职位列表每次下载数据条数

	/* 文件本地存储 */
	String SD_PATH = Environment.getExternalStorageDirectory().toString();
	String APP_FOLDER = "songdabianli";
	String PACKAGE_NAME = "com.dordeza.app";
	/**
	 * SD_PATH is not a compile-time constant, because it comes from a method call. It is therefore
	 * evaluated once, when the interface is first initialized, and FILE_PATH becomes that storage
	 * root plus "/com.dordeza.app". A storage root that changes later is never picked up.
	 */
	String FILE_PATH = SD_PATH + "/" + PACKAGE_NAME;
	/**
	 * FILE_CACHE has no trailing slash, while IMAGE_CACHE and IMAGE do, so a file name joined to
	 * FILE_CACHE needs a "/" put in first.
	 */
	String FILE_CACHE = FILE_PATH + "/dataCache";
	String IMAGE_CACHE = FILE_PATH + "/imgCache/";
	String IMAGE = FILE_PATH + "/image/";
	String LOG_LEFT_KEY = "csa";
	String JSON_LIST = "list";
	String JSON_LOGIN = "SVC.NEW_SESSION_CREATED";
	String JSON_BLOCK = "ACCOUNT_IS_BLOCKED";
	/**
	 * The status code is read from the JSON key "code", not from a key named "status".
	 */
	String JSON_STATUS = "code";
	String JSON_DATA = "data";
	String JSON_INFO = "info";
	String JSON_MESSAGE = "message";
	String JSON_RESULT_CODE_OK = "OK";
	String JSON_PAGE_NOW = "pageNow";
	String JSON_PAGE_COUNT = "pageCount";

	/**
	 * Only the array references are final. Any code can change an element, and the change is then
	 * seen by every reader of these shared label lists.
	 */
	String[] SEX = { "男", "女" };
	String[] WORK_YEARS = { "应届毕业生", "1年以下", "1—3年", "3—5年", "5—10年",
			"10年以上" };
	String[] EDUCATIONAL_BACKGROUND = { "中专/高中", "大专", "本科", "硕士", "博士",
			"其它" };
	String[] COMPANY_SIZE = { "10人以下", "10~100人", "100~300人", "300人以上",
			"上市企业" };
	String[] INDUSTRIES = { "淘宝/天猫", "B2B", "O2O", "B2C", "跨境电商", "其他行业" };
	String[] WRK_NATURE = { "不限", "全职", "兼职", "实习" };
	String[] EXPECTED_SALARY = { "1—3K", "3K—5K", "5K—8K", "8K—10K", "10K—15K",
			"15K—20K", "20K—25K", "25K+" };
	String[] PUBLISH_TIME = { "今天", "三天内", "一周内", "一月内" };

	String ACTION_JOB_CITY_SEARCH_SUBMIT = "JOB_CITY_SEARCH_ACTION";
	String ACTION_JOB_CITY_SELECT = "JOB_CITY_SELECT_ACTION";
	String ACTION_JOB_POST_SELECT = "JOB_POST_SELECT_ACTION";

	/**
	 * Unlike job/searchjobs above, this endpoint has no "?q=" suffix.
	 */
	String GET_JOB_SEARCH_CONDITION = SERVER_URL + "job/searchcondition";

	/**
	 * The two request codes have different values (1 and 2), so a handler that compares request
	 * codes can tell these two requests apart.
	 */
	int SEARCHJOB_ACTIVITY_CONDITION_REQUESTCODE = 1;
	int PROVINCE_CTIVITY_CONDITION_REQUESTCODE = 2;

}
