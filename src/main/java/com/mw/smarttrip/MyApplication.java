/*
 * Application subclass used as a shared holder for API path constants, broadcast action and extra
 * keys, and stateless static helpers. The helpers convert between date strings, Calendar and Date
 * values, dp and pixel sizes, bytes and hex or debug text, and GPS and Baidu map coordinates.
 * Process-wide mutable state is limited to mByte and the two volatile car lists. The instance
 * methods getVersion and isConnect need the application context; the settings screen reaches
 * getVersion through getMyApp(). Most parse helpers catch ParseException and return a sentinel
 * (-1, -2, false or the input). ConverToDate(String) lets the exception propagate instead.
 */
package com.mw.smarttrip;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.mw.entity.CarInfoAndSelect;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyApplication extends Application {
	static final String GJHF_Str = "GJHF_Str";

	static final String GJHF_List = "GJHF_List";

	static final String GJHF_json = "GJHF_json";

	static final String GJHF_ALARM = "GJHF_ALARM";
	
	public int mMsgId = 0x01;

	private final String BASE_URL = "";

	public final String URL_USER_LOGIN = BASE_URL + "api/User/Login";

	public final String URL_GET_CARS_DEV_INFO = BASE_URL + "api/CarInfo/GetCarsDevInfo";

	public final String URL_GET_HISTORY_TRACK_SMALL_TABLE = BASE_URL + "api/HistoryTrack/GetHistoryTrackSmallTable";

	public final String URL_GET_HISTORY_TRACK_BIG_TABLE = BASE_URL + "api/HistoryTrack/GetHistoryTrack";
	
	public final String URL_GET_DIS_REPORT = BASE_URL + "api/Report/GetDisReportTotal";

	public final String URL_GET_ALARM_REPORT = BASE_URL + "api/Report/GetAlarmReport";
	
	public final String URL_GET_ALARM_REPORT_DETAIL = BASE_URL + "api/Report/GetAlarmReportDetail";

	public final String URL_GET_WORK_HOUR = BASE_URL + "api/Report/GetWorkHourReport";
	
	public final String URL_GET_STOP_CAR = BASE_URL + "api/Report/GetStopCarReport";

	public final String URL_GET_NEW_VERSION = BASE_URL + "api/Version/GetNewVersion";
	public final static String IP = "203.0.113.8";
	public  final static int POST = 8884;
	public  final static int HEART_TIME = 10000;
	public static final String RECEIVER_LOGIN = "com.smarttrip.login";
	public static final String RECERVER_XINTIAO = "com.smarttrip.xintiao";
	public static final String RECERVER_DINGWEI = "com.smarttrip.dingwei";
	public static final String RECERVER_NODW = "com.smarttrip.nodingwei";
	public static final String RECERVER_NOGZ = "com.smarttrip.nogenzong";
	public static final String RECEIVER_monitoringCar = "receiver_monitoringCar";
	public static final String RECEIVER_get_car = "receiver_get_Car";
	public static final String RECEIVER_get_car_data = "receiver_get_Car_data";
	public static final String MSG_IS_SUCCESS = "msg_is_login";
	public static final String MSG_min = "car_min";
	public static final String MSG_sec = "car_sec";
	public static final String MSG_carID = "car_id";
	public static final String MSG_time = "car_time";
	public static final String MSG_BYTE = "msg_byte";
	/**
	 * Process-wide and initially null, so any reader must expect null until some code assigns it.
	 */
	public static byte[] mByte = null;
	/**
	 * volatile covers only the field reference. Element changes on these LinkedLists are not
	 * synchronized, so code touching one list from several threads must coordinate itself.
	 */
	static volatile List<CarInfoAndSelect> reportList = new LinkedList<CarInfoAndSelect>();
	static volatile List<CarInfoAndSelect> alarmList = new LinkedList<CarInfoAndSelect>();

	@Override
	public void onCreate() {
		super.onCreate();	
	}
	
	/**
	 * 获取版本名
	 */
	public String getVersion() {
		// Kept if the package lookup throws, so a failure returns this initial value instead of
		// propagating.
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			// getPackageName()是你当前类的包名
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			versionName = packInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * Returns true only when the connectivity service exists, reports an active network, and that
	 * network is both connected and in CONNECTED state. Any exception is logged and yields false.
	 */
	public boolean isConnect() {
		boolean netSataus = false;
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager != null) {
				NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
				if (networkInfo != null) {
					if (networkInfo.isConnected()) {
						if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
							netSataus = true;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
		return netSataus;
	}


	/**
	 * 返回当前时间
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		// This default pattern has two spaces between date and time; the single-space
		// "yyyy-MM-dd HH:mm:ss" that the report screens use still parses it.
		return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
	}

	/**
	 * Formats the present instant in the device's default time zone. An invalid pattern makes the
	 * SimpleDateFormat constructor throw IllegalArgumentException.
	 */
	public static String getCurrentTime(String format) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		return sdf.format(date);
	}

	/**
	 * Sets a Time built with zone id GMT+8 to now, adds 8 to its hour and normalizes, so overflow
	 * carries into the day, month and year. For example, hour 20 becomes 28, which normalize turns
	 * into 04 of the next day. Month is zero-based, hence the +1 below.
	 */
	public static String converCurrentTimetoCertainFormat() {
		Time t = new Time("GMT+8");
		t.setToNow();
		t.hour += 8;
		t.normalize(false);
		int year = t.year;
		int month = t.month + 1;
		int date = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		return year + "-" + convertInt(month) + "-" + convertInt(date) + " "
				+ convertInt(hour) + ":" + convertInt(minute) + ":"
				+ convertInt(second);
	}


	/**
	 * Left-pads values up to 9 with a zero, so 7 gives 07 and 12 gives 12.
	 */
	public static String convertInt(int src) {
		if (src <= 9) {
			return "0" + src;
		} else {
			return src + "";
		}
	}

	/**
	 * 计算两个时间相差了多少毫秒
	 * 
	 * @param originTime
	 * @return
	 */
	public static long calculateTimes(String originTime) {
		// Parses the shifted now string and originTime with one pattern and subtracts them. For
		// example, 10:00:30 minus 10:00:00 gives 30000 ms. Unparseable input returns -1.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			long currentTimes = simpleDateFormat.parse(
					converCurrentTimetoCertainFormat()).getTime();
			long originTimes = simpleDateFormat.parse(originTime).getTime();

			return currentTimes - originTimes;
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
	}

	// 把 2014/05/27 格式的时间进行 0 是相等，1 是大 -1 是小
	public static int timeStringcompare(String str1, String str2) {
		// The pattern requires slashes, so a dash date like 2014-05-27 fails to parse and returns
		// -2; convertCertainFormateString converts it first.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd",
				Locale.CHINA);
		try {
			Date dt1 = simpleDateFormat.parse(str1);
			Date dt2 = simpleDateFormat.parse(str2);

			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() == dt2.getTime()) {
				return 0;
			} else {
				return -1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return -2;

	}

	// 将2014-02-19的时间格式转成2014/02/19
	public static String convertCertainFormateString(String src) {
		// 2014-02-19
		String[] strs = src.split("-");
		// Needs at least three dash parts, or the index throws ArrayIndexOutOfBoundsException. Any
		// text after the day, such as a time, stays in the third part.
		return strs[0] + "/" + strs[1] + "/" + strs[2];
	}

	/**
	 * Shows whole hours and leftover minutes, dropping seconds and zero parts. For example, 3725
	 * gives 1小时2分钟 and 3600 gives 1小时, while 59 has neither part, so 0 is returned. Non-numeric
	 * input throws NumberFormatException.
	 */
	public static String converSecondsTimeToCommonTime(String seconds) {
		StringBuilder target_time = new StringBuilder();
		int ss = Integer.parseInt(seconds);
		String HH = "";
		String mm = "";
		if (ss / 3600 == 0) {
			HH = "";
		} else {
			HH = (ss / 3600) + "小时";
		}

		if (ss / 60 % 60 == 0) {
			mm = "";
		} else {
			mm = (ss / 60 % 60) + "分钟";
		}

		target_time.append(HH);
		target_time.append(mm);

		if (target_time.length() <= 0) {
			target_time.append("0");
		}

		return target_time.toString();

	}

	/**
	 * Reads fixed positions: year from characters 0-3, month from 5-6 and day from 8-9. Months and
	 * days must therefore be zero-padded, or parsing throws. The time-of-day fields keep the
	 * current clock values, because set(y, m, d) leaves them as getInstance filled them.
	 */
	public static Calendar getCalendarByString(String src) {
		int year, month, day;

		year = Integer.parseInt(src.substring(0, 4));

		month = Integer.parseInt(src.substring(5, 7));

		day = Integer.parseInt(src.substring(8, 10));

		Calendar calendar = Calendar.getInstance();

		calendar.set(year, month - 1, day);

		return calendar;

	}

	/**
	 * Returns true only when desTime is strictly later than originTime by less than timeDistance
	 * ms. An equal gap, a negative gap or a parse failure returns false.
	 */
	public static boolean isTimeSetValide(String desTime, String originTime,
			long timeDistance) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = sdf.parse(desTime);
			Date d2 = sdf.parse(originTime);
			long time1 = d1.getTime();
			long time2 = d2.getTime();

			if (time1 - time2 < timeDistance && time1 - time2 > 0) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Measures the view with no size limits and lays it out at its natural size before reading the
	 * drawing cache. This lets a view that was never laid out still render.
	 */
	public static Bitmap getBitmapFromView(View v) {
		v.destroyDrawingCache(); // 停止缓存
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.setDrawingCacheEnabled(true); // 从视图里面获取绘制的图片
		Bitmap bmp = v.getDrawingCache(true); // 将图片导出
		return bmp;
	}
	public static int getScreenHeight(Context mContext)
	{
		WindowManager wm = (WindowManager) mContext
		.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		int height = outMetrics.heightPixels;
		return height;
	}
	/**
	 * Logs each byte as a signed decimal under tag "a"; for example, {1, -1} logs " 1 -1". The
	 * overload below does the same with one inner array per line.
	 */
	public static void Log(String string, byte[] by)
	{
		String temp = "";
		for(byte n:by)
		{
			temp+=" "+n;
		}
		Log.d("a", string+":"+temp);
	}
	public static void Log(String string, byte[][] by)
	{
		String temp = "";
		for(byte[] m:by)
		{
			for(byte n:m)
			{
				temp+=" "+n;
			}
			temp+="\n";
		}
		Log.d("a", string+":"+temp);
	}
	/**
	 * Masks each byte to 0-255 and writes two lowercase hex digits plus a space, so {10, -1} gives
	 * "0a ff ". Null or empty input returns null.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		if (src == null || src.length <= 0) {
			return null;
		}
		for (byte aSrc : src) {
			int v = aSrc & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
			stringBuilder.append(" ");
		}
		return stringBuilder.toString();
	}

	/**
	 * Parses the text as an int, falling back to 30 when it is empty. Non-numeric text throws
	 * NumberFormatException.
	 */
	public static int getMin(String string)
	{
		//如果没有选择就获取最大值
		if(!string.equals("")&&string!=null)
		{
			//把string转换成秒
			return Integer.valueOf(string);
		}
		return 30;
	}

	/**
	 * Empty inputs default to 5 and 2. The result is string2 × 60 / string with integer division,
	 * so the defaults give 120 / 5 = 24. A string of 0 throws ArithmeticException.
	 */
	public static int getTime(String string,String string2)
	{
		//如果没有选择就获取最大值
		if(string.equals("")||string==null)
		{
			string = "5";
		}
		if(string2.equals("")||string2==null)
		{
			string2 = "2";
		}
		int sec = Integer.valueOf(string);
		int time = Integer.valueOf(string2);
		return (time*60)/sec;
	}
	/**
	 * 时间戳转换
	 * @param strDate
	 * @return
	 * @throws Exception
	 */
	public static Date ConverToDate(String strDate) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.parse(strDate);
		}

	/**
	 * DateFormat.format accepts a Number and treats it as epoch milliseconds, formatted in the
	 * default zone.
	 */
	public static String ConverToDate(Long strDate) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(strDate);
	}
	/**
	 * 纠偏
	 * @param latlng
	 * @return
	 */
	public static LatLng Converlatlng(LatLng latlng) {
		// 将GPS设备采集的原始GPS坐标转换成百度坐标
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		// sourceLatLng待转换坐标
		converter.coord(latlng);
		// Only the local parameter is reassigned, so callers must use the returned point.
		latlng = converter.convert();
		return latlng;
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest integer. At
		// density 1.5, 3 dp gives 4.5 + 0.5, which truncates to 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * Uses system Resources, so no Context is needed. The 0.5 is added but never truncated, so 10
	 * dp at density 2 gives 20.5.
	 */
	public static float dip2px( float dipValue) {

		float scale = Resources.getSystem().getDisplayMetrics().density;

		return dipValue * scale + 0.5f;

	}
	/**
	 * One timer shows the toast at once and again every 3000 ms. A second timer cancels both the
	 * toast and the first timer after cnt milliseconds, which keeps the message visible longer
	 * than a single toast.
	 */
	public static Toast showMyToast(final Toast toast, final int cnt) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				toast.show();
			}
		}, 0, 3000);
		Timer timer2 = new Timer();
		timer2.schedule(new TimerTask() {
			public void run() {
				toast.cancel();
				timer.cancel();
			}
		}, cnt);  // 设置 cnt 毫秒后结束定时器
		return toast;
	}
	public static String RoundingDouble(String str)
	{
		// Always keeps two decimals, so 3.14159 gives 3.14 and 2 gives 2.00. The decimal separator
		// follows the default locale.
		DecimalFormat df = new DecimalFormat("0.00");
		
		double in = Double.parseDouble(str);
		return df.format(in);
	}
	/**
	 * Parses and reformats with the same pattern. The lenient parser rolls out-of-range fields
	 * over, so 2014-02-30 00:00:00 comes back as 2014-03-02 00:00:00. Unparseable input is
	 * returned unchanged.
	 */
	public static String formatdata(String str)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null ;
		try {
			date = sdf2.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return str;
		}
		return sdf.format(date) ;
	}
}
