/*
 * Carries an H5 pay request's order number, filled from JSON by Gson.
 */
package com.alrozo.yuhouse.bean;

/**
 * H5 页面传来的微信支付参数
 */
public class H5wechatPayInfo {
	private String orderno;
}
