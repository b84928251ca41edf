/*
 * Starts DownloadService with the URL under "app_download_url". Any exception while starting is
 * printed and swallowed, so callers get no failure signal.
 */
package com.alrozo.yuhouse.manager;

import android.content.Context;
import android.content.Intent;

import com.alrozo.yuhouse.service.DownloadService;

/**
 * @类描述：apk 下载更新管理类
 */
public class UpdateManager {
	public static void updateApk(String downloadUrl, Context context) {
		try {
			Intent startDownloadService = new Intent(context, DownloadService.class);
			startDownloadService.putExtra("app_download_url", downloadUrl);
			context.startService(startDownloadService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
