/*
 * A single shared accessor that reads and writes string and int values by key.
 */
package com.alrozo.yuhouse.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrozo.yuhouse.base.BaseApplication;

/**
 * The app's stored settings, in its own SharedPreferences file.
 */
public class SharedPreferencesAccess {
	private static final String PREFS_NAME = "yuhouse_prefs";
	private static final SharedPreferencesAccess instance = new SharedPreferencesAccess();

	public static SharedPreferencesAccess getInstance() {
		return instance;
	}

	/**
	 * Fetched through BaseApplication on every call, so it works only after the application's
	 * onCreate has set the instance.
	 */
	private SharedPreferences prefs() {
		return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// get right after this sees the new value.
		prefs().edit().putString(key, value).apply();
	}

	/**
	 * Returns defValue when the key is absent.
	 */
	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}
}
