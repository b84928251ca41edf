/*
 * Read-only holder filled from the H5 page's JSON by field name; a missing key leaves its getter
 * returning null.
 */
package com.alrozo.yuhouse.bean;

/**
 * H5 页面设置的标题栏背景：图片地址（URL 编码）或颜色
 */
public class TitleColorBean {
	private String imgUrl;
	private String backgroundColor;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}
}
