package net.alrozo.thirdlogin.wechat;

/**
 * 微信分享
 */
public class WechatShareManager {

}
