/*
 * Shares a web page to WeChat straight from the constructor. The JSON is parsed into a WXBean, the
 * installed-app check runs, the logo is decoded as a thumbnail, and a web-page message goes to a
 * chat or the timeline according to the bean's scene. JSON that parses to null does nothing, and a
 * missing app shows a centred toast.
 */
package com.alrozo.yuhouse.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrozo.yuhouse.R;
import com.alrozo.yuhouse.bean.WXBean;
import com.alrozo.yuhouse.util.Util;

public class ShareManager {
	private Context mContext  = null;
	private int flag = 0;
	private Bitmap mBitmap = null;
	private WXBean mBean = null;
	public ShareManager(Context context,String json) {
		mContext = context;
		checkWeixin(context,json);
	}

	private void checkWeixin(Context context,String json) {
		Gson gson = new Gson();
		mBean = gson.fromJson(json, WXBean.class);
		if (mBean != null) {
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID",true);
			api.registerApp("YOUR_WX_APP_ID");
			if (!api.isWXAppInstalled()) {
			     Toast toast = Toast.makeText(mContext,"未安装微信",Toast.LENGTH_SHORT);
			     toast.setGravity(Gravity.CENTER, 0, 0);
			     toast.show();
		    }else
		    {
		    	// The logo must be decoded before sendWeixin runs, because sendWeixin reads
		    	// mBitmap for the thumbnail and skips it when null.
		    	mBitmap =BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_logo);
		    	sendWeixin(mBean);
		    }
		}
	}

	private void sendWeixin(WXBean bean) {
		  if (bean != null) {
			    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID",true);
				api.registerApp("YOUR_WX_APP_ID");
				if (!api.isWXAppInstalled()) {
				     Toast toast = Toast.makeText(mContext,"未安装微信",Toast.LENGTH_SHORT);
				     toast.setGravity(Gravity.CENTER, 0, 0);
				     toast.show();
			    }else
			    {
			    	WXWebpageObject web = new WXWebpageObject();
			    	web.webpageUrl = bean.getWebPageUrl();
			    	WXMediaMessage msg = new WXMediaMessage(web);
			    	msg.title = bean.getTitle();
			    	msg.description = bean.getDescription();
			        if (mBitmap != null) {
			        	 msg.thumbData = Util.bmpToByteArray(mBitmap, true);
					}
			        
			    	SendMessageToWX.Req req = new SendMessageToWX.Req();
			    	// The current time in milliseconds gives each request its own transaction id.
			    	req.transaction = String.valueOf(System.currentTimeMillis());
			    	req.message = msg;
			    	// Scene 0 posts to a chat session; any other value, e.g. 1 or 2, posts to the
			    	// timeline.
			    	req.scene = bean.getScene() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			    	api.sendReq(req); 
			    }
		  }
	}	
}
