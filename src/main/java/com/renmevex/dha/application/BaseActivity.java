/*
 * Shared base for the app's screens. onCreate locks portrait, hides the title bar, stores the
 * screen width in BaseApplication once, and builds a wait dialog. The lifecycle hooks keep
 * mIsFront in step with visibility, register the activity with the application on resume when
 * activityType is 0, unregister it on destroy, and notify JPush. Helpers find title bar and bottom
 * tab views by id and attach text, icons and click handlers. The getHttp overloads send GET
 * requests through finalHttp; MyCallBack shows and hides the dialog, parses the body as JSON and
 * routes it to onHttpSuccess, a return to home on session expiry, or a toast.
 */
package com.renmevex.dha.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dordeza.app.R;
import com.renmevex.dha.activity.HomeActivity;
import com.renmevex.dha.common.AnimUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.Utils;
import com.renmevex.dha.param.TokenBean;

import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有activity的父类
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FinalActivity implements
		CSAConstants {
	/**
	 * Taken from BaseApplication when the activity is constructed; onResume pushes this activity
	 * into it and onDestroy pulls it out.
	 */
	protected BaseApplication mApp = BaseApplication.getSelf();
	/**
	 * onDestroy unregisters only while this still refers to the activity itself, so a subclass
	 * that reassigns it is not pulled.
	 */
	protected Context mContext = this;
	/**
	 * True between onResume and onPause; toast(String) passes it to Utils.toast.
	 */
	protected boolean mIsFront;
	/**
	 * Null until onCreate runs; MyCallBack and onDestroy both use it, so neither may run before
	 * onCreate.
	 */
	protected ProgressDialog progressDialog;

	// 屏幕宽度
	public static int SCREEN_WIDTH = 0;
	// 屏幕高度
	public static int SCREEN_HEIGHT = 0;
	// 屏幕的DPI密度
	public static float SCREEN_DENSITY = 0f;
	// 屏幕的DPI
	public static int SCREEN_DENSITYDPI = 0;

	/**
	 * Left at 0, the activity is pushed into mApp on every resume; a subclass that sets any other
	 * value is never pushed.
	 */
	protected byte activityType;
	/**
	 * One client per activity instance, shared by all three getHttp overloads.
	 */
	FinalHttp finalHttp = new FinalHttp(); // FinalHttp 对象

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 应用运行时，保持竖屏状态
		// A window feature must be requested before content is set, so subclasses must call
		// setContentView after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置不显示标题栏
		// The width lives in a static field of BaseApplication, so only the first activity created
		// while it is still 0 measures the display; later ones reuse the value.
		if (BaseApplication.screenWidth == 0) {
			int width = getWindowManager().getDefaultDisplay().getWidth();
			BaseApplication.screenWidth = width;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
	}

	/**
	 * overridePendingTransition must come right after startActivity for the animation to apply to
	 * that transition.
	 */
	public void startActWithAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.in_from_left);
	}

	protected void toast(String message) {
		// Messages that Utils.isNull rejects are dropped; the rest go to Utils.toast together with
		// mIsFront.
		if (!Utils.isNull(message)) {
			Utils.toast(mContext, message, mIsFront);
		}
	}

	protected void toast(int resId) {
		// Unlike the String form, this passes no null check and no mIsFront.
		Utils.toast(mContext, resId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsFront = false;
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsFront = true;
		// Runs on every resume, not only the first, so mApp.push may receive the same activity
		// more than once.
		if (activityType == 0) {
			mApp.push(this);
		}
		JPushInterface.resumePush(this);
	}

	@Override
	protected void onDestroy() {
		if (mContext == this && mApp != null) {
			mApp.pull((Activity) mContext);
		}
		progressDialog.dismiss(); // a request still in flight must not leave its window behind
		super.onDestroy();
	}

	/**
	 * Resets all three tabs to unselected with black text, then highlights one: 0 home, 1 message,
	 * 2 my. Any other value leaves all three unselected. None of the six views is null-checked, so
	 * the layout must contain all of them.
	 */
	public void setCurrentBg(Context context, int currentStatement) {

		ImageView img_home = (ImageView) findViewById(R.id.image_home);
		ImageView img_my = (ImageView) findViewById(R.id.image_my);
		ImageView img_message = (ImageView) findViewById(R.id.image_message);
		TextView tv_home = (TextView) findViewById(R.id.text_home);
		TextView tv_my = (TextView) findViewById(R.id.text_my);
		TextView tv_message = (TextView) findViewById(R.id.text_message);

		img_home.setSelected(false);
		img_message.setSelected(false);
		img_my.setSelected(false);
		tv_home.setTextColor(context.getResources().getColor(R.color.black));
		tv_message.setTextColor(context.getResources().getColor(R.color.black));
		tv_my.setTextColor(context.getResources().getColor(R.color.black));
		switch (currentStatement) {
		case 0:
			img_home.setSelected(true);
			tv_home.setTextColor(context.getResources().getColor(
					R.color.dian_bottom_font_bg));
			break;
		case 1:
			img_message.setSelected(true);
			tv_message.setTextColor(context.getResources().getColor(
					R.color.dian_bottom_font_bg));
			break;
		case 2:
			img_my.setSelected(true);
			tv_my.setTextColor(context.getResources().getColor(
					R.color.dian_bottom_font_bg));
			break;
		}
	}

	/**
	 * The click opens HomeActivity with fagment_statement 0 and finishes this screen; nothing is
	 * attached when ll_home is not in the layout.
	 */
	public void goToHome(final Context context) {
		View view = findViewById(R.id.ll_home);
		if (view != null) {
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HomeActivity.class);
					intent.putExtra("fagment_statement", 0);
					startActivity(intent);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				}
			});
		}
	}

	/**
	 * Finishes the given activity, sets the loading statement in shared preferences to false, and
	 * starts HomeActivity from this one. MyCallBack calls it with the request's activity when a
	 * session has expired.
	 */
	public void goToHomeActivityByToken(int fagment_statement, Activity activity) {
		activity.finish();
		SharedPreferencesUtils.setLoadingStatement(activity, false);
		Intent intent = new Intent(activity, HomeActivity.class);
		startActivity(intent);
	}

	public void showORhideRedPoint(boolean b) {
		View view = findViewById(R.id.image_message_redpoint);
		// true shows the red point; false removes it from the layout.
		if (view != null)
			if (b) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
	}

	/**
	 * Same pattern as goToHome, but the click sends fagment_statement 2.
	 */
	public void goToMessage(final Context context) {
		View view = findViewById(R.id.ll_message);
		if (view != null) {
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HomeActivity.class);
					intent.putExtra("fagment_statement", 2);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				}
			});
		}
	}

	/**
	 * Sends fagment_statement 1. finish runs before overridePendingTransition, and the exit
	 * animation is still applied.
	 */
	public void goToMy(final Context context) {
		View view = findViewById(R.id.ll_my);
		if (view != null) {
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HomeActivity.class);
					intent.putExtra("fagment_statement", 1);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			});
		}
	}

	/**
	 * The view is cast to ImageButton, so title_btn_left must be one. A click closes this screen
	 * with the push-right animation.
	 */
	public void setBackBtn() {
		View view = findViewById(R.id.title_btn_left);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			((ImageButton) view).setImageResource(R.drawable.returnbtn);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseActivity.this.finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			});
		}
	}

	/**
	 * The exit animation is chosen by AnimUtil from transition and is set after finish.
	 */
	public void setBackBtn2(final int transition) {
		View view = findViewById(R.id.title2_btn_left);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseActivity.this.finish();
					AnimUtil.setTransition(BaseActivity.this, transition);
				}
			});
		}
	}

	/**
	 * Same as the int form, but with the fixed push-right animation.
	 */
	public void setBackBtn2() {
		View view = findViewById(R.id.title2_btn_left);
		if (view != null) {

			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseActivity.this.finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			});
		}
	}

	/**
	 * Hides the icon button title_btn_right and shows title2_btn_right_txt instead. The "" +
	 * string concatenation turns a null argument into the text "null".
	 */
	public void setRightTxt2(String string, OnClickListener onclick) {
		View view = findViewById(R.id.title_btn_right);
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		View view2 = findViewById(R.id.title2_btn_right_txt);

		if (view2 != null) {
			view2.setVisibility(View.VISIBLE);
			((Button) view2).setText("" + string);
			view2.setOnClickListener(onclick);
		}
	}

	/**
	 * Both the icon and the layout around it close the screen, so a tap on either works. view2 is
	 * used without a null check once the icon is found.
	 */
	public void setBackBtn_left() {
		View view = findViewById(R.id.title_left_btn_left);

		View view2 = findViewById(R.id.title_left_re_layout);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			((ImageButton) view).setImageResource(R.drawable.returnbtn);
			view2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseActivity.this.finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			});
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseActivity.this.finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			});

		}
	}

	/**
	 * Instead of just closing, either tap starts targetClass and then finishes this screen.
	 * fromactivity serves only as the Intent's context.
	 */
	public void setBackBtn_left_to_Activity(final Activity fromactivity,
			final Class<?> targetClass) {
		View view = findViewById(R.id.title_left_btn_left);
		View view2 = findViewById(R.id.title_left_re_layout);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			((ImageButton) view).setImageResource(R.drawable.returnbtn);
			view2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(fromactivity, targetClass);
					startActivity(intent);
					BaseActivity.this.finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			});
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(fromactivity, targetClass);
					startActivity(intent);
					BaseActivity.this.finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			});

		}
	}

	/**
	 * A String is shown as-is, and an Integer is taken as a string resource id; any other type,
	 * null included, leaves the text unchanged.
	 */
	public void setTopTitle_left(Object title) {
		View view = findViewById(R.id.title_left_txt);
		if (view != null) {
			if (title instanceof String) {
				((TextView) view).setText(String.valueOf(title));

			} else if (title instanceof Integer) {
				((TextView) view).setText((Integer) title);

			}
		}

	}

	/**
	 * Same rules as setTopTitle_left, applied to title_txt.
	 */
	public void setTopTitle(Object title) {
		View view = findViewById(R.id.title_txt);
		if (view != null) {
			if (title instanceof String) {
				((TextView) view).setText(String.valueOf(title));

			} else if (title instanceof Integer) {
				((TextView) view).setText((Integer) title);

			}
		}
	}

	/**
	 * Same rules, applied to title2_txt.
	 */
	public void setTopTitle2(Object title) {
		View view = findViewById(R.id.title2_txt);
		if (view != null) {
			if (title instanceof String) {
				((TextView) view).setText(String.valueOf(title));

			} else if (title instanceof Integer) {
				((TextView) view).setText((Integer) title);

			}
		}
	}

	/**
	 * rid is a drawable for the ImageButton; the button is made visible and given onclick.
	 */
	public void setLeftBtnClick(int rid, OnClickListener onclick) {
		View view = findViewById(R.id.title_btn_left);
		if (view != null) {
			((ImageButton) view).setImageResource(rid);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(onclick);
		}
	}

	public void setRightBtnClick(int rid, OnClickListener onclick) {
		View view = findViewById(R.id.title_btn_right);
		if (view != null) {
			((ImageButton) view).setImageResource(rid);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(onclick);
		}
	}

	/**
	 * The icon becomes INVISIBLE and keeps its space in the layout, while the text button is GONE.
	 */
	public void hideLeftBtn() {
		View view = findViewById(R.id.title_btn_left);
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}

		View view2 = findViewById(R.id.title_btn_left_txt);
		if (view2 != null) {
			view2.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike hideLeftBtn, both right views are GONE, so neither keeps its space.
	 */
	public void hideRightBtn() {
		View view = findViewById(R.id.title_btn_right);
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		View view2 = findViewById(R.id.title_btn_right_txt);
		if (view2 != null) {
			view2.setVisibility(View.GONE);
		}
	}

	/**
	 * Must be called before setContentView, like the feature request in onCreate.
	 */
	public void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Swaps the left icon button for the text button. A null string is shown as "null".
	 */
	public void setLeftTxt(String string, OnClickListener onclick) {
		View view = findViewById(R.id.title_btn_left);
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		View view2 = findViewById(R.id.title_btn_left_txt);

		if (view2 != null) {
			view2.setVisibility(View.VISIBLE);
			((Button) view2).setText("" + string);
			view2.setOnClickListener(onclick);
		}
	}

	/**
	 * Right-side counterpart of setLeftTxt, using title_btn_right_txt.
	 */
	public void setRightTxt(String string, OnClickListener onclick) {
		View view = findViewById(R.id.title_btn_right);
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		View view2 = findViewById(R.id.title_btn_right_txt);

		if (view2 != null) {
			view2.setVisibility(View.VISIBLE);
			((Button) view2).setText("" + string);
			view2.setOnClickListener(onclick);
		}

	}

	/**
	 * 判断是否请求成功
	 * 
	 * @param json
	 * @return
	 */
	protected boolean isSuccess(JSONObject json) {
		return Utils.isSuccess(json);
	}

	/**
	 * 是否会话信息过期
	 * 
	 * @param json
	 * @return
	 */
	protected boolean isSessionOut(JSONObject json) {
		return Utils.isSessionOut(json);
	}

	/**
	 * 获得返回的结果集
	 * 
	 * @param json
	 * @return
	 */
	protected JSONObject getResult(JSONObject json) {
		return Utils.getResult(json);
	}

	/**
	 * 获得返回的文本信息
	 * 
	 * @param json
	 * @return
	 */
	protected String getMessage(JSONObject json) {
		return Utils.getMessage(json);
	}

	/**
	 * httpget请求
	 * 
	 * @param url
	 * @param params
	 */
	protected void getHttp(String url, Map<String, Object> params) {
		// TokenBean.getParam turns the map into a parameter string, and Utils.getUrl joins it to
		// url; both are logged under tag "tag".
		String param = TokenBean.getParam(params);
		Log.i("tag", param);
		String path = Utils.getUrl(url, param);
		Log.i("tag", path);
		// The callback gets the bare url, not path, so onHttpSuccess can tell requests apart by
		// their base address.
		finalHttp.get(path, new MyCallBack(BaseActivity.this, url)); // 通过get 方法访问地址
	}

	protected void getHttp(String url, Object param) {
		// param goes to Utils.getUrl directly, without TokenBean.
		String path = Utils.getUrl(url, param);
		Log.i("tag", path);
		finalHttp.get(path, new MyCallBack(BaseActivity.this, url)); // 通过get 方法访问地址
	}

	protected void getHttp(String url) {
		// url is requested unchanged and is also the key passed back to onHttpSuccess.
		finalHttp.get(url, new MyCallBack(BaseActivity.this, url)); // 通过get 方法访问地址
	}

	/**
	 * 自定义MyCallBack
	 * 
	 */
	private class MyCallBack extends AjaxCallBack<String> {
		/**
		 * Base address handed back to onHttpSuccess.
		 */
		private String _url;
		/**
		 * Finished by goToHomeActivityByToken when the session has expired.
		 */
		private Activity _activity;

		public MyCallBack(Activity activity, String url) {
			this._activity = activity;
			this._url = url;
		}

		@Override
		public void onSuccess(String t) {
			// Dismissed before parsing, so a body that fails to parse still hides the dialog.
			progressDialog.dismiss();
			try {
				JSONObject json = new JSONObject(t);
				// Checked in order: success goes to onHttpSuccess, otherwise session expiry
				// returns to home, and anything else shows the server's message.
				if (isSuccess(json)) {
					Log.i("tag", json.toString());
					onHttpSuccess(_url, json);
				} else if (isSessionOut(json)) {
					goToHomeActivityByToken(0, _activity);
				} else {
					// A message that Utils.isNull rejects produces no toast.
					toast(getMessage(json));
				}
			} catch (JSONException e) {
				// A body that is not valid JSON is logged and shown as the network message.
				e.printStackTrace();
				toast(R.string.check_net_txt);
			}
		}

		@Override
		public void onStart() {
			// All requests of one activity share a single dialog, so the first one to finish hides
			// it while others may still be running.
			progressDialog.show();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// Any transport failure is shown to the user as the same network message, whatever
			// errorNo is.
			progressDialog.dismiss();
			Log.i("tag", strMsg + "--" + errorNo + "--" + t.getMessage());
			toast(R.string.check_net_txt);
		}
	}

	/**
	 * 请求返回成功
	 * 
	 * @param url
	 * @param json
	 */
	protected void onHttpSuccess(String url, JSONObject json) {

	}

	/**
	 * The builder's positive button is replaced by setButton so that it carries listener; the
	 * negative button only dismisses.
	 */
	@SuppressWarnings("deprecation")
	protected void showConfirm(CharSequence message,
			final DialogInterface.OnClickListener listener) {
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setPositiveButton("确定", null).create();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.setMessage(message);
		dialog.show();
	}

	/**
	 * Same as startActWithAnim, but with the push-left animation pair.
	 */
	protected void startRightIn(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
