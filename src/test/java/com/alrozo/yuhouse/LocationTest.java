/*
 * Feeds locations straight into the listener and checks what BaseApplication keeps and whether the
 * location client keeps running.
 */
package com.alrozo.yuhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Address;

import com.alrozo.yuhouse.base.BaseApplication;
import com.alrozo.yuhouse.listener.MyBDlocationListener;
import com.baidu.location.BDLocation;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/** A location with a city is kept and the client stopped; without a city it stops early. */
	@Test
	public void locationKeptAndClientStopped() {
		BaseApplication app = BaseApplication.getInstance();
		MyBDlocationListener listener = new MyBDlocationListener();

		// Without an address, the coordinates are still stored, but the city stays null and the
		// client keeps running.
		listener.onReceiveLocation(new BDLocation(39.9, 116.4, null));
		// Doubles are kept in their string form, so 39.9 reads back as "39.9".
		assertEquals("39.9", app.getLatitude());
		assertNull(app.getCity());
		assertTrue(app.getmLocationClient().isStarted());

		Address address = new Address(Locale.CHINA);
		address.setLocality("上海市");
		address.setAddressLine(0, "上海市黄浦区南京东路1号");
		// With a locality, the listener fills the city, the address and the JSON in mAdd, and then
		// stops the client.
		listener.onReceiveLocation(new BDLocation(31.23, 121.47, address));
		assertEquals("31.23", app.getLatitude());
		assertEquals("121.47", app.getLongitude());
		assertEquals("上海市", app.getCity());
		assertEquals("上海市黄浦区南京东路1号", app.getAddress());
		assertTrue(app.getmAdd().contains("\"city\":\"上海市\""));
		assertFalse(app.getmLocationClient().isStarted());
	}
}
