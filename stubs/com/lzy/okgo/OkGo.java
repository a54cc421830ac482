// Stand-in for the OkGo HTTP library: only what the app calls, over OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {

	public static OkHttpClient client = new OkHttpClient();

	public static <T> GetRequest<T> get(String url) {
		return new GetRequest<>(url);
	}
}
