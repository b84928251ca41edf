/*
 * Drives an update from UpdateManager through DownloadService against a local server, for a served
 * apk and for a missing one.
 */
package com.alrozo.yuhouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alrozo.yuhouse.manager.SDCardManager;
import com.alrozo.yuhouse.manager.UpdateManager;
import com.alrozo.yuhouse.service.DownloadService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private DownloadService runService(String url) {
		// updateApk must start DownloadService with the url as its extra; the helper then runs
		// that intent itself.
		UpdateManager.updateApk(url, app);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(url, start.getStringExtra("app_download_url"));
		// startCommand(0, 1) passes no flags and startId 1, the id the service later stops itself
		// with.
		return Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
	}

	/** The apk is downloaded into the apk folder and handed to the installer; a 404 installs nothing. */
	@Test
	public void apkDownloadedAndInstalled() throws Exception {
		byte[] apk = "PK-apk-bytes".getBytes();
		HttpServer server = TestSupport.serve("/app/yuhouse-2.apk", apk);
		try {
			runService(TestSupport.url(server, "/app/yuhouse-2.apk"));
			Intent install = TestSupport.nextStartedActivity();
			// The saved name comes from the url's last segment: yuhouse-2.apk.
			File saved = new File(SDCardManager.getApkPath(app), "yuhouse-2.apk");
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(saved.getPath(), install.getData().getPath());
			assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

			// /missing.apk does not begin with the served path, so the server answers 404 and the
			// download fails.
			DownloadService missing = runService(TestSupport.url(server, "/missing.apk"));
			// The service stops itself in a task its worker posts to the main thread, so the
			// looper must run before the check.
			TestSupport.waitFor(() -> shadowOf(missing).isStoppedBySelf());
			assertTrue(shadowOf(missing).isStoppedBySelf());
			// The install intent was already taken, so any intent here would come from the failed
			// download.
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			server.stop(0);
		}
	}
}
