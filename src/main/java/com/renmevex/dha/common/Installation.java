/*
 * Returns a random UUID string for this install. The first call writes it to the INSTALLATION file
 * in the files dir if that file is absent, reads the whole file back and caches it in sID; later
 * calls return the cached value. The method is synchronized, so concurrent first calls can't race
 * on the file.
 */
package com.renmevex.dha.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made at the first start and kept in the app's files dir.
 */
public class Installation {

	private static final String INSTALLATION = "INSTALLATION";
	private static String sID;

	public synchronized static String id(Context context) {
		if (sID == null) {
			File file = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!file.exists()) {
					FileOutputStream out = new FileOutputStream(file);
					out.write(UUID.randomUUID().toString().getBytes());
					out.close();
				}
				RandomAccessFile in = new RandomAccessFile(file, "r");
				byte[] bytes = new byte[(int) in.length()];
				in.readFully(bytes);
				in.close();
				sID = new String(bytes);
			} catch (IOException e) {
				// An I/O failure is rethrown unchecked, so callers never receive a null id.
				throw new RuntimeException(e);
			}
		}
		return sID;
	}
}
