/*
 * Keeps one static WeChat SDK API, registered with the app id, and sends an authorization request
 * for the snsapi_userinfo scope.
 */
package net.alrozo.thirdlogin.wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatLoginManager {
    private static IWXAPI api;

    /**
     * 初始化
     */
    public static void initWechat(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, WechatConfig.WECHAT_APPID,false);
        api.registerApp(WechatConfig.WECHAT_APPID);
    }

    /**
     * 微信登录
     *
     */
    private static void loginWechat(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Lazy setup, so login works even when initWechat was never called.
        if(api==null){
            initWechat(activity);
        }
        api.sendReq(req);
    }
}
