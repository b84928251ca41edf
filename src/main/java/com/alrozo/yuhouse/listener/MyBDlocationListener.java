/*
 * Receives location fixes and copies latitude, longitude, city and address into the application
 * singleton. Once a city is known it stops the location client and posts a "location" event when a
 * callback name is registered.
 */
package com.alrozo.yuhouse.listener;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.alrozo.yuhouse.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public class MyBDlocationListener implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation location) {
		BaseApplication.getInstance().setLatitude(location.getLatitude() +"");
		BaseApplication.getInstance().setLongitude(location.getLongitude() +"" );
		// A fix without a city updates only latitude and longitude and returns early, so the
		// client is not stopped and no address or event is produced.
		if (!TextUtils.isEmpty(location.getCity())) {
			BaseApplication.getInstance().setCity(location.getCity());
		}else {
			return;
		}
		BaseApplication.getInstance().getmLocationClient().stop();
		String addressJson = new Gson().toJson(location.getAddress());
		BaseApplication.getInstance().setAddress(location.getAddrStr());	
		BaseApplication.getInstance().setmAdd(addressJson);
		// The event is posted only when the application holds a non-empty callback name.
		if (!TextUtils.isEmpty(BaseApplication.getInstance().getCallBackName())) {
			EventBus.getDefault().post(new MessageEvent("location"));
		}
	}

	@Override
	public void onConnectHotSpotMessage(String s, int i) {
		Log.e("renthouse","s:"+s+"i:"+i);
	}
	
}
