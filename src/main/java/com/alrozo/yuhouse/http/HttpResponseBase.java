/*
 * Callback contract for HTTP calls: successful receives the body and error the status, and the
 * constructor's context stays available to subclasses.
 */
package com.alrozo.yuhouse.http;

import android.content.Context;

/**
 * 网络请求回调，在主线程调用
 */
public abstract class HttpResponseBase {
	protected Context mContext;

	public HttpResponseBase(Context context) {
		mContext = context;
	}

	public abstract void error(int status);

	public abstract void successful(String response);

	public abstract void setDesc();
}
