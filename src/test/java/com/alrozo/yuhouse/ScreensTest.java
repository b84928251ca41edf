/*
 * Starts each screen through its manager and checks what the user would see: the loaded url, the
 * city text, the loading dialog and the title bar background. A plain activity acts as the caller.
 * The helpers take the intent it started and build the target activity from it, so that intent's
 * extras drive each screen.
 */
package com.alrozo.yuhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrozo.yuhouse.activity.map.MapActivity;
import com.alrozo.yuhouse.activity.web.NativeH5WebActivity;
import com.alrozo.yuhouse.base.BaseApplication;
import com.alrozo.yuhouse.manager.DialogManager;
import com.alrozo.yuhouse.manager.IntenManager;
import com.alrozo.yuhouse.manager.TitleManager;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Built again for each test, since the field is set per test instance.
	 */
	private final Activity app = Robolectric.buildActivity(Activity.class).setup().get();

	private NativeH5WebActivity startedWebActivity() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Fails at once if the manager started some other screen.
		assertEquals(NativeH5WebActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NativeH5WebActivity.class, intent).setup().get();
	}

	private String mapText() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		return ((TextView) activity.findViewById(R.id.map_city)).getText().toString();
	}

	/** The web screen loads the url it is given; an empty url starts nothing. */
	@Test
	public void showWebActivityLoadsUrl() {
		new IntenManager().showWebActivity(app, "");
		// An empty url must not start the web screen, so nothing is queued.
		assertNull(shadowOf(app).getNextStartedActivity());
		new IntenManager().showWebActivity(app, "http://localhost/page.html");
		WebView webView = startedWebActivity().findViewById(R.id.web_view);
		assertEquals("http://localhost/page.html", shadowOf(webView).getLastLoadedUrl());
	}

	/** The map screen shows the city and code it was given, else the located city. */
	@Test
	public void showMapActivityShowsCity() {
		// The three calls cover a city with code, a city alone, and no arguments, where
		// MapActivity falls back to the located city set just before.
		IntenManager.showMapActivity(app, "杭州", "0571");
		assertEquals("杭州 0571", mapText());
		IntenManager.showMapActivity(app, "杭州");
		assertEquals("杭州", mapText());
		BaseApplication.getInstance().setCity("北京");
		IntenManager.showMapActivity(app);
		assertEquals("北京", mapText());
	}

	/** The loading dialog shows its text, then is dismissed. */
	@Test
	public void loadingDialogShownThenDismissed() {
		DialogManager.showLoadingDialog("加载中", app);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Reads the tip text from the dialog's own view, so it shows setTipText reached the shown
		// dialog.
		assertEquals("加载中", ((TextView) dialog.findViewById(R.id.tip_text)).getText().toString());
		// dismissLoadingDialog takes no dialog, so the manager must have kept the one it showed.
		DialogManager.dismissLoadingDialog();
		assertFalse(dialog.isShowing());
	}

	/** A colour, or the top 50 px of a URL-encoded image (all of a shorter one), becomes the title bar's background. */
	@Test
	public void titleBarTakesColourOrImage() throws Exception {
		NativeH5WebActivity activity = Robolectric.buildActivity(NativeH5WebActivity.class).setup().get();
		View bar = activity.findViewById(R.id.title_bar);
		// The colour is asserted without waiting, so TitleManager applies it synchronously.
		new TitleManager(activity, "{\"backgroundColor\":\"#ff8800\"}");
		assertEquals(0xFFFF8800, ((ColorDrawable) bar.getBackground()).getColor());

		for (int height : new int[] {90, 30}) {
			// A 90 px image is cropped to 50 px and a 30 px one stays at 30 px; the width stays
			// 120 in both.
			int top = Math.min(50, height);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(120, height, BufferedImage.TYPE_INT_RGB), "png", png);
			HttpServer server = TestSupport.serve("/title.png", png.toByteArray());
			try {
				// The image address goes into the JSON URL-encoded.
				String imgUrl = URLEncoder.encode(TestSupport.url(server, "/title.png"), "UTF-8");
				new TitleManager(activity, "{\"imgUrl\":\"" + imgUrl + "\"}");
				// The height is part of the condition because after the first round the bar
				// already holds a 50 px bitmap; waiting only for a BitmapDrawable would pass
				// before the 30 px image arrives.
				TestSupport.waitFor(() -> bar.getBackground() instanceof BitmapDrawable
						&& ((BitmapDrawable) bar.getBackground()).getBitmap().getHeight() == top);
				BitmapDrawable background = (BitmapDrawable) bar.getBackground();
				assertEquals(120, background.getBitmap().getWidth());
				assertEquals(top, background.getBitmap().getHeight());
			} finally {
				// Each round has its own server on a fresh port, stopped even when an assertion
				// fails.
				server.stop(0);
			}
		}
	}
}
