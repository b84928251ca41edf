/*
 * Robolectric tests of the app's WeChat paths: following an account through FocusManager, sharing
 * a web page through ShareManager, handling WeChat's callback in WXEntryActivity, and registering
 * through WechatLoginManager. The follow and share tests first check what happens with no WeChat
 * installed, then call TestSupport.installWeChat() and inspect the intent that goes out. Callbacks
 * are faked by building the intent WeChat would send back, with fromWeChat, and creating
 * WXEntryActivity with it.
 */
package com.alrozo.yuhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrozo.yuhouse.manager.FocusManager;
import com.alrozo.yuhouse.manager.ShareManager;
import com.alrozo.yuhouse.manager.UserManager;
import com.alrozo.yuhouse.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import net.alrozo.thirdlogin.wechat.WechatLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
	/**
	 * Each test gets a fresh activity, created and started by setup(); the managers use it as
	 * their context, and its shadow records the activities they start.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** The intent WeChat sends back with resp: from WeChat's package, with the SDK's checksum. */
	private static Intent fromWeChat(BaseResp resp, int commandType) {
		Bundle bundle = new Bundle();
		// toBundle writes the response's fields, such as errCode and the auth code, into the
		// extras, and those are what the callback test later sees stored or toasted.
		resp.toBundle(bundle);
		// commandType says which kind of response this is; the callback test passes 1, the SDK's
		// send-auth command.
		return new Intent().putExtras(bundle)
				.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
				.putExtra("_mmessage_content", "resp")
				.putExtra("_mmessage_sdkVersion", 1)
				.putExtra("_mmessage_appPackage", "com.tencent.mm")
				.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("resp", 1, "com.tencent.mm"))
				.putExtra("_wxapi_command_type", commandType);
	}

	/** Without WeChat a dialog; with it the url on the clipboard and WeChat opened. */
	@Test
	public void followOnWeChat() throws Exception {
		// The constructor acts at once, so the dialog is already showing when the shadow is asked
		// for the latest one.
		new FocusManager(activity, "http://localhost/follow");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("未安装微信", shadowOf(dialog).getMessage().toString());

		TestSupport.installWeChat();
		new FocusManager(activity, "http://localhost/follow");
		// The clipboard check shows that the url is copied before WeChat is opened, since the user
		// has to paste it there.
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://localhost/follow", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	/** Without WeChat a toast; with it a web-page message to the chat or the timeline. */
	@Test
	public void shareWebPageToWeChat() throws Exception {
		// Only the scene changes between calls; the %d is filled in per share.
		String json = "{\"webPageUrl\":\"http://localhost/house/1\",\"title\":\"两居室\",\"description\":\"近地铁\",\"scene\":%d}";
		new ShareManager(activity, String.format(json, 0));
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

		TestSupport.installWeChat();
		new ShareManager(activity, String.format(json, 0));
		// getNextStartedActivity takes the intent off the shadow's queue, so the later check reads
		// the second share's intent and not this one.
		Bundle sent = shadowOf(activity).getNextStartedActivity().getExtras();
		assertEquals("http://localhost/house/1", sent.getString("_wxwebpageobject_webpageUrl"));
		assertEquals("两居室", sent.getString("_wxobject_title"));
		assertEquals("近地铁", sent.getString("_wxobject_description"));
		// The JSON carries no image, yet the message must still carry thumbnail bytes.
		assertTrue(sent.getByteArray("_wxobject_thumbdata").length > 0);
		assertEquals(0, sent.getInt("_wxapi_sendmessagetowx_req_scene"));

		new ShareManager(activity, String.format(json, 2));
		// A JSON scene of 2 goes out as scene 1, the SDK's timeline, so ShareManager maps the
		// value and does not pass it through unchanged.
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getExtras().getInt("_wxapi_sendmessagetowx_req_scene"));
	}

	/** An auth success keeps the code; a cancel shows its toast; both finish. */
	@Test
	public void weChatCallbackHandledAndFinished() {
		SendAuth.Resp auth = new SendAuth.Resp();
		// errCode 0 is the SDK's success code and -2, below, is its user-cancel code.
		auth.errCode = 0;
		auth.code = "auth-code-1";
		// Only create() is run, so the handling and the finish() that isFinishing reports both
		// happen in onCreate.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(auth, 1)).create().get();
		assertEquals("auth-code-1", UserManager.getWeiXinInfo());
		assertTrue(entry.isFinishing());

		SendAuth.Resp cancel = new SendAuth.Resp();
		cancel.errCode = -2;
		entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(cancel, 1)).create().get();
		assertEquals("微信操作已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	/** The app registers with WeChat under WechatConfig.WECHAT_APPID. */
	@Test
	public void registersWithWeChat() throws Exception {
		TestSupport.installWeChat();
		WechatLoginManager.initWechat(activity);
		// get(0) relies on the register broadcast being the first one the application sent in this
		// test.
		Intent register = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", register.getAction());
		// The appid in the URI comes from WechatConfig.WECHAT_APPID, so this expectation must
		// change with that value.
		assertEquals("weixin://registerapp?appid=YOUR_WECHAT_APPID", register.getStringExtra("_mmessage_content"));
	}
}
