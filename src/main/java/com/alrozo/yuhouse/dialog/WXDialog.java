/*
 * Shows a one-button alert with the given text, or the default not-installed message when the text
 * is null or empty; OK only closes it.
 */
package com.alrozo.yuhouse.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.alrozo.yuhouse.R;

/**
 * 未安装微信提示框
 */
public class WXDialog {

	public void showDialog(Context context, String text) {
		new AlertDialog.Builder(context)
				.setMessage(TextUtils.isEmpty(text) ? context.getString(R.string.wx_not_installed) : text)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
