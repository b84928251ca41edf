/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry here serves:
 * the listener that LocationClient hands its locations to.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onConnectHotSpotMessage(String s, int i);
}
