/*
 * Starts the web activity or the map activity through explicit intents. The web helpers are
 * instance methods that skip empty input, while the map helpers are static and add optional "city"
 * and "citycode" extras.
 */
package com.alrozo.yuhouse.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alrozo.yuhouse.activity.map.MapActivity;
import com.alrozo.yuhouse.activity.web.NativeH5WebActivity;

public class IntenManager {
	public void showWebActivity(Context context , String url){
		// An empty or null URL starts nothing.
		if (!TextUtils.isEmpty(url)) {
			Intent intent =new Intent();
			intent.setClass(context, NativeH5WebActivity.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Starts a caller-built intent unchanged; a null context or intent is ignored.
	 */
	public void showWebActivity(Context context , Intent intent){
		if (context != null && intent != null) {
			context.startActivity(intent);
		}
	}
	
	/**
	 * No extras are set, unlike the overloads below.
	 */
	public static void showMapActivity(Context context) {
		Intent intent = new Intent();
        intent.setClass(context, MapActivity.class);
        context.startActivity(intent);
	}

	public static void showMapActivity(Context context,String city) {
		Intent intent = new Intent();
        intent.setClass(context, MapActivity.class);
		intent.putExtra("city",city);
        context.startActivity(intent);
	}
	   public static void showMapActivity(Context context,String city,String code) {
			Intent intent = new Intent();
	        intent.setClass(context, MapActivity.class);
			intent.putExtra("city",city);
			intent.putExtra("citycode",code);
	        context.startActivity(intent);
		}
}
