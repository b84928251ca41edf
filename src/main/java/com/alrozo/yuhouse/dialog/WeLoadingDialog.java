/*
 * A dialog with one tip line; setTipText returns the dialog itself, so it can be chained straight
 * into show().
 */
package com.alrozo.yuhouse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alrozo.yuhouse.R;

/**
 * 加载等待框
 */
public class WeLoadingDialog extends Dialog {
	private final TextView tipText;

	public WeLoadingDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_loading);
		// The back key cannot close it, so whoever shows it must also dismiss it.
		setCancelable(false);
		tipText = findViewById(R.id.tip_text);
	}

	public WeLoadingDialog setTipText(String text) {
		tipText.setText(text);
		return this;
	}
}
