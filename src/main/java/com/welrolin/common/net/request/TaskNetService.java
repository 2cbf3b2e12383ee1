/*
 * Requests task data from the app server and parses each reply into an ActionResult, or returns
 * null when the reply is empty or not JSON. getTask posts paging and search parameters with
 * doPostByURL. acceptAndShareTask sends its parameters through DevHttpUtil.doGetByURL instead.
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
 * @类描述：任务页网络数据服务类，该类用于向服务器请求数据
 */
public class TaskNetService {

	/**
	 * 根据token和其它条件信息去请求网络服务，获得任务列表
	 * 
	 * @param token
	 *            token
	 * @param pageIndex
	 *            当前页
	 * @param pageSize
	 *            页面大小
	 * @param searchType
	 *            查询类型
	 * @return 返回json数据
	 */
	public ActionResult getTask(String token, String pageIndex,
			String pageSize, String searchType) {
		// 请求的path
		String requestPath = "https://www.appserver.example/api/app/lastMonthTaskList";
		Log.v("URL", requestPath);
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		// 用用户token去请求服务器
		parameterMap.put("access_token", token);
		// 查询的当前页
		parameterMap.put("pageIndex", pageIndex);
		// pageIndex and pageSize arrive as strings and are sent without any range check.
		Log.v("pageIndex", pageIndex);
		// 页面大小
		parameterMap.put("pageSize", pageSize);
		Log.v("pageSize", pageSize);
		// 查询类型
		parameterMap.put("searchTimes", searchType);
		// The searchType argument was stored under the key searchTimes, and the log uses that key
		// too.
		Log.v("searchTimes", searchType);
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doPostByURL(requestPath, parameterMap);
		Log.v("Constant.GET_ALL_TASK-->", jsonString);
		// Null unless the reply is non-empty JSON.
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
	 * 根据token和任务id和时间请求服务器，接受并分享任务
	 * 
	 * @param token
	 *            Token
	 * @param taskId
	 *            tid
	 * @param shareTime
	 *            share_time
	 * @return 返回json数据
	 */
	public ActionResult acceptAndShareTask(String token, String taskId,
			String shareTime) {
		// 请求的path
		String requestPath = "https://www.appserver.example/api/app/acceptAndShareTask";
		// 向服务器传的参数
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("access_token", token);
		parameterMap.put("taskId", taskId);
		// shareTime is sent under the key adTimes.
		parameterMap.put("adTimes", shareTime);
		// 给服务器发送请求，返回json字符串
		String jsonString = DevHttpUtil.doGetByURL(requestPath, parameterMap);
		// The raw reply is printed to standard output rather than to the Android log.
		System.out.println(jsonString);
		// Stays null when the reply is empty or not JSON, so callers must check before reading it.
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
