// Stand-in for OkGo's StringCallback.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

	public abstract void onSuccess(Response<String> response);
}
