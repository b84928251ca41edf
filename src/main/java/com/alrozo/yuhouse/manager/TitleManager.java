/*
 * Applies a title-bar style parsed from JSON to the web activity, and an image URL takes priority
 * over a background colour. The image is loaded asynchronously; its top strip becomes the
 * activity's bitmap and a "title" event is posted. A colour is set directly and announced with a
 * "color" event.
 */
package com.alrozo.yuhouse.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.alrozo.yuhouse.activity.web.NativeH5WebActivity;
import com.alrozo.yuhouse.bean.TitleColorBean;
import com.alrozo.yuhouse.listener.MessageEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class TitleManager {
	private NativeH5WebActivity mContext = null;
	private TitleColorBean bean = null;
	private Bitmap mBitmap = null;
	public TitleManager(NativeH5WebActivity context, String json) {
		mContext = context;
         Gson gson = new Gson();
         bean = gson.fromJson(json, TitleColorBean.class);
         if (bean != null && !TextUtils.isEmpty(bean.getImgUrl())) {
			try {
				// Decodes percent escapes before loading, e.g. %2F becomes a slash; UTF-8 is
				// always supported, so the catch is not expected to run.
				String result = URLDecoder.decode(bean.getImgUrl(), "UTF-8");
				setBackDrawable(result);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else if ((bean != null && !TextUtils.isEmpty(bean.getBackgroundColor())))
		{
			// Reached only when the image URL is empty, so a bean that has both fields uses the
			// image alone.
			mContext.setColorStr(bean.getBackgroundColor());
			EventBus.getDefault().post(new MessageEvent("color"));
		}
	}

	private void setBackDrawable(String s) {
     if (!TextUtils.isEmpty(s)) {
    	 ImageLoader.getInstance().loadImage(s,new SimpleImageLoadingListener(){
    		 // 截取图片顶部 50 像素作为标题栏背景（不足 50 像素取整张）
    		 @Override
    		 public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
    			 mBitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), Math.min(50, loadedImage.getHeight()));
    			 mContext.setmBitmap(mBitmap);

    			 EventBus.getDefault().post(new MessageEvent("title"));
    		 }
    	 });
   }
  }
}
