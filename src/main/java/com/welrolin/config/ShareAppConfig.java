package com.welrolin.config;

/**
 * Keys of the share and sign-in platforms, as the server's shareChannel reply hands them out
 * (static, shared by every screen), and the per-screen switches of the share channels (instance,
 * all on until the reply says otherwise).
 * The WeChat keys are blank until that reply arrives.
 */
public class ShareAppConfig {
	/** WeChat App ID used when registering with the WeChat SDK for payment. */
	public static final String WX_APP_ID = "";

	public static String appId = "";
	public static String appSecret = "";
	public static String wechatAppId = "";
	public static String wechatAppSecret = "";
	public static String qqAppId = "";
	public static String qqAppSecret = "";
	public static String weiboAppId = "";
	public static String weiboAppSecret = "";

	public boolean wechat = true;
	public boolean wechatMoments = true;
	public boolean qq = true;
	public boolean qzone = true;
	public boolean sinaWeibo = true;
}
