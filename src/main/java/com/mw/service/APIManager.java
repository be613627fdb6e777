package com.mw.service;

import android.util.Log;

import com.google.gson.Gson;
import com.mw.jsonEntity.AlarmDetailParam;
import com.mw.jsonEntity.CarStopParam;
import com.mw.jsonEntity.CarsDevInfoParams;
import com.mw.jsonEntity.TrackSmall;
import com.mw.jsonEntity.VersionReport;
import com.mw.jsonEntity.WorkHourParam;
import com.mw.smarttrip.MyApplication;

public class APIManager {

	/**
	 * 用户登录 返回用户基本信息
	 * 
	 * @throws Exception
	 */

	public static String login(String baseurl, String username,
			String password, String base64encode) throws Exception {
		MyApplication myapp = new MyApplication();
		String url = "api/User/Login";
		Log.i("登录Url-->", baseurl + url);
		// 用户名和密码经 JSON 转义后写入请求体
		String jsonString = "{\"login_type\":0"
				+ ",\"username\":"
				+ new Gson().toJson(username)
				+ ",\"passwd\":" + new Gson().toJson(password) + "}";
		// The timeout argument varies by call: 10000 for login and version, 15000 for reports, and
		// 60000 for cars, alarms and tracks.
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
		MyApplication myapp = new MyApplication();
		String url = "api/CarInfo/GetCarsDevInfo";
		Log.i("获取车辆数据Url-->", baseurl + url);
		CarsDevInfoParams gcdiBean = new CarsDevInfoParams();
		Gson gson = new Gson();
		gson.toJson(gcdiBean);
		Log.i("请求车辆数据", jsonString);
		// jsonString is sent as given; the serialised params object above is not used.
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
		MyApplication myapp = new MyApplication();
		String url = null;
		// Only 0, 1 and 2 pick an endpoint. Any other value leaves url null, and the request then
		// goes to baseurl followed by the text "null".
		switch (iRT) {
		case 0:
			url = "api/Report/GetDisReportTotal";
			Log.i("获取里程统计报表数据Url-->", baseurl + url);
			CarsDevInfoParams gcdi = new CarsDevInfoParams();
			Gson gson = new Gson();
			gson.toJson(gcdi);
			break;
		case 1:
			url = "api/Report/GetWorkHourReport";
			Log.i("获取工作时长报表数据Url-->", baseurl + url);
			WorkHourParam whp = new WorkHourParam();
			// gson is declared under case 0. The switch shares one scope, so later cases can use
			// the name but must assign it before use.
			gson = new Gson();
			gson.toJson(whp);
			break;
		case 2:
			url = "api/Report/GetStopCarReport";
			Log.i("获取停车时长报表数据Url-->", baseurl + url);
			CarStopParam csp = new CarStopParam();
			gson = new Gson();
			gson.toJson(csp);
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
		MyApplication myapp = new MyApplication();
		String url = "api/Report/GetAlarmReportDetail";
		Log.i("获取警报数据Url-->", baseurl + url);
		AlarmDetailParam adp = new AlarmDetailParam();
		Gson gson = new Gson();
		gson.toJson(adp);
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
		MyApplication myapp = new MyApplication();
		String url;
		// Only type 3 uses the full track endpoint; every other value uses the small table.
		if (type == 3) {
			url = "api/HistoryTrack/GetHistoryTrack";
		} else {
			url = "api/HistoryTrack/GetHistoryTrackSmallTable";
		}
		Log.i("获取轨迹回放数据Url-->", baseurl + url);
		TrackSmall ts = new TrackSmall();
		Gson gson = new Gson();
		gson.toJson(ts);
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
		MyApplication myapp = new MyApplication();
		String url = "api/Version/GetNewVersion";
		Log.i("获取更新数据Url-->", baseurl + url);
		VersionReport ts = new VersionReport();
		Gson gson = new Gson();
		gson.toJson(ts);
		Log.d("请求更新数据", jsonString);
		String updateinfo = BaseNetWork.openNetContentPOST(baseurl + url,
				jsonString, base64encode, 10000);
		Log.e("更新返回数据", updateinfo);
		return updateinfo;
	}

}
