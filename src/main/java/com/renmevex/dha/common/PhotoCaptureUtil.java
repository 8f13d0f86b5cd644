/*
 * Handles one photo capture at a time. startActivity stores the target size and dir, creates dir,
 * and launches either the camera, which writes to a timestamped file in dir, or the gallery
 * picker. The host activity must forward its onActivityResult calls here. On RESULT_OK for request
 * code 100 or 101, the image is decoded in two passes and scaled to fit width × height. It is then
 * written as a new JPEG at quality 90 in dir, and the file's absolute path goes to the listener.
 */
package com.renmevex.dha.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo with the camera or picks one from the gallery, saves it scaled down to at most
 * width x height as a JPEG in dir and hands the file's path to the listener.
 */
public class PhotoCaptureUtil {

	/**
	 * The request code is REQUEST_GALLERY + flag, so flag 0 gives 100 and 1 gives 101; any other
	 * flag opens the gallery with a code that onActivityResult ignores.
	 */
	private static final int REQUEST_GALLERY = 100;
	private static final int REQUEST_CAMERA = 101;

	private Activity activity;
	private OnPhotoCaptureListener listener;
	private int width;
	private int height;
	private String dir;
	private File cameraFile;

	public interface OnPhotoCaptureListener {
		void onPhotoCaptured(String path);
	}

	public PhotoCaptureUtil(Activity activity) {
		this.activity = activity;
	}

	public void setOnPhotoCaptureListener(OnPhotoCaptureListener listener) {
		this.listener = listener;
	}

	/**
	 * flag 1 opens the camera, 0 the gallery.
	 */
	public void startActivity(int flag, int width, int height, String dir) {
		this.width = width;
		this.height = height;
		this.dir = dir;
		new File(dir).mkdirs();
		Intent intent;
		if (flag == 1) {
			cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to cameraFile, and the result is read back from
			// that file instead of from the returned Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		activity.startActivityForResult(intent, REQUEST_GALLERY + flag);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK
				|| (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
			return;
		}
		// Camera results come from cameraFile and gallery results from the picked content Uri.
		Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile) : data.getData();
		try {
			ContentResolver resolver = activity.getContentResolver();
			// 先读尺寸，按比例缩小解码，避免大图占用过多内存
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// For a 4000×3000 image and an 800×600 target this gives min(5, 5) = 5, which the
			// decoder rounds down to a power of two, 4, and decodes at 1000×750; an image smaller
			// than the target keeps 1.
			options.inSampleSize = Math.max(1, Math.min(options.outWidth / width,
					options.outHeight / height));
			options.inJustDecodeBounds = false;
			in = resolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			// Scaling then fits the image inside the box: 1000×750 into 800×600 gives min(0.8,
			// 0.8) = 0.8, so 800×600, and the min with 1f never enlarges.
			float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(),
					(float) height / bitmap.getHeight()));
			bitmap = Bitmap.createScaledBitmap(bitmap,
					Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			// Each call writes a new file, so the camera original stays in dir next to the scaled
			// copy.
			File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The listener must be set before a result arrives; when an IOException occurs,
			// nothing is delivered.
			listener.onPhotoCaptured(file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
