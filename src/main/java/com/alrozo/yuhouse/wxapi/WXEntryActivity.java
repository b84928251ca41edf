/*
 * Receives the WeChat callback and stores only the returned code through UserManager; state and
 * url are not used.
 */
package com.alrozo.yuhouse.wxapi;

import com.alrozo.yuhouse.manager.UserManager;

import net.alrozo.thirdlogin.wechat.WXBaseActivity;

/**
 * 微信回调
 */
public class WXEntryActivity extends WXBaseActivity {

	@Override
	protected void onWechatComplete(String code, String state, String url) {
		UserManager.saveWeiXinInfo(code);
	}
}
