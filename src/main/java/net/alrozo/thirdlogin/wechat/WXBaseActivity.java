/*
 * Base activity that receives WeChat SDK responses: onCreate and onNewIntent hand the launching
 * intent to the SDK, which calls back onResp on this activity. onResp maps the result code to a
 * hook and then finishes the activity. Subclasses must supply onWechatComplete for a successful
 * authorization, while cancel, denied and other failures show a short toast unless overridden.
 */
package net.alrozo.thirdlogin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WXBaseActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate, so onNewIntent depends on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatConfig.WECHAT_APPID, false);
        api.handleIntent(getIntent(), this);
        System.out.println("WXEntryActivity==");
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see the latest SDK response, not the
        // one that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode){
            /** 拒绝授权 */
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                System.out.println("微信操作授权失败--->" + baseResp.errCode);
                onWechatDenied();
                break;
            /** 用户取消 */
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                System.out.println("微信操作已取消--->" + baseResp.errCode);
                onWechatCancel();
                break;
            /** 授权成功 */
            case BaseResp.ErrCode.ERR_OK:
                // Only authorization responses reach onWechatComplete; other successful responses
                // are passed over and the activity still finishes.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp)baseResp;
                    onWechatComplete(authResp.code, authResp.state , authResp.url);
                }
                break;
            default:
                System.out.println("微信操作失败--->" + baseResp.errCode);
                onWechatFail();
                break;
        }
        // Runs after every result code, so the activity closes once one response is handled.
        finish();
    }

    protected abstract void onWechatComplete(String code,String state,String url);

    protected void onWechatCancel() {
        tipShort("微信操作已取消");
    }

    protected void onWechatDenied() {
        tipShort("微信操作授权失败");
    }

    protected void onWechatFail() {
        tipShort("微信操作失败");
    }

    protected void tipShort(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

}
