/*
 * WeChat OAuth constants: the access-token endpoint plus the app id and secret; the app id also
 * initializes the SDK.
 */
package net.alrozo.thirdlogin.wechat;

public class WechatConfig {
	/** 获取AccessToken的url */
    public static final String WECHAT_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /** 开发者管理后台申请app授权的appid */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    /** 开发者管理后台申请app授权的appsecret */
    public static final String WECHAT_APPSECRET = "YOUR_WECHAT_APPSECRET";

}
