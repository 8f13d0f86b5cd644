/*
 * Shows short toasts through one shared static Toast, so each message replaces the current toast's
 * text instead of queueing another.
 */
package com.renmevex.dha.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐出框
 * 
 */
public class ShowToast {

	private static Toast mToast = null;

	public static void showToast(CharSequence charSequence, Context context) {
		int duration = Toast.LENGTH_SHORT;
		// The context of the first call creates the toast and stays held in the static field.
		if (mToast == null) {
			mToast = Toast.makeText(context, charSequence, duration);
		} else {
			mToast.setText(charSequence);
		}
		mToast.show();
	}

	public static void showToast(String msg, Context context) {
		int duration = Toast.LENGTH_SHORT;
		if (mToast == null) {
			mToast = Toast.makeText(context, msg, duration);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}

}
