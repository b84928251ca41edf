/*
 * Holds process-wide state: a static handle to the running application and the latest location
 * fields, which a listener writes and screens read. onCreate sets the handle first, then prepares
 * the storage folders, the image loader and the location client, which starts at once.
 */
package com.alrozo.yuhouse.base;

import android.app.Application;

import com.alrozo.yuhouse.listener.MyBDlocationListener;
import com.alrozo.yuhouse.manager.SDCardManager;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	private LocationClient mLocationClient;
	/**
	 * The location fields stay null until the listener sets them, and they are kept as strings.
	 */
	private String latitude;
	private String longitude;
	private String city;
	private String address;
	private String mAdd;
	private String callBackName;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the steps below, so code they reach can already call getInstance; before
		// onCreate, getInstance returns null.
		instance = this;
		SDCardManager.initPath(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mLocationClient = new LocationClient(this);
		// The listener is registered before start, so every result the client delivers reaches it.
		mLocationClient.registerLocationListener(new MyBDlocationListener());
		mLocationClient.start();
	}

	public LocationClient getmLocationClient() {
		return mLocationClient;
	}

	public String getCallBackName() {
		return callBackName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getmAdd() {
		return mAdd;
	}

	public void setmAdd(String mAdd) {
		this.mAdd = mAdd;
	}
}
