/*
 * Stand-in for the afinal library's FinalHttp (not served by any registry): real HTTP GET and POST on a
 * background thread, answering the AjaxCallBack on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class FinalHttp {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final AtomicInteger ACTIVE = new AtomicInteger();

	/** Requests sent whose callback has not yet run; the start command waits for none. */
	public static int activeRequests() {
		return ACTIVE.get();
	}

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		get(url, null, callBack);
	}

	public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		String full = params == null ? url : url + (url.contains("?") ? "&" : "?") + params.getParamString();
		send("GET", full, null, callBack);
	}

	public void post(String url, AjaxCallBack<? extends Object> callBack) {
		post(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send("POST", url, params, callBack);
	}

	@SuppressWarnings("unchecked")
	private void send(final String method, final String url, final AjaxParams params,
			AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		final Handler main = new Handler(Looper.getMainLooper());
		ACTIVE.incrementAndGet();
		cb.onStart();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod(method);
					if (params != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = conn.getOutputStream();
						params.getEntity().writeTo(out);
						out.close();
					}
					code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;) {
							body.write(buf, 0, n);
						}
						in.close();
					}
					final String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
					final long size = body.size();
					if (code >= 400) {
						throw new java.io.IOException("HTTP " + code + " " + text);
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							ACTIVE.decrementAndGet();
							// In this stub onLoading runs once, after the whole body has been
							// read, with the full size as both arguments; afinal's FinalHttp calls
							// it during the download when progress reporting is on.
							cb.onLoading(size, size);
							cb.onSuccess(text);
						}
					});
				} catch (final Exception e) {
					final int errorNo = code;
					main.post(new Runnable() {
						@Override
						public void run() {
							ACTIVE.decrementAndGet();
							cb.onFailure(e, errorNo, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		});
	}
}
