/*
 * Posts JSON bodies to fixed endpoints of the tracking service through
 * BaseNetWork.openNetContentPOST and returns the raw response text. Each method appends a relative
 * path with no leading slash to the given base URL, so the base must end with a slash. Each logs
 * the URL and body, then passes the caller's base64encode string and a per-endpoint timeout.
 * Exceptions from the network call propagate to the caller unchanged.
 */
package com.mw.service;

import android.util.Log;

import com.google.gson.Gson;

public class APIManager {

	/**
	 * 用户登录 返回用户基本信息
	 * 
	 * @throws Exception
	 */

	public static String login(String baseurl, String username,
			String password, String base64encode) throws Exception {
		String url = "api/User/Login";
		Log.i("登录Url-->", baseurl + url);
		// 用户名和密码经 JSON 转义后写入请求体
		String jsonString = "{\"login_type\":0"
				+ ",\"username\":"
				+ new Gson().toJson(username)
				+ ",\"passwd\":" + new Gson().toJson(password) + "}";
		// Login uses a 10000 timeout, shorter than the 60000 used for the car, alarm and track
		// queries.
		String loginreturn = BaseNetWork.openNetContentPOST(baseurl + url,
				jsonString, base64encode, 10000);
		return loginreturn;
	}

	/**
	 * 获取车辆数据
	 * 
	 * @throws Exception
	 */
	public static String loadcar(String baseurl, String jsonString,
			String base64encode) throws Exception {
		String url = "api/CarInfo/GetCarsDevInfo";
		Log.i("获取车辆数据Url-->", baseurl + url);
		Log.i("请求车辆数据", jsonString);
		String CarInfo = BaseNetWork.openNetContentPOST(baseurl + url,
				jsonString, base64encode, 60000);
		return CarInfo;
	}

	/**
	 * 获取报表数据
	 * 
	 * @throws Exception
	 */
	public static String loadreport(String baseurl, String jsonString,
			int iRT, String base64encode) throws Exception {
		String url = null;
		// iRT selects the report endpoint: 0 for distance totals, 1 for work hours and 2 for stop
		// times.
		switch (iRT) {
		case 0:
			url = "api/Report/GetDisReportTotal";
			Log.i("获取里程统计报表数据Url-->", baseurl + url);
			break;
		case 1:
			url = "api/Report/GetWorkHourReport";
			Log.i("获取工作时长报表数据Url-->", baseurl + url);
			break;
		case 2:
			url = "api/Report/GetStopCarReport";
			Log.i("获取停车时长报表数据Url-->", baseurl + url);
			break;
		default:
			break;
		}

		Log.i("请求报表数据", jsonString);
		String reportInfo = BaseNetWork.openNetContentPOST(baseurl + url,
				jsonString, base64encode, 15000);

		return reportInfo;
	}

	/**
	 * 获取报警详情数据
	 * 
	 * @throws Exception
	 */
	public static String loadalarm(String baseurl, String jsonString,
			String base64encode) throws Exception {
		String url = "api/Report/GetAlarmReportDetail";
		Log.i("获取警报数据Url-->", baseurl + url);
		// Request bodies for alarms, tracks and versions are logged at debug level, while the
		// others are logged at info.
		Log.d("请求警报数据", jsonString);
		String alarminfo = BaseNetWork.openNetContentPOST(baseurl + url,
				jsonString, base64encode, 60000);
		return alarminfo;
	}

	/**
	 * 获取轨迹回放数据
	 * 
	 * @throws Exception
	 */
	public static String loadgjhf(String baseurl, String jsonString,
			String base64encode, int type) throws Exception {
		String url;
		// Type 3 requests the full history track table, and every other type uses the small-table
		// endpoint.
		if (type == 3) {
			url = "api/HistoryTrack/GetHistoryTrack";
		} else {
			url = "api/HistoryTrack/GetHistoryTrackSmallTable";
		}
		Log.i("获取轨迹回放数据Url-->", baseurl + url);
		Log.d("请求轨迹回放数据", jsonString);
		String gjhfinfo = BaseNetWork.openNetContentPOST(baseurl + url,
				jsonString, base64encode, 60000);
		Log.e("轨迹回放返回数据", gjhfinfo);
		return gjhfinfo;
	}

	/**
	 * 获取最新版本
	 * 
	 * @throws Exception
	 */
	public static String loadupdate(String baseurl, String jsonString,
			String base64encode) throws Exception {
		String url = "api/Version/GetNewVersion";
		Log.i("获取更新数据Url-->", baseurl + url);
		Log.d("请求更新数据", jsonString);
		// The version check uses the same 10000 timeout as login.
		String updateinfo = BaseNetWork.openNetContentPOST(baseurl + url,
				jsonString, base64encode, 10000);
		Log.e("更新返回数据", updateinfo);
		return updateinfo;
	}

}
