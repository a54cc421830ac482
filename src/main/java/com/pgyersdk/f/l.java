/*
 * True only when external storage is mounted for reading and writing.
 */
package com.pgyersdk.f;

import android.os.Environment;

public class l {
	public static boolean d() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
