/*
 * Single-method callback reporting whether a dialog was confirmed or cancelled.
 */
package com.alrozo.yuhouse.interfaces;

public interface DlgCallback {
    /**
     * 点击回调
     * confirmed true 为确认,false为取消
     */
    public void callback(boolean confirmed);
}
