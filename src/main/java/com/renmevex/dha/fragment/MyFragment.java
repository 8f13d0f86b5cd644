/*
 * Shows a personal-center screen inside HomeActivity: a header that switches between a profile
 * panel and login/register buttons, plus a list of rows that each open another activity.
 * onCreateView inflates the layout. initView then binds every view and registers this fragment as
 * their click listener. initData reads the saved state through SharedPreferencesUtils and fills in
 * or hides the profile; it runs again on each onResume and after a RESULT_OK return from
 * MyBaseInforActivity, so the header follows changes made on other screens. onClick dispatches by
 * view id, and every navigation plays the same push-left transition on the host activity.
 */
package com.renmevex.dha.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordeza.app.R;
import com.renmevex.dha.activity.AttentionActivity;
import com.renmevex.dha.activity.FansActivity;
import com.renmevex.dha.activity.HomeActivity;
import com.renmevex.dha.activity.InterviewPositionActivity;
import com.renmevex.dha.activity.MyBaseInforActivity;
import com.renmevex.dha.activity.MyCollectActivity;
import com.renmevex.dha.activity.MyCollectPositionActivity;
import com.renmevex.dha.activity.MyGoldActivity;
import com.renmevex.dha.activity.MyReplyActivity;
import com.renmevex.dha.activity.MyResumeActivity;
import com.renmevex.dha.activity.MyTieZiActivity;
import com.renmevex.dha.activity.ResumeWaitActivity;
import com.renmevex.dha.activity.SettingActivity;
import com.renmevex.dha.activity.SuitablePositionActivity;
import com.renmevex.dha.activity.UserLoginActivity;
import com.renmevex.dha.activity.UserRegisterActivity;
import com.renmevex.dha.common.Constants;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.model.LoginModel;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

/**
 * The host must be a HomeActivity, because onCreateView casts getActivity() to it and every
 * handler uses that reference as its Context.
 */
public class MyFragment extends Fragment implements View.OnClickListener,
		ConstantInterface {

	/**
	 * Inflated layout; initData looks up my_my_infor through it again on every call instead of
	 * caching that view.
	 */
	private View rootView;
	private ImageButton imgBtn_back;
	private ImageButton imgBtn_right;
	/**
	 * Exactly one of these two panels is visible at a time; initView starts with the logged-out
	 * panel and initData switches them according to the saved flag.
	 */
	private LinearLayout linearLayout_login;
	private LinearLayout linearLayout_no_login;

	private ImageView img_avar;
	/**
	 * Visible only in the logged-in state, together with the clickable my_my_infor header.
	 */
	private ImageView img_right_arrow;
	private TextView tv_nickname;
	private TextView tv_address;
	private TextView tv_sex;
	private Button btn_login;
	private Button btn_register;
	private RelativeLayout relativeLayout_my_jianli;// 我的简历
	private RelativeLayout relativeLayout_daichuli;// 待处理简历
	private RelativeLayout relativeLayout_tongzhi;// 面试通知
	private RelativeLayout relativeLayout_heshi;// 不合适职位
	private RelativeLayout relativeLayout_jianli_shoucang;// 简历收藏职位
	private RelativeLayout relativeLayout_tiezi;// 我的帖子
	private RelativeLayout relativeLayout_huifu;// 我的回复
	private RelativeLayout relativeLayout_tiezi_shoucang;// 帖子收藏
	private RelativeLayout relativeLayout_guanzhu;// 我的关注
	private RelativeLayout relativeLayout_fensi;// 我的粉丝
	private RelativeLayout relativeLayout_jinbi;// 我的金币

	/**
	 * Created anew in each onCreateView and used only to load the avatar URL into img_avar.
	 */
	private FinalBitmap fb;

	/**
	 * Used as the Context for preferences, intents and toasts, and to play the transition
	 * animations.
	 */
	private HomeActivity home;

	/**
	 * Empty public constructor, which Android requires so the framework can re-create the fragment
	 * by reflection.
	 */
	public MyFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_my, container, false);
		// Throws ClassCastException if this fragment is attached to any activity other than
		// HomeActivity.
		home = (HomeActivity) getActivity();
		// Configured before initData runs, because initData may start the first avatar load with
		// these settings.
		fb = FinalBitmap.create(home);
		fb.configDiskCachePath(Constants.IMAGE_CACHE);
		fb.configBitmapMaxHeight(60);
		// initView must run first: initData reads the fields it assigns and would throw
		// NullPointerException otherwise.
		initView();
		initData();
		return rootView;
	}

	private void initView() {
		imgBtn_right = (ImageButton) rootView
				.findViewById(R.id.fragment_my_btn_right);
		imgBtn_right.setOnClickListener(this);

		imgBtn_back = (ImageButton) rootView
				.findViewById(R.id.fragment_my_btn_left);
		imgBtn_back.setOnClickListener(this);

		linearLayout_login = (LinearLayout) rootView
				.findViewById(R.id.fragment_my_login);
		linearLayout_no_login = (LinearLayout) rootView
				.findViewById(R.id.fragment_my_no_login);
		img_right_arrow = (ImageView) rootView
				.findViewById(R.id.my_my_right_arrow);
		// The logged-out look is the default; initData overrides it straight away when the saved
		// flag is true.
		linearLayout_login.setVisibility(View.GONE);
		linearLayout_no_login.setVisibility(View.VISIBLE);
		img_right_arrow.setVisibility(View.GONE);

		img_avar = (ImageView) rootView.findViewById(R.id.my_avatar);
		tv_nickname = (TextView) rootView.findViewById(R.id.my_nickname);
		tv_address = (TextView) rootView.findViewById(R.id.my_my_province);
		tv_sex = (TextView) rootView.findViewById(R.id.my_my_sex);
		btn_login = (Button) rootView.findViewById(R.id.fragment_my_no_login_login);
		btn_register = (Button) rootView.findViewById(R.id.fragment_my_no_login_register);

		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);

		// Each menu row gets this fragment as its listener, and onClick tells the rows apart by
		// id, so a row whose id has no case does nothing.
		relativeLayout_my_jianli = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_jianli_my);
		relativeLayout_my_jianli.setOnClickListener(this);
		relativeLayout_daichuli = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_daichuli_jianli);
		relativeLayout_daichuli.setOnClickListener(this);
		relativeLayout_tongzhi = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_tongzhi_mianshi);
		relativeLayout_tongzhi.setOnClickListener(this);

		relativeLayout_heshi = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_buheshi);
		relativeLayout_heshi.setOnClickListener(this);

		relativeLayout_jianli_shoucang = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_shoucang_zhiwei);
		relativeLayout_jianli_shoucang.setOnClickListener(this);

		relativeLayout_tiezi = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_tiezi_my);
		relativeLayout_tiezi.setOnClickListener(this);

		relativeLayout_huifu = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_huifu);
		relativeLayout_huifu.setOnClickListener(this);

		relativeLayout_tiezi_shoucang = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_tiezi_shoucang);
		relativeLayout_tiezi_shoucang.setOnClickListener(this);

		relativeLayout_guanzhu = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_guanzhu_my);
		relativeLayout_guanzhu.setOnClickListener(this);

		relativeLayout_fensi = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_fans);
		relativeLayout_fensi.setOnClickListener(this);

		relativeLayout_jinbi = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_jinbi);
		relativeLayout_jinbi.setOnClickListener(this);
	}

	/**
	 * Rebuilds the header from saved state and can be called repeatedly: both branches set every
	 * visibility, the header listener and the avatar, so nothing carries over from an earlier
	 * call.
	 */
	private void initData() {
		if (SharedPreferencesUtils.getLoadingStatement(home)) {
			linearLayout_no_login.setVisibility(View.GONE);
			linearLayout_login.setVisibility(View.VISIBLE);
			// The saved LoginModel is read only in this branch; its text fields go straight into
			// the views, so a null or empty value shows as blank text.
			LoginModel loginModel = SharedPreferencesUtils
					.getLoginModelInfor(home);
			tv_nickname.setText(loginModel.getNickname());
			tv_address.setText(loginModel.getCity_name());
			tv_sex.setText(loginModel.getSex());
			// With an avatar URL, user_icon becomes both the loading and the failure image before
			// the asynchronous load. Without one, user_icon is set directly, which replaces any
			// avatar left from an earlier call.
			if (!TextUtils.isEmpty(loginModel.getAvatar())) {
				fb.configLoadingImage(R.drawable.user_icon);
				fb.configLoadfailImage(R.drawable.user_icon);
				fb.display(img_avar, loginModel.getAvatar());
			} else {
				img_avar.setImageResource(R.drawable.user_icon);
			}
			img_right_arrow.setVisibility(View.VISIBLE);
			// The header becomes clickable only while the flag is true; the else branch removes
			// the listener so taps there do nothing.
			rootView.findViewById(R.id.my_my_infor).setOnClickListener(this);
		} else {
			linearLayout_no_login.setVisibility(View.VISIBLE);
			linearLayout_login.setVisibility(View.GONE);
			img_right_arrow.setVisibility(View.GONE);
			rootView.findViewById(R.id.my_my_infor).setOnClickListener(null);
			img_avar.setImageResource(R.drawable.user_icon);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// initData runs before super.onResume so the header reflects a login, logout or profile
		// change made in another activity.
		initData();
		super.onResume();
		// Pairs with the onPageEnd call in onPause under the same page name, so MobclickAgent sees
		// matched start and end events.
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	/**
	 * Instance field initializers run during construction, so this value is set before any
	 * lifecycle callback even though it is declared below them.
	 */
	private final String mPageName = "个人中心";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 200 must match the request code passed for MyBaseInforActivity
		// in onClick. Any other result goes to the default handling.
		if (resultCode == Activity.RESULT_OK && requestCode == 200) {
			// Refreshes the header from saved state after the profile screen finishes with
			// RESULT_OK.
			initData();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v) {
		// Rows fall into two groups. Five resume-related ids (jianli_my, daichuli_jianli,
		// tongzhi_mianshi, buheshi, shoucang_zhiwei) check getLoadingStatement at click time and
		// show a toast instead of navigating when it is false. All other ids navigate with no
		// check.
		switch (v.getId()) {
		// 左边返回按钮
		case R.id.fragment_my_btn_left:
			// Back finishes the whole host activity, not just this fragment.
			home.finish();
			break;
		// 右边设置按钮
		case R.id.fragment_my_btn_right:
			Intent intent = new Intent(home, SettingActivity.class);
			home.startActivity(intent);
			// overridePendingTransition must come right after startActivity to apply to that
			// launch.
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		// 基本资料
		case R.id.my_my_infor:
			Intent intent2 = new Intent(home, MyBaseInforActivity.class);
			// Started from the fragment rather than from home, so that the result is delivered to
			// this fragment's onActivityResult with request code 200.
			startActivityForResult(intent2, 200);
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
			// 登录
		case R.id.fragment_my_no_login_login:
			Intent intent7 = new Intent(home,UserLoginActivity.class);
			home.startActivity(intent7);
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
			//注册
		case R.id.fragment_my_no_login_register:
			Intent intent8 = new Intent(home,UserRegisterActivity.class);
			home.startActivity(intent8);
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		// 我的简历
		case R.id.fragment_my_jianli_my:
			// The flag is read at click time rather than inferred from the panel that initData
			// last showed.
			if (SharedPreferencesUtils.getLoadingStatement(home)) {
				Intent intent3 = new Intent(home, MyResumeActivity.class);
				home.startActivity(intent3);
				home.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Toast.makeText(home, "亲，请先登录", 2000).show();
			}
			break;
		// 待处理简历
		case R.id.fragment_my_daichuli_jianli:
			if (SharedPreferencesUtils.getLoadingStatement(home)) {
				Intent intent3 = new Intent(home, ResumeWaitActivity.class);
				home.startActivity(intent3);
				home.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Toast.makeText(home, "亲，请先登录", 2000).show();
			}
			break;
		// 面试通知
		case R.id.fragment_my_tongzhi_mianshi:
			if (SharedPreferencesUtils.getLoadingStatement(home)) {
				Intent intent3 = new Intent(home,
						InterviewPositionActivity.class);
				home.startActivity(intent3);
				home.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Toast.makeText(home, "亲，请先登录", 2000).show();
			}
			break;
		// 不合适职位
		case R.id.fragment_my_buheshi:
			if (SharedPreferencesUtils.getLoadingStatement(home)) {
				Intent intent3 = new Intent(home,
						SuitablePositionActivity.class);
				home.startActivity(intent3);
				home.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Toast.makeText(home, "亲，请先登录", 2000).show();
			}
			break;
		// 简历收藏职位
		case R.id.fragment_my_shoucang_zhiwei:
			if (SharedPreferencesUtils.getLoadingStatement(home)) {
				Intent intent3 = new Intent(home, MyCollectPositionActivity.class);
				home.startActivity(intent3);
				home.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Toast.makeText(home, "亲，请先登录", 2000).show();
			}
			break;
		// 我的帖子
		case R.id.fragment_my_tiezi_my:
			// Unlike the resume rows above, this row and the five after it open their activity
			// with no check of the saved flag.
			Intent intent4 = new Intent(home, MyTieZiActivity.class);
			home.startActivity(intent4);
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		// 我的回复
		case R.id.fragment_my_huifu:
			Intent intent5 = new Intent(home, MyReplyActivity.class);
			home.startActivity(intent5);
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		// 帖子收藏
		case R.id.fragment_my_tiezi_shoucang:
			Intent intent6 = new Intent(home, MyCollectActivity.class);
			home.startActivity(intent6);
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		// 我的关注
		case R.id.fragment_my_guanzhu_my:
			Intent intent9 = new Intent(home, AttentionActivity.class);
			home.startActivity(intent9);
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
			
		//	我的粉丝
		case R.id.fragment_my_fans:
			Intent intent10 = new Intent(home, FansActivity.class);
			home.startActivity(intent10);
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			
			break;
		//	我的金币
		case R.id.fragment_my_jinbi:
			Intent intent11 = new Intent(home, MyGoldActivity.class);
			home.startActivity(intent11);
			home.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			
			break;
		// Any id without a case, including a view that has this listener but no matching case, is
		// ignored.
		default:
			break;
		}
	}
}
