/*
 * Helpers used across the tests; each is static and keeps no state between calls.
 */
package com.alrozo.yuhouse;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** What the tests share: a WeChat app on the device, a local HTTP server, waiting on the main looper. */
final class TestSupport {

	/** Installs package com.tencent.mm as WeChat: the signature the SDK checks, a launcher, its pay entry. */
	static void installWeChat() throws Exception {
		// The signature is read from the SDK's own private constant by reflection, so the fake
		// package carries exactly the value the SDK compares against.
		java.lang.reflect.Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
				.getDeclaredField("WX_APP_SIGNATURE");
		field.setAccessible(true);
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.signatures = new Signature[] {new Signature((String) field.get(null))};
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "com.tencent.mm";
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
				"com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		pm.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// A MAIN/LAUNCHER filter makes the fake package resolve as a launchable app.
		pm.addIntentFilterForActivity(launcher, filter);
	}

	/** Serves body at path on a free port of this machine; any other path answers 404. */
	static HttpServer serve(String path, byte[] body) throws Exception {
		// Port 0 lets the system pick a free port, backlog 0 takes the system default, and binding
		// to loopback keeps the server off other interfaces.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Contexts match by path prefix, so a request for path plus a suffix also gets the body.
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static String url(HttpServer server, String path) {
		// The port is read back from the bound address, because it was chosen at creation.
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	/** Runs the main looper until done holds, for 10 s at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Returns quietly at the deadline instead of failing; callers assert the condition
		// themselves afterwards.
		long end = System.currentTimeMillis() + 10_000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Runs tasks posted to the main looper, such as results handed back from worker
			// threads.
			shadowOf(Looper.getMainLooper()).idle();
			// The pause lets background threads progress between looper runs; about 500 rounds fit
			// in 10 s.
			Thread.sleep(20);
		}
	}

	/** The next activity started, waiting for it. */
	static Intent nextStartedActivity() throws InterruptedException {
		// Peeks first so the wait does not consume the intent, then takes it.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
