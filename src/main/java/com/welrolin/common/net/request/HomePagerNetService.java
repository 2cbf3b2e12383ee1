/*
 * Calls the app server's account endpoints for password reset, OAuth token login, SMS codes,
 * registration and third-party login. Each method fills a parameter map, posts it with
 * DevHttpUtil.doPostByURL and checks the reply with DevStringUtils.isNoEmptyAndIsJson. findPwd and
 * thirdPartyLogin return the reply parsed into an ActionResult. userLogin, sendSmsCode and userReg
 * return the raw JSON string. Every method returns null when the reply is empty or not JSON. The
 * methods hold no state and block until the network call returns.
 */
package com.welrolin.common.net.request;

import android.content.Context;
import android.util.Log;

import com.welrolin.common.https.ActionResult;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.dev.net.util.DevHttpUtil;
import com.dev.util.DevBeanUtils;
import com.dev.util.DevStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @类描述：首页网络数据服务类
 */
public class HomePagerNetService {

	/**
	 * 找回密码
	 * @param mobile
	 * @param password
	 * @param smsCode
	 * @return
	 */
	public ActionResult findPwd(String mobile, String password,String smsCode) {
		// 请求的path
		String requestPath = "https://www.appserver.example/api/app/findPwd";
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("mobile", mobile);
		parameterMap.put("password", password);
		parameterMap.put("smsCode", smsCode);
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);
		// Stays null unless the reply is non-empty JSON, so callers must check for null before
		// reading the result.
		ActionResult user = null;
		// 判断返回来的json是否正确
		if (DevStringUtils.isNoEmptyAndIsJson(jsonString)) {
			// 将json转换为bean对象
			user = DevBeanUtils.json2Bean(jsonString, ActionResult.class);
		}
		// 将解析对象返回给调用者
		return user;
	}
	/**
	 * 网络登录方法
	 * 
	 * @param mobile
	 *            手机号码
	 * @param password
	 *            密码
	 * @return 返回json数据
	 */
	public String userLogin(String mobile, String password) {
		// 请求的path
		String requestPath = "https://www.appserver.example/oauth/token";
		Log.v("requestPath:", requestPath);
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		// These are the form fields of the OAuth 2 password grant: username carries the mobile
		// number, and scope is fixed to read.
		parameterMap.put("grant_type", "password");
		Log.v("grant_type:", "password");
		parameterMap.put("scope", "read");
		Log.v("scope:", "read");
		parameterMap.put("username", mobile);
		Log.v("username:", mobile);
		parameterMap.put("password", password);
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);
		// Only whether a reply arrived is logged, not its content.
		Log.i("result:", jsonString == null ? "null" : "received");
		// 判断返回来的json是否正确
		if (!DevStringUtils.isNoEmptyAndIsJson(jsonString)) {
			// Empty or non-JSON replies become null, so callers get either JSON text or null.
			jsonString = null;
		}
		return jsonString;
	}

	/**
	 * 发送验证码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param codeType
	 *            验证码类型
	 * @param context 
	 * @return 返回json数据
	 */
	public String sendSmsCode(String mobile, String codeType, Context context) {
		// 请求的path
		String requestPath = "http://www.appserver.example/api/app/sendSmsCode";
		Log.v("requestPath", requestPath);
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		// The number passes through CommonString.encodeTelNo before sending, and the logged value
		// is the encoded one.
		parameterMap.put("mobile", CommonString.encodeTelNo(mobile));
		Log.v("mobile", CommonString.encodeTelNo(mobile));
		parameterMap.put("codeType", codeType);
		Log.v("codeType", codeType);
		// codeType must not be null, because equals is called on it; it is compared with the
		// string "3".
		if (codeType.equals("3")) {
			// 类型3需要附带access token
			parameterMap.put("access_token", UserUtil.getToken(context));
		}
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);
		Log.v("response", jsonString);
		// 判断返回来的json是否正确
		if (!DevStringUtils.isNoEmptyAndIsJson(jsonString)) {
			jsonString = null;
		}
		// 将解析对象返回给调用者
		return jsonString;
	}

	/**
	 * 用户注册方法
	 * 
	 * @param mobile
	 *            手机号码
	 * @param password
	 *            密码
	 * @param smsCode
	 *            收到的验证码
	 * @param inviteCode
	 *            邀请码
	 * @return 返回注册结果
	 */
	public String userReg(String mobile, String password, String smsCode,
			String inviteCode) {
		// 请求的path
		String requestPath = "https://www.appserver.example/api/app/register";
		// 向服务器传的参数
		Log.i("requestPath", requestPath);
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("mobile", mobile);
		Log.i("mobile", mobile);
		parameterMap.put("password", password);
		parameterMap.put("smsCode", smsCode);
		Log.i("smsCode", smsCode);
		// Whitespace is stripped from a non-blank code, so " AB 12 " becomes "AB12"; a blank code
		// becomes "", which means inviteCode is always sent.
		if (!(CommonString.isBlank(inviteCode))) {
			inviteCode = inviteCode.replaceAll("\\s", "");
		}else {
			inviteCode="";
		}
		parameterMap.put("inviteCode", inviteCode);
		Log.i("inviteCode", inviteCode);
		// regType is always sent as "android".
		parameterMap.put("regType", "android");
		Log.i("regType", "android");
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);
		System.out.println("ressult:" + jsonString);
		// 判断返回来的json是否正确
		if (!DevStringUtils.isNoEmptyAndIsJson(jsonString)) {
			jsonString = null;
		}
		// 将解析对象返回给调用者
		return jsonString;

	}

	/**
	 * 第三方登录方法
	 * 
	 * @param thirdPartyToken
	 *            第三方token
	 * @param thirdPartyUid
	 *            第三方uid
	 * @param thirdPartyType
	 *            第三方平台类型
	 * @return 返回json数据
	 */
	public ActionResult thirdPartyLogin(String thirdPartyToken,
			String thirdPartyUid, String thirdPartyType) {
		// 请求的path
		String requestPath = "https://www.appserver.example/api/app/thirdPartyLogin";
		Log.v("path-->", requestPath);
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("thirdPartyToken", thirdPartyToken);
		parameterMap.put("thirdPartyUid", thirdPartyUid);
		Log.v("thirdPartyUid", thirdPartyUid);
		parameterMap.put("thirdPartyType", thirdPartyType);
		Log.v("thirdPartyType", thirdPartyType);
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);
		// Null unless the reply is non-empty JSON; otherwise it holds the parsed ActionResult.
		ActionResult actionResult = null;
		// 判断返回来的json是否正确
		if (DevStringUtils.isNoEmptyAndIsJson(jsonString)) {
			actionResult = DevBeanUtils.json2Bean(jsonString,
					ActionResult.class);
		}
		// 将解析对象返回给调用者
		return actionResult;

	}
}
