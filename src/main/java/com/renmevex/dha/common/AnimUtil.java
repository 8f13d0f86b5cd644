package com.renmevex.dha.common;

import android.app.Activity;

import com.dordeza.app.R;

public class AnimUtil {

	/**
	 * Call right after startActivity or finish. 5: the new screen comes in from the right; 6:
	 * the closing screen leaves to the right.
	 */
	public static void setTransition(Activity activity, int transition) {
		switch (transition) {
		case 5:
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case 6:
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		}
	}
}
