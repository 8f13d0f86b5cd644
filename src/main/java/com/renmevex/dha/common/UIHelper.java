/*
 * Shows toasts and converts dp to px. dip2px adds 0.5 before truncating to round, so 8dp at
 * density 1.5 gives 12.5, which truncates to 12.
 */
package com.renmevex.dha.common;

import android.content.Context;
import android.widget.Toast;

public class UIHelper {

	public static void makeToast(Context context, String text, boolean isShort) {
		Toast.makeText(context, text,
				isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
