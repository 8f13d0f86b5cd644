/*
 * Stand-in for the afinal library's FinalBitmap (not served by any registry): shows the loading image,
 * fetches the url on a background thread and shows the decoded bitmap, or the fail image.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

	private int loadingImage;
	private int loadfailImage;
	private int maxHeight;

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	/**
	 * The path is ignored here and nothing is cached, on disk or in memory, so each display
	 * fetches its url again; afinal's FinalBitmap caches the bitmaps it loads.
	 */
	public FinalBitmap configDiskCachePath(String path) {
		return this;
	}

	public FinalBitmap configBitmapMaxHeight(int height) {
		maxHeight = height;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void display(final View view, final String url) {
		show(view, null, loadingImage);
		final int fail = loadfailImage;
		final Handler main = new Handler(Looper.getMainLooper());
		view.setTag(url);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (url == null || url.equals(view.getTag())) {
							show(view, result, fail);
						}
					}
				});
			}
		});
	}

	private void show(View view, Bitmap bitmap, int resId) {
		if (bitmap != null && maxHeight > 0 && bitmap.getHeight() > maxHeight) {
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxHeight / bitmap.getHeight(), maxHeight, true);
		}
		if (view instanceof ImageView) {
			if (bitmap != null) {
				((ImageView) view).setImageBitmap(bitmap);
			} else if (resId != 0) {
				((ImageView) view).setImageResource(resId);
			}
		} else if (bitmap != null) {
			view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
		} else if (resId != 0) {
			view.setBackgroundResource(resId);
		}
	}
}
