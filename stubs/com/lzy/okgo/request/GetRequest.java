// Stand-in for OkGo's GetRequest: a GET through OkHttp, answered on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class GetRequest<T> {

	private final Request.Builder builder;

	public GetRequest(String url) {
		builder = new Request.Builder().url(url);
	}

	public GetRequest<T> tag(Object tag) {
		builder.tag(tag);
		return this;
	}

	public void execute(StringCallback callback) {
		Call call = OkGo.client.newCall(builder.build());
		new Thread(() -> {
			try {
				Response<String> body = new Response<>(call.execute().body().string());
				new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(body));
			} catch (IOException e) {
				// Failures only print here and never reach the callback, unlike OkGo, which
				// reports them through onError.
				e.printStackTrace();
			}
		}).start();
	}
}
