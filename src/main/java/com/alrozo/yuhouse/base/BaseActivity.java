/*
 * Common base for the app's activities, adding a one-call short toast.
 */
package com.alrozo.yuhouse.base;

import android.app.Activity;
import android.widget.Toast;

public class BaseActivity extends Activity {

	public void showSToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
