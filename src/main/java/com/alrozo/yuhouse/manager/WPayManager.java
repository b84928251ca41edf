/*
 * Drives a WeChat in-app payment for an H5 order. createPrepayIdReq asks the server for order data
 * through WXHttpManager, genPayReq turns a successful reply into a PayReq, genAppSign signs it
 * with MD5, and sendPayReq hands it to the shared static IWXAPI. The PID and order number from the
 * reply are also written to SharedPreferences.
 */
package com.alrozo.yuhouse.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrozo.yuhouse.base.BaseActivity;
import com.alrozo.yuhouse.bean.H5wechatPayInfo;
import com.alrozo.yuhouse.http.HttpResponseBase;
import com.alrozo.yuhouse.util.MD5;
import com.alrozo.yuhouse.util.SharedPreferencesAccess;
import com.alrozo.yuhouse.wxapi.WXHttpManager;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public final class WPayManager {
	/**
	 * Shared by all calls. It is set by createApi or lazily by createPrepayIdReq, and sendPayReq
	 * needs it to be non-null.
	 */
	private static IWXAPI msgApi = null;

	public IWXAPI createApi(Context context) {
		msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",true);
		msgApi.registerApp("YOUR_WX_APP_ID");
		return msgApi;
	}

	public static void createPrepayIdReq(final BaseActivity context,final H5wechatPayInfo wPayReqParam) {
		if (wPayReqParam != null) {
			// Reuses an API created by createApi when present; otherwise it creates one with a
			// null app id and then registers the id.
			if(msgApi == null){
				msgApi = WXAPIFactory.createWXAPI(context, null);
				msgApi.registerApp("YOUR_WX_APP_ID");
			}
			WXHttpManager wxhttpManager = WXHttpManager.getInstance();
			wxhttpManager.createWeixinPayRequest(context, wPayReqParam,
					new HttpResponseBase(context) {
						@Override
						public void error(int status) {
									
						}

						@Override
						public void successful(String response) {
							try {
								// An empty response is ignored without any message.
								if (!response.isEmpty()) {
									JSONObject dataJson = new JSONObject (response);
									Log.v("zxz", response);
									if (dataJson != null) {
										// Code "0" means success. Any other code shows
										// errorDescription, or an empty toast when that is absent.
										if ("0".equals(dataJson.optString("code"))) {
											PayReq payReq = genPayReq(dataJson);
											if (payReq != null) {
												sendPayReq(payReq);
											}
										} else {
											String msg= dataJson.optString("errorDescription");
											context.showSToast(TextUtils.isEmpty(msg)? "" : msg);
										}
									} else {
										context.showSToast("网络连接出错");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void setDesc() {

						}

					});
		}
	}

	/**
	 * Returns null when "data" or "data.result" is absent, and in that case no request is sent.
	 */
	private static PayReq genPayReq(JSONObject dataJson) {
		PayReq request = null;
		JSONObject data = dataJson.optJSONObject("data");
		if (data!=null) {
			String strPid = "";
			if(data.has("PID")){
				strPid = data.optString("PID");
				SharedPreferencesAccess.getInstance().putString("net.alrozo.PID", strPid);
			}
			if(data.has("orderno")){
				String orderno = data.optString("orderno");
				SharedPreferencesAccess.getInstance().putString("net.alrozo.orderno", orderno);
			}
			if(data.has("result")){
				JSONObject resultObject = data.optJSONObject("result");
				// A non-empty top-level data.PID wins; result.PID is used only when the top-level
				// one is missing or empty.
				if(TextUtils.isEmpty(strPid) && resultObject.has("PID")){
					strPid = resultObject.optString("PID");
					SharedPreferencesAccess.getInstance().putString("net.alrozo.PID", strPid);
				}
				request = new PayReq();
				request.appId = "YOUR_WX_APP_ID";
				request.partnerId = "YOUR_WX_PARTNER_ID";

				/*
				通过签名请求获取，用于统一下订单信息
				*/
				request.prepayId = resultObject.optString("package").split("=")[1];
				request.nonceStr = resultObject.optString("nonceStr");
				request.timeStamp = resultObject.optString("timeStamp");
				// The whole package string, e.g. "prepay_id=wx123", is kept as packageValue, while
				// prepayId above takes only the second '='-separated piece, "wx123".
				request.packageValue = resultObject.optString("package");
				
				// The list order is the order that gets signed; the keys are already in
				// alphabetical order, from appid to timestamp.
				List<TextValueObj> packageParams = new LinkedList<TextValueObj>();
				packageParams.add(new TextValueObj("appid", "YOUR_WX_APP_ID"));
				packageParams.add(new TextValueObj("noncestr", request.nonceStr));
				packageParams.add(new TextValueObj("package", request.packageValue));
				packageParams.add(new TextValueObj("partnerid", request.partnerId));
				packageParams.add(new TextValueObj("prepayid", request.prepayId));
				packageParams.add(new TextValueObj("timestamp", request.timeStamp));

				request.sign = genAppSign(packageParams).toUpperCase();
			}
		}
		return request;
	}

	/**
	 * Builds "appid=…&noncestr=…&…&timestamp=…&key=<api key>" and returns its MD5 digest, which
	 * the caller upper-cases.
	 */
	private static String genAppSign(List<TextValueObj> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).text);
			sb.append('=');
			// Reads valueStr, so entries must be built with the String constructor; an int-valued
			// entry would add the text "null".
			sb.append(params.get(i).valueStr);
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_PAY_API_KEY");
		return MD5.getMessageDigest(sb.toString().getBytes());
	}

	private static void sendPayReq(PayReq req) {
		// Registers again before sending; msgApi must already have been set by createApi or
		// createPrepayIdReq.
		msgApi.registerApp("YOUR_WX_APP_ID");
		msgApi.sendReq(req);
	}
}
