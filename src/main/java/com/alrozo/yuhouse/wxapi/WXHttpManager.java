/*
 * Posts a JSON body to the pay server on a new thread and reports back on the main thread. The two
 * entry points differ only in how they build the body: Gson from the pay info, or JSONObject from
 * a map. Both then share post, which calls exactly one of successful or error for each request.
 */
package com.alrozo.yuhouse.wxapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alrozo.yuhouse.R;
import com.alrozo.yuhouse.bean.H5wechatPayInfo;
import com.alrozo.yuhouse.http.HttpResponseBase;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 微信支付下单请求：参数以 JSON 发给支付服务器（地址见 R.string.pay_server_url）
 */
public class WXHttpManager {
	private static final WXHttpManager instance = new WXHttpManager();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static WXHttpManager getInstance() {
		return instance;
	}

	public void createWeixinPayRequest(Context context, H5wechatPayInfo payInfo, HttpResponseBase response) {
		post(context, new Gson().toJson(payInfo), response);
	}

	public void createWeixinPayRequest(Context context, HashMap<String, String> params, HttpResponseBase response) {
		post(context, new JSONObject(params).toString(), response);
	}

	private void post(Context context, final String body, final HttpResponseBase response) {
		// The address is read on the caller's thread, before the worker starts.
		final String url = context.getString(R.string.pay_server_url);
		new Thread() {
			@Override
			public void run() {
				// Stays -1 when the request fails before a status arrives, so error(-1) means a
				// network failure and not an HTTP code.
				int status = -1;
				String result = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body.getBytes(StandardCharsets.UTF_8));
					}
					status = conn.getResponseCode();
					// Any other status leaves result null; for example, a 500 ends in error(500),
					// and a failure while reading a 200 body ends in error(200).
					if (status == HttpURLConnection.HTTP_OK) {
						try (InputStream in = conn.getInputStream()) {
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							byte[] buffer = new byte[4096];
							for (int n; (n = in.read(buffer)) != -1; ) {
								bytes.write(buffer, 0, n);
							}
							result = bytes.toString("UTF-8");
						}
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int code = status;
				final String text = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Any non-null body, even an empty one, counts as success; parsing it is
						// left to the callback.
						if (text != null) {
							response.successful(text);
						} else {
							response.error(code);
						}
					}
				});
			}
		}.start();
	}
}
