/*
 * Opens WorkDetailsActivity with the job id as the "job_id" string extra, sliding in from the
 * right as AnimUtil.setTransition does for case 5.
 */
package com.renmevex.dha.common;

import android.app.Activity;
import android.content.Intent;

import com.dordeza.app.R;
import com.renmevex.dha.activity.WorkDetailsActivity;

public class AppUtil {

	/**
	 * 打开职位详情
	 */
	public static void gotoWorkDetail(Activity activity, String jobId) {
		Intent intent = new Intent(activity, WorkDetailsActivity.class);
		intent.putExtra("job_id", jobId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
