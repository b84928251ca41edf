/*
 * Read-only share request parsed from the H5 page's JSON; absent strings are null, and an absent
 * scene is 0.
 */
package com.alrozo.yuhouse.bean;

/**
 * H5 页面分享到微信的内容
 */
public class WXBean {
	private String webPageUrl;
	private String title;
	private String description;
	/** 0 分享到会话，其它分享到朋友圈 */
	private int scene;

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getScene() {
		return scene;
	}
}
