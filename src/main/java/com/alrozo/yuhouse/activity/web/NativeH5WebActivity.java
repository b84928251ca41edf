/*
 * Hosts an H5 page under a native title bar that other code can restyle through EventBus. onCreate
 * loads the intent's url, or the stored H5 address when the intent has none, and registers for
 * events; onDestroy unregisters. A caller first stores a colour string or bitmap with a setter,
 * then posts a MessageEvent of "color" or "title". The handler then applies the stored value on
 * the main thread.
 */
package com.alrozo.yuhouse.activity.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrozo.yuhouse.R;
import com.alrozo.yuhouse.base.BaseActivity;
import com.alrozo.yuhouse.listener.MessageEvent;
import com.alrozo.yuhouse.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * H5 页面：标题栏在上，WebView 加载 intent 的 url，没有时加载保存的 H5 地址
 */
public class NativeH5WebActivity extends BaseActivity {
	private View titleBar;
	private String colorStr;
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		titleBar = findViewById(R.id.title_bar);
		WebView webView = findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			url = UserManager.getURL_H5();
		}
		// When both urls are empty nothing is loaded and the page stays blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void setColorStr(String colorStr) {
		this.colorStr = colorStr;
	}

	public void setmBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		// An event is ignored when its value was never set, and so is any message other than these
		// two.
		if ("color".equals(event.getMessage()) && colorStr != null) {
			titleBar.setBackgroundColor(Color.parseColor(colorStr));
		} else if ("title".equals(event.getMessage()) && mBitmap != null) {
			titleBar.setBackground(new BitmapDrawable(getResources(), mBitmap));
		}
	}
}
