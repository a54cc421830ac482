/*
 * Saves a string preference via PgyerProvider's Context, which must already be set; apply writes
 * asynchronously.
 */
package com.pgyersdk.f;

import android.preference.PreferenceManager;

import com.pgyersdk.PgyerProvider;

public class h {
	public static void a(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(PgyerProvider.a_3).edit().putString(key, value).apply();
	}
}
