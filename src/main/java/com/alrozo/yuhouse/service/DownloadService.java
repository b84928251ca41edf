/*
 * Downloads one file per start request on a background thread. Back on the main thread, it opens
 * the file with the system installer if the download succeeded. Each request stops only its own
 * startId, so a request that is still running keeps the service alive.
 */
package com.alrozo.yuhouse.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.alrozo.yuhouse.manager.SDCardManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 apk（app_download_url）到 SDCardManager.getApkPath，完成后交给系统安装
 */
public class DownloadService extends Service {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent == null ? null : intent.getStringExtra("app_download_url");
		// A null intent or an empty url ends this request at once.
		if (TextUtils.isEmpty(url)) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The file takes the url's last path segment as its name, so .../app/yuhouse-2.apk is
		// saved as yuhouse-2.apk in the apk folder.
		final File apk = new File(SDCardManager.getApkPath(this), Uri.parse(url).getLastPathSegment());
		new Thread() {
			@Override
			public void run() {
				final boolean done = download(url, apk);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (done) {
							install(apk);
						}
						stopSelf(startId);
					}
				});
			}
		}.start();
		return START_NOT_STICKY;
	}

	private boolean download(String url, File apk) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 returns before a file is created, so nothing is left on
			// disk.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes a partly written file after a failure, so it is never installed.
			apk.delete();
			return false;
		}
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// A service has no task of its own, so it needs this flag to start an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
