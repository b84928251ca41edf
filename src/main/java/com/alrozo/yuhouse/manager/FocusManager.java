/*
 * Construction immediately runs a WeChat check. If the app is not installed, a WXDialog is shown;
 * otherwise the URL is copied to the clipboard and the app is opened.
 */
package com.alrozo.yuhouse.manager;

import android.content.Context;
import android.text.ClipboardManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrozo.yuhouse.dialog.WXDialog;

public class FocusManager {
	private Context mContext  = null;
	public FocusManager(Context context,String url) {
		mContext = context;
		checkWeixin(context, url);
	}

	private void checkWeixin(Context context, String url) {
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		if (!api.isWXAppInstalled()) {
			WXDialog dialog = new WXDialog();
			dialog.showDialog(mContext,"");
		} else {
			// Uses the text-only ClipboardManager, whose setText replaces the current clipboard
			// content with the URL.
			ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(url);
			api.openWXApp();
		}
	}
}
