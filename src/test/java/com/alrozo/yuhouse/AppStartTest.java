/*
 * Checks that starting the application prepares storage, the image loader and location, and that
 * the launcher activity then loads the saved H5 address.
 */
package com.alrozo.yuhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alrozo.yuhouse.activity.web.NativeH5WebActivity;
import com.alrozo.yuhouse.base.BaseApplication;
import com.alrozo.yuhouse.manager.SDCardManager;
import com.alrozo.yuhouse.manager.UserManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start: the launcher, through BaseApplication, loads the stored H5 page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherLoadsStoredPageAfterAppStart() {
		// Robolectric has already created the manifest's application, so BaseApplication.onCreate
		// ran before this line.
		Application app = RuntimeEnvironment.getApplication();
		File apkFolder = new File(SDCardManager.getApkPath(app));
		// The caches folder sits beside the apk folder, so finding it shows that initPath ran.
		assertTrue(new File(apkFolder.getParentFile(), "caches").isDirectory());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(BaseApplication.getInstance().getmLocationClient().isStarted());

		// Saved before the activity starts, because onCreate reads the saved address only when the
		// intent has no url extra.
		UserManager.saveURL_H5("http://localhost/h5/index.html");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent carries no url extra, so the page must come from the saved address.
		NativeH5WebActivity activity = Robolectric.buildActivity(NativeH5WebActivity.class, launch).setup().get();
		String page = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
		// Prints a summary of the screen for the test output; it asserts nothing.
		System.out.println("screen: " + activity.getLocalClassName() + " \"" + activity.getTitle() + "\", title bar "
				+ activity.findViewById(R.id.title_bar).getHeight() + " px over a WebView showing " + page
				+ "\nstorage: " + apkFolder.getParent() + "; location client started");
		assertEquals("http://localhost/h5/index.html", page);
	}
}
