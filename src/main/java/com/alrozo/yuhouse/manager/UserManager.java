/*
 * Static getters and setters that persist user and app state as key/value pairs through the
 * SharedPreferencesAccess singleton. Each save/get pair shares one literal key. Strings default to
 * "" and the lock count to 0 when nothing was saved, so callers test for emptiness rather than
 * null.
 */
package com.alrozo.yuhouse.manager;

import com.alrozo.yuhouse.util.SharedPreferencesAccess;

public class UserManager {

    /**
     * 第一次使用app
     */
    public static void saveFirstSetup(String isflag) {
        SharedPreferencesAccess.getInstance().putString(
                "is_first_flag",
                isflag);
    }

    /**
     * Returns "" until saveFirstSetup has stored a value, so an empty result means the flag was
     * never written.
     */
    public static String getFirstSetup() {
        return SharedPreferencesAccess.getInstance().getString(
                "is_first_flag",
                "");
    }

    /**
     * 访问网络获得的数据，第一次使用app
     */
    public static void saveSplash(String isflag) {
        SharedPreferencesAccess.getInstance().putString(
                "is_splash_flag",
                isflag);
    }

    /**
     * Same key as saveSplash; an empty result means no splash flag has been stored yet.
     */
    public static String getSplash() {
        return SharedPreferencesAccess.getInstance().getString(
                "is_splash_flag",
                "");
    }

    /**
     * 存储h5 url
     */
    public static void saveURL_H5(String url) {
        // The key is spelled "rul_h5" here and in getURL_H5; both must change together, or
        // previously saved URLs can no longer be read.
        SharedPreferencesAccess.getInstance().putString(
                "rul_h5",
                url);
    }

    /**
     * Reads the same "rul_h5" key; nothing saved yields an empty string.
     */
    public static String getURL_H5() {
        return SharedPreferencesAccess.getInstance().getString(
                "rul_h5",
                "");
    }
    
    /**
     * 微信绑定信息
     */
    public static void saveWeiXinInfo(String info) {
        SharedPreferencesAccess.getInstance().putString(
                "weixin_bind_info",info);
    }

    /**
     * Returns the bind info exactly as it was stored; any parsing is left to the caller.
     */
    public static String getWeiXinInfo() {
        return SharedPreferencesAccess.getInstance().getString(
                "weixin_bind_info",
                "");
    }
    
    /**
     * 用户登录token
     */
    public static void saveToken(String token) {
        // Overwrites any previous token. There is no remove method here, so after saving ""
        // getToken returns the same value as if nothing had been saved.
        SharedPreferencesAccess.getInstance().putString(
                "token",
                token);
    }

    public static String getToken() {
        return SharedPreferencesAccess.getInstance().getString(
                "token",
                "");
    }
    
    /**
     * 设备识别码
     */
    public static void saveEimi(String eimi) {
        SharedPreferencesAccess.getInstance().putString(
                "device_eimi",
                eimi);
    }

    /**
     * Key "device_eimi" is used as it stands by both accessors.
     */
    public static String getEimi() {
        return SharedPreferencesAccess.getInstance().getString(
                "device_eimi",
                "");
    }
    
    /**
     * 用户认证信息
     */
    public static void saveLoginInfo(String login) {
        SharedPreferencesAccess.getInstance().putString(
                "login_info",
                login);
    }

    /**
     * Returns "" when no login info was saved, the same result as an empty string that was saved.
     */
    public static String getLoginInfo() {
        return SharedPreferencesAccess.getInstance().getString(
                "login_info",
                "");
    }
    
    /**
     * 用户号码
     */
    public static void savePhone(String phone) {
        SharedPreferencesAccess.getInstance().putString(
                "phone",
                phone);
    }

    public static String getPhone() {
        return SharedPreferencesAccess.getInstance().getString(
                "phone",
                "");
    }
    
    /**
     * 用户蓝牙信息
     */
    public static void saveLockInfo(String lockinfo) {
        SharedPreferencesAccess.getInstance().putString(
                "blue_lock",
                lockinfo);
    }

    /**
     * String lock data under "blue_lock"; its count is kept separately by saveLockInfoNUM.
     */
    public static String getLockInfo() {
        return SharedPreferencesAccess.getInstance().getString(
                "blue_lock",
                "");
    }
    
    /**
     * 用户蓝牙信息长度
     */
    public static void saveLockInfoNUM(int size) {
        // Stored under its own int key, independent of the "blue_lock" string, so the two match
        // only if callers update both.
        SharedPreferencesAccess.getInstance().putInt(
                "blue_lock_size",
                size);
    }

    /**
     * Defaults to 0 when no count has been saved.
     */
    public static int getLockInfoNUM() {
        return SharedPreferencesAccess.getInstance().getInt(
                "blue_lock_size",
                0);
    }
    
    /**
     * 用户UserID系统分配
     */
    public static void saveUserID(String userID) {
        SharedPreferencesAccess.getInstance().putString(
                "userid",
                userID);
    }

    public static String getUserID() {
        return SharedPreferencesAccess.getInstance().getString(
                "userid",
                "");
    }
    
    /**
     * h5返回启动h5密码界面webtitleBar1
     */
    public static void saveLockStartH(String str) {
        // Three separate keys are used for these H5 lock values, "lock_start_h5", "lock_entry_h5"
        // and "lock_entry_start", and each save/get pair must use the same one.
        SharedPreferencesAccess.getInstance().putString(
                "lock_start_h5",
                str);
    }

    public static String getLockStartH() {
        return SharedPreferencesAccess.getInstance().getString(
                "lock_start_h5",
                "");
    }
    
    /**
     * h5启动密码  onCreate启动h5密码界面webtitleBar0
     */
    public static void saveLockEntryH(String str) {
        SharedPreferencesAccess.getInstance().putString(
                "lock_entry_h5",
                str);
    }

    public static String getLockEntryH() {
        return SharedPreferencesAccess.getInstance().getString(
                "lock_entry_h5",
                "");
    }
    
    /**
     * h5启动密码  onStart启动h5密码界面webtitleBar0
     */
    public static void saveLockEntryStart(String str) {
        SharedPreferencesAccess.getInstance().putString(
                "lock_entry_start",
                str);
    }

    public static String getLockEntryStart() {
        return SharedPreferencesAccess.getInstance().getString(
                "lock_entry_start",
                "");
    }
    
    /**
     * 微信签名PID请求
     */
    public static void saveWXPID(String pid) {
        // Stored under "weixin_pid"; WPayManager writes its PID to a different key,
        // "net.alrozo.PID", directly through SharedPreferencesAccess.
        SharedPreferencesAccess.getInstance().putString(
                "weixin_pid",
                pid);
    }

    public static String getWXPID() {
        return SharedPreferencesAccess.getInstance().getString(
                "weixin_pid",
                "");
    }
}
