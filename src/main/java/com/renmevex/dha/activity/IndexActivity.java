/*
 * Shows a splash screen that requests banner data over HTTP and then opens HomeActivity once at
 * least two seconds have passed. onCreate records the start time and fires the request. The
 * success, JSON-error and failure paths each end in gotoMain, either at once or through a delayed
 * message to mHandler, whose callback also calls gotoMain. Banners from an accepted reply are
 * stored in the shared BaseApplication.AdvArray for later screens.
 */
package com.renmevex.dha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.application.BaseApplication;
import com.renmevex.dha.common.Utils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity implements ConstantInterface {

	private Context mContext;

	private  final String mPageName= "首页";
	/**
	 * Wall-clock time when onCreate began; each callback subtracts it from the current time to
	 * work out how much of the two-second minimum is left.
	 */
	private long start;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		start = System.currentTimeMillis();
		setContentView(R.layout.activity_index);
		mContext = this;
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		FinalHttp fh = new FinalHttp();
		// The query is a JSON object that Utils.getUrl combines with the endpoint prefix.
		String url = Utils
				.getUrl("http://www.app-host.example/api/ios/member/banner_data?q=",
						"{\"type\":1}");

		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					JSONObject jo = new JSONObject(json);
					if (Utils.isSuccess(jo)) {
						// AdvArray is replaced only when Utils.isSuccess accepts the reply;
						// otherwise it keeps whatever it held before.
						JSONArray array = jo.optJSONObject("r").optJSONArray(
								"banners");
						BaseApplication.AdvArray = array;
					}
					// keep the splash screen visible for at least two seconds; without banners
					// the app goes on all the same
					long time = System.currentTimeMillis()-start;
					// Example: a reply after 2500 ms opens the home screen at once, while a reply
					// after 800 ms schedules it 1200 ms later.
					if(time >=2000){
						gotoMain();
					}else{
						mHandler.sendEmptyMessageDelayed(0, 2000-time);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utils.toast(IndexActivity.this, R.string.check_net_txt);
					// If two seconds have already passed, the computed delay is zero or negative,
					// and Handler delivers such a message without waiting.
					mHandler.sendEmptyMessageDelayed(0, 2000 - (System.currentTimeMillis() - start));
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Utils.toast(IndexActivity.this, R.string.check_net_txt);
				mHandler.sendEmptyMessageDelayed(0, 2000 - (System.currentTimeMillis() - start));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);

		MobclickAgent.onResume(mContext);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	/**
	 * finish removes the splash screen, so Back from the home screen does not return here; the
	 * slide animation is applied after the start and finish calls.
	 */
	private void gotoMain() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	/**
	 * Any message it receives, whatever its what value, opens the home screen.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			gotoMain();
			return false;
		}
	});
}
