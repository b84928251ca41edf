/*
 * Runs both WeChat pay flows against a local pay server, with WeChat faked as installed, and reads
 * the PayReq from the intent that gets started. One flow signs the request in the app and the
 * other takes the server's signature; both must equal the same MD5 signature.
 */
package com.alrozo.yuhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.alrozo.yuhouse.activity.web.NativeH5WebActivity;
import com.alrozo.yuhouse.bean.H5wechatPayInfo;
import com.alrozo.yuhouse.manager.UserManager;
import com.alrozo.yuhouse.manager.WPayManager;
import com.alrozo.yuhouse.util.MD5;
import com.alrozo.yuhouse.util.SharedPreferencesAccess;
import com.alrozo.yuhouse.wxapi.WXApiManager;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private static HttpServer payServer;
	private NativeH5WebActivity activity;

	@BeforeClass
	public static void startPayServer() throws Exception {
		// One server serves every test in the class and is stopped after the last one.
		payServer = PayServer.start(PayServer.PORT);
	}

	@AfterClass
	public static void stopPayServer() {
		payServer.stop(0);
	}

	@Before
	public void setUp() throws Exception {
		// Each test installs WeChat and builds its web activity again, because Robolectric resets
		// the device state between tests.
		TestSupport.installWeChat();
		activity = Robolectric.buildActivity(NativeH5WebActivity.class).setup().get();
	}

	/** The PayReq's sign: the upper-case MD5 of its fields and the API key. */
	private static String signOf(Bundle req) {
		// The fields are joined as key=value pairs in alphabetical order, with the API key
		// appended last, then hashed and upper-cased.
		return MD5.getMessageDigest(("appid=YOUR_WX_APP_ID&noncestr=" + req.getString("_wxapi_payreq_noncestr")
				+ "&package=" + req.getString("_wxapi_payreq_packagevalue") + "&partnerid=YOUR_WX_PARTNER_ID&prepayid="
				+ req.getString("_wxapi_payreq_prepayid") + "&timestamp=" + req.getString("_wxapi_payreq_timestamp")
				+ "&key=YOUR_WX_PAY_API_KEY").getBytes()).toUpperCase();
	}

	/** A client-signed PayReq to WeChat, PID and orderno stored; a failure shows its errorDescription. */
	@Test
	public void clientSignedPay() throws Exception {
		WPayManager.createPrepayIdReq(activity, new Gson().fromJson("{\"orderno\":\"A100\"}", H5wechatPayInfo.class));
		Bundle req = TestSupport.nextStartedActivity().getExtras();
		// Checks that the package value is derived from the prepay id.
		assertEquals("prepay_id=" + req.getString("_wxapi_payreq_prepayid"), req.getString("_wxapi_payreq_packagevalue"));
		assertEquals(signOf(req), req.getString("_wxapi_payreq_sign"));
		// Only the PID's presence is checked, since its value comes from the server.
		assertFalse(SharedPreferencesAccess.getInstance().getString("net.alrozo.PID", "").isEmpty());
		assertEquals("A100", SharedPreferencesAccess.getInstance().getString("net.alrozo.orderno", ""));

		// A pay info with no orderno must not reach WeChat; the error toast appears only once the
		// looper has run, hence the wait.
		WPayManager.createPrepayIdReq(activity, new H5wechatPayInfo());
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
	}

	/** The server's paySign goes to WeChat; PID stored. */
	@Test
	public void serverSignedPay() throws Exception {
		// Here the order number is passed directly and the signature comes from the server, yet it
		// must still equal signOf.
		WXApiManager.createPrepayIdReq(activity, "B200");
		Bundle req = TestSupport.nextStartedActivity().getExtras();
		assertEquals(signOf(req), req.getString("_wxapi_payreq_sign"));
		assertFalse(UserManager.getWXPID().isEmpty());
	}
}
