/*
 * Fetches a user's profit data from the app server. Every method sends the token as access_token,
 * posts with DevHttpUtil.doPostByURL and logs the raw reply. Each then returns the reply parsed
 * into an ActionResult, or null when the reply is empty or not JSON. Both getProfit overloads post
 * to the same day-profit endpoint.
 */
package com.welrolin.common.net.request;

import android.util.Log;

import com.welrolin.common.https.ActionResult;
import com.dev.net.util.DevHttpUtil;
import com.dev.util.DevBeanUtils;
import com.dev.util.DevStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @类描述：赚益网络服务类
 */
public class ProfitNetService {

	/**
	 * 得到当日收益详情
	 * 
	 * @param token
	 *            token
	 * @return 返回json数据
	 */
	public ActionResult getProfit(String token) {
		// 请求的path
		String requestPath = "https://www.appserver.example/api/app/getDayProfit";
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("access_token", token);
		// The endpoint address itself is logged under a constant-style tag.
		Log.v("Constant.GET_PROFIT", "https://www.appserver.example/api/app/getDayProfit");
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);
		// The full reply text is logged before it is validated.
		Log.i("getProfit:", jsonString);
		// Stays null unless isNoEmptyAndIsJson accepts the reply; json2Bean then maps the reply
		// onto ActionResult.
		ActionResult actionResult = null;
		// 判断返回来的json是否正确
		if (DevStringUtils.isNoEmptyAndIsJson(jsonString)) {
			actionResult = DevBeanUtils.json2Bean(jsonString,
					ActionResult.class);


		}
		// 将解析对象返回给调用者
		return actionResult;
	}

	/**
	 * 得到当日收益详情
	 * @param token
	 * @param clickedDate
	 * @return
	 */
	public ActionResult getProfit(String token,String clickedDate) {
		// 请求的path
		String requestPath = "https://www.appserver.example/api/app/getDayProfit";
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("access_token", token);
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);  
		Log.i("getProfitByDate:", jsonString); 
		ActionResult actionResult = null;
		// 判断返回来的json是否正确
		if (DevStringUtils.isNoEmptyAndIsJson(jsonString)) {
			actionResult = DevBeanUtils.json2Bean(jsonString,
					ActionResult.class);

		}
		// 将解析对象返回给调用者
		return actionResult;
	}
	/**
	 * 得到某个月的日收益表
	 * @param token
	 * @param month
	 * @return
	 */
	public ActionResult getProfitByMonth(String token,String month ) {
		// 请求的path
		String requestPath = "https://www.appserver.example/api/app/getProfitByMonth";
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("access_token", token);
		// month is forwarded as given; its format is not checked here.
		parameterMap.put("month", month);
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);
		Log.i("getProfitByMonth:", jsonString);
		// Null is returned when the reply is empty or not JSON.
		ActionResult actionResult = null;
		// 判断返回来的json是否正确
		if (DevStringUtils.isNoEmptyAndIsJson(jsonString)) {
			actionResult = DevBeanUtils.json2Bean(jsonString,
					ActionResult.class);
		}
		// 将解析对象返回给调用者
		return actionResult;
	}

	/**
	 * 得到月收益详情
	 * @param token
	 * @return
	 */
	public ActionResult showProfit(String token) {
		// 请求的path
		String requestPath = "https://www.appserver.example/api/app/showProfit";
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		// showProfit sends only the token, to the showProfit endpoint rather than the day or month
		// endpoints.
		parameterMap.put("access_token", token);
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);

		Log.i("showProfit:", jsonString);
		// Null unless the reply is non-empty JSON, so callers must check for null before reading
		// data or code.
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
