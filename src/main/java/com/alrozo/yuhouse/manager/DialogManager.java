/*
 * Keeps one shared loading dialog. Showing creates it on first use and sets its tip text;
 * dismissing closes it and drops the reference, so the next show builds a new dialog with that
 * caller's context.
 */
package com.alrozo.yuhouse.manager;

import android.content.Context;

import com.alrozo.yuhouse.dialog.WeLoadingDialog;

public class DialogManager {
    private static WeLoadingDialog loadingDialog;


    /**
     * 显示加载等待框
     */
    public static void showLoadingDialog(String text, Context context) {
        try {
            if (loadingDialog == null) {
                synchronized (DialogManager.class){
                    if (loadingDialog == null){
                        loadingDialog = new WeLoadingDialog(context);
                    }
                }
            }
            loadingDialog.setTipText(text).show();
        } catch (Exception e) {
            // A failed show discards the instance, so the next call recreates it instead of
            // reusing a broken dialog.
            loadingDialog = null;
        }
    }

    /**
     * 取消显示加载等待框
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog = null;
        }
    }

}
