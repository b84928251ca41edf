/*
 * Manages an app folder tree with caches, logs, apk and image subfolders. It lives on external
 * storage when that is mounted, or in the app cache directory otherwise. The base path is resolved
 * once and kept in a static field, so later calls reuse the first choice even if the storage state
 * changes. Path getters create the needed folders before returning, and the cleanup methods delete
 * files recursively while keeping directories.
 */
package com.alrozo.yuhouse.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;

public class SDCardManager {

    /**
     * Folder name appended to whichever storage root is chosen.
     */
    private static final String BASE_DIR = "RentHouse_App";

    /**
     * Subfolder names carry their own slashes, so joined paths contain doubled separators, e.g.
     * root/RentHouse_App//caches/, which File normalises.
     */
    private static final String DATA_CACHE_PATH = "/caches/";
    private static final String LOGS_PATH = "/logs/";
    private static final String APK_PATH = "/apk/";
    private static final String IMAGE_PATH = "/image/";

    private static String rootPath;

    /**
     * Creates the base folder first, then the four subfolders.
     */
    public static void initPath(Context context) {
        String mBasePath = getBasePath(context);
        File file = new File(mBasePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        initFolderPath(context);
    }

    private static void initFolderPath(Context context) {
        String path = getBasePath(context) + File.separator + DATA_CACHE_PATH;
        createFolder(path);

        path = getBasePath(context) + File.separator + LOGS_PATH;
        createFolder(path);

        path = getBasePath(context) + File.separator + APK_PATH;
        createFolder(path);

        path = getBasePath(context) + File.separator + IMAGE_PATH;
        createFolder(path);
    }

    /**
     * The first call with an empty rootPath fixes the root; after that the cached value is
     * returned without rechecking storage state or using the context.
     */
    private static String getBasePath(Context context) {
        String tmpRootPath;
        if (!TextUtils.isEmpty(rootPath)) {
            tmpRootPath = rootPath;
        } else {
            // Mounted external storage is preferred; otherwise the context's cache directory holds
            // the tree.
            if (externalStorageWriteable()) {
                tmpRootPath = Environment.getExternalStorageDirectory() + File.separator + BASE_DIR;
            } else {
                tmpRootPath = context.getCacheDir().getAbsolutePath() + File.separator + BASE_DIR;
            }
        }

        rootPath = tmpRootPath;
        return rootPath;
    }

    private static void createFolder(String path) {
        File folderPath = new File(path);
        if (!folderPath.exists()) {
            folderPath.mkdirs();
        }
    }

    public static String getApkPath(Context context) {
        // Returns the apk folder itself, creating it first if needed.
        File apkFile = new File(getBasePath(context) + File.separator + APK_PATH);
        createFolder(apkFile.getAbsolutePath());
        return apkFile.getAbsolutePath();
    }

    public static String getLogsPath(Context context, String filename) {
        // The filename is appended directly, so "a.log" gives base//logs/a.log; only the parent
        // folder is created, never the file.
        File logFile = new File(getBasePath(context) + File.separator + LOGS_PATH + filename);
        createFolder(logFile.getParent());
        return logFile.getAbsolutePath();
    }

    public static String getImgPath(Context context, String fileName) {
        File imgPath = new File(getBasePath(context) + File.separator + IMAGE_PATH + fileName);
        createFolder(imgPath.getParent());
        return imgPath.getAbsolutePath();
    }

    /**
     * Check if the external storage is writable
     */
    private static boolean externalStorageWriteable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * delete the file under the current folder
     *
     * @param delFileFolder the target path
     */
    public static void deleteFile(String delFileFolder) {
        // Deletes files at every depth but leaves every directory in place, including the target;
        // a missing path or a plain file path does nothing.
        File file = new File(delFileFolder);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();

            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else {
                        deleteFile(f.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * 计算缓存大小
     */
    public static String computeCaheSize(Context mContext) {
        // Measures the whole base tree, not only caches, so logs, apk files and images count too.
        String curBasePath = getBasePath(mContext);
        if (!TextUtils.isEmpty(curBasePath)) {
            File cacheDir = new File(curBasePath);
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                long fileSize = computeFileSize(cacheDir);
                // An empty tree yields "" rather than a formatted zero size.
                return fileSize == 0 ? "" : Formatter.formatFileSize(mContext, fileSize);
            }
        }

        return "";
    }


    /**
     * 计算文件夹大小
     */
    private static long computeFileSize(File filePath) {
        long fileSize = 0;

        // Sums file lengths recursively; directories add nothing themselves, and a folder whose
        // listFiles returns null counts as 0.
        File[] files = filePath.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    fileSize += file.length();
                } else {
                    fileSize += computeFileSize(file);
                }
            }
        }

        return fileSize;
    }

    /**
     * 清除缓存
     */
    public static void cleanCache(Context context) {
        // Empties only the four known subfolders; other files directly under the base folder are
        // kept.
        String path = getBasePath(context) + File.separator + LOGS_PATH;
        deleteFile(path);

        path = getBasePath(context) + File.separator + DATA_CACHE_PATH;
        deleteFile(path);

        path = getBasePath(context) + File.separator + APK_PATH;
        deleteFile(path);

        path = getBasePath(context) + File.separator + IMAGE_PATH;
        deleteFile(path);
    }

    /**
     * 清除图片缓存
     */
    public static void cleanImgPath(final Context mContext) {
        // Runs the deletion on a new thread so the caller is not blocked; completion is not
        // reported back.
        new Thread() {
            @Override
            public void run() {
                String path = getBasePath(mContext) + File.separator + IMAGE_PATH;
                deleteFile(path);
                super.run();
            }
        }.start();

    }
}
