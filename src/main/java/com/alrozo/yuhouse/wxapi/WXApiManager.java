/*
 * Starts a WeChat Pay payment for an order. createPrepayIdReq builds and registers a WeChat API
 * handle in the shared static wxApi, then posts the order number and fixed fields through
 * WXHttpManager. When the reply's "successful" field is "1", genPayReq turns its "data" object
 * into a PayReq and sendPayReq sends it through that same handle. genPayReq also stores any "PID"
 * value through UserManager. sendPayReq depends on wxApi having been set earlier by
 * createPrepayIdReq or createApi.
 */
package com.alrozo.yuhouse.wxapi;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrozo.yuhouse.http.HttpResponseBase;
import com.alrozo.yuhouse.manager.UserManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 *
 * Package: com.alrozo.yuhouse.wxapi
 */
public class WXApiManager {

    /**
     * Shared by all callers: each createApi or createPrepayIdReq call replaces it, and sendPayReq
     * uses whichever handle was set last.
     */
    private static IWXAPI wxApi = null;

    /**
     * Builds and registers a handle, stores it in the shared field, and returns it.
     */
    public IWXAPI createApi(Context mContext){
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID",true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        return wxApi;
    }

    public static void createPrepayIdReq(Activity mContext, String orderno) {

        final WXHttpManager manager = WXHttpManager.getInstance();

        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

        HashMap<String, String> request = new HashMap<String, String>();
        request.put("orderno", orderno);
        request.put("code", "ANDROID");
        request.put("tradeType", "ANDROID");
        request.put("tenantId", "YOUR_WX_PARTNER_ID");
        // The reply arrives asynchronously in successful; setDesc and error are empty, so a failed
        // request ends without starting a payment.
        manager.createWeixinPayRequest(mContext, request, new HttpResponseBase(mContext) {

            @Override
            public void setDesc() {

            }

            @Override
            public void error(int what) {

            }

            @Override
            public void successful(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Any other value, or a missing "data" object, leaves the payment unsent.
                    if ("1".equals(jsonObject.optString("successful"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            WXApiManager.sendPayReq(genPayReq(data));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The PID is saved whether or not "result" exists; without "result", this returns null.
     */
    private static PayReq genPayReq(JSONObject data) {
        PayReq request = null;
        if(data.has("PID")){
            String pid = data.optString("PID");
            UserManager.saveWXPID(pid);
        }
        if(data.has("result")){
            JSONObject jsonObject = data.optJSONObject("result");
            request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = "YOUR_WX_PARTNER_ID";
            // the prepay id is the value part of "prepay_id=..."
            request.prepayId = jsonObject.optString("package").split("=")[1];
            request.nonceStr = jsonObject.optString("nonceStr");
            request.timeStamp = jsonObject.optString("timeStamp");
            // packageValue keeps the whole "prepay_id=..." string, so "prepay_id=abc" gives
            // packageValue "prepay_id=abc" and prepayId "abc".
            request.packageValue = jsonObject.optString("package");
            request.sign = jsonObject.optString("paySign");
        }
        return request;
    }

    private static void sendPayReq(PayReq payReq) {
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.sendReq(payReq);
    }
}
