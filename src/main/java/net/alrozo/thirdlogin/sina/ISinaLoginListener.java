/*
 * Callbacks reporting a Sina Weibo login's outcome: tokens on success, a message on error, or
 * cancellation.
 */
package net.alrozo.thirdlogin.sina;

/**
 * 新浪微博登录回调
 */
public interface ISinaLoginListener {
	public void onSinaLoginComplete(String openid, String accessToken, long expiresIn, String refreshToken);
	public void onSinaLoginException(String message);
	public void onSinaLoginCancel();
}
