/*
 * Broadcast receiver that only logs a running count of received broadcasts; the count is static,
 * so it resets when the process restarts.
 */
package com.renmevex.dha.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MessageReceiver extends BroadcastReceiver {

	private static int receiveCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("tag", "消息定时发送次数=="+receiveCount++);

	}

}
