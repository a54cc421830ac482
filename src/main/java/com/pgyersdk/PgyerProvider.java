/*
 * Saves the application Context in the static a_3 when Android creates the provider, so h can
 * write preferences without a Context of its own; it serves no data, answering every query,
 * insert, update and delete with null or 0.
 */
package com.pgyersdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class PgyerProvider extends ContentProvider {
	public static Context a_3;

	@Override
	public boolean onCreate() {
		a_3 = getContext();
		return true;
	}

	public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
		return null;
	}

	public String getType(Uri u) {
		return null;
	}

	public Uri insert(Uri u, ContentValues v) {
		return null;
	}

	public int delete(Uri u, String s, String[] a) {
		return 0;
	}

	public int update(Uri u, ContentValues v, String s, String[] a) {
		return 0;
	}
}
