/*
 * Checks SDCardManager's folder layout, cache size and cleaning, and that every UserManager
 * setting has its own key and default.
 */
package com.alrozo.yuhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alrozo.yuhouse.manager.SDCardManager;
import com.alrozo.yuhouse.manager.UserManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Folders made, paths returned, cache size counted, caches emptied. */
	@Test
	public void sdCardFoldersCacheSizeAndCleaning() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SDCardManager.initPath(context);
		File apk = new File(SDCardManager.getApkPath(context));
		// All four folders share the apk folder's parent as their base.
		File base = apk.getParentFile();
		for (String folder : new String[] {"caches", "logs", "apk", "image"}) {
			assertTrue(folder, new File(base, folder).isDirectory());
		}
		assertEquals(new File(base, "logs/a.log").getPath(), SDCardManager.getLogsPath(context, "a.log"));
		File image = new File(SDCardManager.getImgPath(context, "a.png"));
		assertEquals(new File(base, "image/a.png").getPath(), image.getPath());

		SDCardManager.cleanCache(context);
		// An empty cache reports an empty string, not "0".
		assertEquals("", SDCardManager.computeCaheSize(context));
		File nested = new File(base, "caches/sub/data.bin");
		nested.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(nested)) {
			out.write(new byte[2048]);
		}
		// Bytes in nested folders count, shown in units of 1000 bytes: 2048 / 1000 = 2.048,
		// rounded to 2.05 kB.
		assertEquals("2.05 kB", SDCardManager.computeCaheSize(context));

		new FileOutputStream(image).close();
		new FileOutputStream(new File(apk, "old.apk")).close();
		// Cleaning reaches beyond caches: the image file and the apk folder's contents go too,
		// while the apk folder itself stays, since list must not return null.
		SDCardManager.cleanCache(context);
		assertFalse(image.exists());
		assertEquals(0, apk.list().length);
	}

	/** Each setting read back under its own key; defaults when unset. */
	@Test
	public void userSettingsKeepTheirOwnKeys() {
		// Unset string settings read as "" and the lock count as 0.
		assertEquals("", UserManager.getToken());
		assertEquals(0, UserManager.getLockInfoNUM());
		// Each setter gets a distinct value from 1 to 15, so any two settings sharing a key would
		// show up as a wrong read.
		UserManager.saveFirstSetup("1");
		UserManager.saveSplash("2");
		UserManager.saveURL_H5("3");
		UserManager.saveWeiXinInfo("4");
		UserManager.saveToken("5");
		UserManager.saveEimi("6");
		UserManager.saveLoginInfo("7");
		UserManager.savePhone("8");
		UserManager.saveLockInfo("9");
		UserManager.saveLockInfoNUM(10);
		UserManager.saveUserID("11");
		UserManager.saveLockStartH("12");
		UserManager.saveLockEntryH("13");
		UserManager.saveLockEntryStart("14");
		UserManager.saveWXPID("15");
		String[] read = {UserManager.getFirstSetup(), UserManager.getSplash(), UserManager.getURL_H5(),
				UserManager.getWeiXinInfo(), UserManager.getToken(), UserManager.getEimi(), UserManager.getLoginInfo(),
				UserManager.getPhone(), UserManager.getLockInfo(), "" + UserManager.getLockInfoNUM(),
				UserManager.getUserID(), UserManager.getLockStartH(), UserManager.getLockEntryH(),
				UserManager.getLockEntryStart(), UserManager.getWXPID()};
		// Entry i must read back as i + 1, in setter order; the int was turned into a string so
		// every entry compares the same way.
		for (int i = 0; i < read.length; i++) {
			assertEquals(String.valueOf(i + 1), read[i]);
		}
	}
}
