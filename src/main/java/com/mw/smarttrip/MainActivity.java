/*
 * Shows the user's vehicles on a map and runs three modes over it: showing the last positions of
 * checked cars, live tracking of one car from GPS broadcasts, and step-by-step replay of a stored
 * track. Worker threads fetch the car list, a track or version info as JSON into fields, then post
 * a message code to `handler`, which parses the JSON on the UI thread. Code 1 handles the car
 * list, 5 a track, 7 version info, 8 one replay step, 4 a tracking timeout and 6 shows the
 * progress dialog. `mBroadcastReceiver` feeds live GPS packets and alarm replays in, and outgoing
 * broadcasts ask the service to start or cancel GPS streams for device ids. Most handlers share
 * `mCarSelectList` (with its dev_id index), its filtered copy `mCarSelectListTempDialog`, and the
 * flags `isqx`, `isalarm`, `isship`, `mIsTrack` and counter `gcount`.
 */
package com.mw.smarttrip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.mw.adapter.CarListAdapter;
import com.mw.adapter.TrackListAdapter;
import com.mw.entity.CarInfoAndSelect;
import com.mw.jsonEntity.AlarmDetailReportItem;
import com.mw.jsonEntity.CarsDevInfo;
import com.mw.jsonEntity.CarsDevInfoParams;
import com.mw.jsonEntity.GPSData;
import com.mw.jsonEntity.TrackSmall;
import com.mw.jsonEntity.TrackSmallParams;
import com.mw.jsonEntity.VersionParam;
import com.mw.jsonEntity.VersionReport;
import com.mw.service.APIManager;
import com.mw.service.DataPacketHandler;
import com.mw.service.MyService;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 显示地图，管理车辆，定位车辆
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements OnGetGeoCoderResultListener {

	/**
	 * Set in onCreate; the location listener uses it as the Toast context for the first fix.
	 */
	private  Context context;
	private MapView mMapView;// 百度地图的容器的组件
	private BaiduMap mBaiduMap;// 操作地图的对象
	private LocationClient mLocationClient;// 定位的客户端
	/**
	 * Registered with mLocationClient in initLocation; each fix updates mLatitude/mLongtitue and
	 * the my-location layer.
	 */
	private MyLocationListener myListener = new MyLocationListener();// 监听定位信息，用以移动自己图标
	/**
	 * True until the first location fix; that fix recenters the map and toasts the address, then
	 * clears the flag so later fixes only move the location dot.
	 */
	private boolean isFirstin = true;// 判断是否在第一次定位
	/**
	 * Written by addCarToBaiduMapPoi; the marker click listener installed there reads this field
	 * at click time, so the info window opens at the position of the car most recently added.
	 */
	private LatLng point;// 车辆标注点
	/**
	 * Number of track records drawn so far in replay. Message 8 draws records 0..gcount-1, then
	 * increments it and re-posts itself until it equals the record count.
	 */
	private int gcount = 0;// 轨迹回放当前点数
	/**
	 * Set by the GJHF_json broadcast; while true, replay steps use alarmCar for the icon label and
	 * end-of-replay text, and add the alarm-location marker. Message 8 clears it when replay
	 * finishes.
	 */
	private boolean isalarm = false;// 判断是否是报警
	/**
	 * Set when a map marker is tapped; viewCacheListener checks exactly the car with this dev_id
	 * before opening the replay or tracking dialog.
	 */
	private String mCurDev_id = "";// 当前点地图Marker的车辆信息

	private View view_carinfo;// 点击Marker图标弹窗加载View
	private TextView tw_car_no;// 车辆号码
	private TextView tw_company;// 所属公司
	private TextView tw_status;// 车辆状态
	private TextView tw_speed;// 车辆速度
	private TextView tw_GPS_status;// gps状态
	private TextView tw_GPS_time;// gps时间
	private TextView tw_receive_time;// 接受时间
	private TextView tw_location;// 位置
	private TextView tw_driver_name;// 司机姓名
	private TextView mTvAlarmType;// 报警信息
	private LinearLayout mLlAlarmType;//报警信息的布局
	private TextView tw_carid;

	/**
	 * Kept in step with the map info window so close(), the map-type button and the bottom bar can
	 * hide it only when one is open.
	 */
	private boolean isshow = false;// 判断弹窗是否显示
	/**
	 * When true, the next message 8 jumps gcount to the record count and draws the whole track as
	 * one polyline instead of moving an icon point by point.
	 */
	private boolean isqx;// 判断是否抽稀
	/**
	 * Set by start_track when the chosen car has cartype_id 1; replay then multiplies the stored
	 * km/h speed by 0.54 and labels it nm/h. Reset when replay finishes or fails.
	 */
	private boolean isship = false;// 判断车辆类型是否是船型
	/**
	 * Gate for live GPS handling in the receiver. Set by start_tracking; cleared by other menu
	 * actions and when the tracking duration has elapsed.
	 */
	private boolean mIsTrack = false;// 判断地图是否有跟踪点
	/**
	 * Parsed track shared between message 5 or the GJHF_json broadcast, which fill it, and message
	 * 8, which reads records from it on every step.
	 */
	TrackSmall ts1;
	public String password;

	private AlarmDetailReportItem alarmCar;// 报警车辆
	/**
	 * The car chosen in the tracking dialog. It is the same object held in mCarSelectList, so live
	 * speed and status written there by the receiver show up in the tracking labels. The local
	 * named cias inside message 1 shadows this field and does not change it.
	 */
	private CarInfoAndSelect cias;// 跟踪车辆
	/**
	 * Written by the marker-adding thread while scanning the list and by marker clicks, which
	 * restore it from the marker's Bundle under key "c".
	 */
	private CarInfoAndSelect cis;// 地图上点击的车辆
	private String gjhf_speed;// 报警速度
	private String time_hf;// 报警时间
	/**
	 * Shown at the end of replay. It is "start~end" built by loadgjhfThread from s_time and
	 * e_time, or the alarm item's range for alarm replays.
	 */
	private String time_gjhf;// 轨迹回放时间范围
	/**
	 * Written by loadupdateThread before it posts message 7, which parses it as VersionReport.
	 */
	private String updatelist;// 版本信息json

	/**
	 * Both coordinates are refreshed on every location fix; the locate button recenters the map on
	 * them.
	 */
	private double mLatitude;// 我的位置纬度
	private double mLongtitue;// 我的位置经度
	private LatLng latlng_alarm = null;// 报警点
	private LatLng latLng_current;// 当前点坐标
	/**
	 * Live-tracking buffer. After each new point past the first, the segment is drawn and the
	 * oldest point removed, so it holds at most two points between packets.
	 */
	private List<LatLng> points_list = null;// 轨迹循环的点的集合
	/**
	 * Shared icon reused by replay, alarm display and the selection thread. Each user recycles it
	 * right after adding its marker.
	 */
	private BitmapDescriptor bitmap = null;// 轨迹回放的Marker图标
	BitmapDescriptor bitmap1, bitmap2;
	OverlayOptions option1;
	public String name = "";// 获取的用户名字
	/**
	 * Parses the GPS time strings of live packets to measure how long tracking has run.
	 */
	private DateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Tracking duration from mTotalTime. Tracking ends once GPS time has advanced more than
	 * tracktimes * 55 * 1000 ms past the first packet.
	 */
	private int tracktimes;// 跟踪时长
	private boolean isinit = false;

	// 下方折叠地图功能菜单
	private RelativeLayout mReportManage = null;// 报表管理界面
	private RelativeLayout mAlarmManage = null;// 报警管理界面
	private RelativeLayout mSysSetting = null;// 系统设置按钮
	private RelativeLayout mSwitchUser = null;// 切换用户按钮
	private RelativeLayout mAboutUs = null;// 关于我们按钮
	
	private RelativeLayout car_tracking = null;// 跟踪
	private RelativeLayout car_track = null;// 回放

	// 弹窗数据
	private PopupWindow mMoreFuntionDialog;// 主页的设置弹窗
	private PopupWindow mMapTypeDialog;// 主页的地图弹窗
	private PopupWindow mCarDialog;// 主页的car弹窗
	/**
	 * Master list rebuilt by message 1 from the server reply. The search boxes filter it into
	 * mCarSelectListTempDialog, and live packets update its items in place.
	 */
	private List<CarInfoAndSelect> mCarSelectList = new LinkedList<CarInfoAndSelect>();// 车辆列表
	/**
	 * Maps dev_id to its position in mCarSelectList. It is refilled in the same loop that adds
	 * each car, so with a duplicated dev_id the later position wins.
	 */
	private HashMap<String,Integer> mCarIndexByDevId = new HashMap<String, Integer>();//车辆集合
	// 主页面车辆选择列表
	private List<CarInfoAndSelect> mCarSelectListTempDialog = new LinkedList<CarInfoAndSelect>();// 车辆选择弹窗列表

	/**
	 * Cars whose GPS stream was requested by the check button. sendStopCar sends a cancel packet
	 * for their dev_ids and then empties it.
	 */
	private List<CarInfoAndSelect> mListTrackCar = new ArrayList<CarInfoAndSelect>();// 停止车辆列表
	/**
	 * Cars placed under live tracking. It is filled in start_tracking and cleared by the other
	 * modes.
	 */
	private List<CarInfoAndSelect> mTrackCar = new ArrayList<CarInfoAndSelect>();// 跟踪车辆列表
	/**
	 * Request body reused by every loadcarThread run; only the fields set in run are sent.
	 */
	private CarsDevInfoParams cardevinfo = new CarsDevInfoParams();// 车辆信息
	private TrackListAdapter trackAdapter;
	private TrackListAdapter trackingAdapter;// 车辆跟踪弹窗
	private CarListAdapter mCarListAdapter;// 车辆列表弹窗
	/**
	 * Its dismiss override sets this back to null, so the next getCarListDialog call builds a new
	 * Dialog around a freshly inflated view.
	 */
	private Dialog mCardListDialog = null;
	/**
	 * Set to null by its own dismiss, like mCardListDialog, so dismiss followed by
	 * getCarTrackingDialog gives a new Dialog.
	 */
	private Dialog mCarTrackingDialog = null;// 车辆跟踪提示框
	/**
	 * Each getTrackDialog call replaces it with a new Dialog whose times default to the last ten
	 * minutes.
	 */
	private Dialog mTrackDialog = null;// 轨迹回放
	private VersionParam versionParam = new VersionParam();
	private ImageView main_icon_maplayers;// 修改地图样式的按钮
	private LinearLayout type1, type2D, type3D;

	// ////////主页面RelativeLayout布局中的控件///////////
	
	private Button btn1_control;
	private Button btn2_control;
	private ImageButton main_icon_dingwei;
	private ImageButton main_icon_light;
	private RelativeLayout ll_gjhf_control;
	private Spinner sp1;
	private TextView tv1_control;
	private TextView tv2_control;
	private TextView tv3_control;
	private TextView tv_CarTrack;
	// 弹窗车辆列表
	private ListView carListLV;
	private EditText et_carlist_search;
	private EditText et_Tracking_search;
	private TextView start_time;
	private TextView start_hour;
	private TextView end_time;
	private TextView end_hour;
	private EditText et_track_search;
	private TextView tv_searchbox_home_text;
	private ListView car_list;
	private EditText mFrequency;// 跟踪频率
	private EditText mTotalTime;// 跟踪时长
	private ListView mCarTrackingListView;
	private CheckBox cb_all;
	private String mCarID;// 车辆id
	private String strSelectCar = "";
	private String s_time, e_time;// 轨迹回放开始时间与结束时间
	/**
	 * Count of checked cars. The check button adds to it, so callers reset it to 0 first. It also
	 * picks detailed icons (below 200) or status-only icons.
	 */
	private int indexSelect = 0;// 当前选择车辆的个数
	private int carnum = 0;// 手机适配选择车辆数目
	/**
	 * Dev_id of the last tapped marker; the hf, gz and ljdw buttons in the info window act on this
	 * car.
	 */
	private String mTapCarDev_id = "";// 点击车辆的Marker信息
	/**
	 * Read from the "cartype" preference. It prefixes every status string passed to the icon
	 * builders and picks the title text in onCreate.
	 */
	private int car_type;// 车辆类型，用以加载不同的轨迹回放图标
	/**
	 * Per-car prefix for status strings. It is 1 when the car's cartype_id is 1 while car_type is
	 * 0; otherwise it equals car_type.
	 */
	private int cartype_temp;
	private String place;
	/**
	 * Its reverse-geocode results arrive in onGetReverseGeoCodeResult, which stores the address in
	 * place.
	 */
	private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	/**
	 * Track JSON from loadgjhfThread or the GJHF_json broadcast. Message 5 treats null, "" or "0"
	 * as a network timeout.
	 */
	private String gjhf;//轨迹回放json
	/**
	 * Car-list JSON from loadcarThread. Message 1 treats "0" or "" as a timeout; if the request
	 * throws, the previous value stays.
	 */
	private String carlist;//车辆信息json
	/**
	 * Created by the menu clicks that start a load, and dismissed by the handler once the matching
	 * result arrives.
	 */
	ProgressDialog dialog1;
	private View.OnClickListener mainListener; // 主界面点击监听

	private LinearLayout ll_jd;//输入框下面的线

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Rebuilds the car list: the master list, the dev_id index and the shared report and
			// alarm lists are cleared, refilled from the reply, then the filtered dialog list gets
			// the same items.
			case 1://加载车辆的

				mCarSelectList.clear();
				mCarIndexByDevId.clear();
				MyApplication.reportList.clear();
				MyApplication.alarmList.clear();
				if ("0".equals(carlist) || "".equals(carlist)) {
					Toast.makeText(MainActivity.this, "网络连接超时！", Toast.LENGTH_LONG).show();
				} else {
					// Records hold strings; latitude, longitude and cartype_id are parsed as
					// integers. Coordinates stay scaled and are divided by 1,000,000 wherever a
					// LatLng is built.
					CarsDevInfo cdif = gson.fromJson(carlist, CarsDevInfo.class); //加载车辆信息
					if (cdif != null && cdif.getContent() != null) {
						Log.d("num", String.valueOf(cdif.getContent().getRecords().length));
						for (int i = 0; i < cdif.getContent().getRecords().length; i++) {
							CarInfoAndSelect cias = new CarInfoAndSelect();//车辆信息与是否被选择的Bean
							cias.setInfoRecords(cdif.getContent().getRecords()[i]);
							cias.setLatitude(Integer.valueOf(cias.getInfoRecords().getLatitude()));//纬度
							cias.setLongtitude(Integer.valueOf(cias.getInfoRecords().getLongtitude()));//经度
							cias.setCarLocation(cias.getInfoRecords().getGplace());
							cias.setGPSTime(cias.getInfoRecords().getGtime());
							cias.setSpeed(cias.getInfoRecords().getSpeed());
							cias.setGPSType(cias.getInfoRecords().getIslocate());
							cias.setCartype_id(Integer.parseInt(cias.getInfoRecords().getCartype_id()));
							// The elapsed time is compared with 10*60*1000, so it is in
							// milliseconds since the record's GPS time.
							long time = MyApplication.calculateTimes(cias.getInfoRecords().getGtime());
							// Status is the prefix plus UNKNOW4 when the last fix is older than
							// 600,000 ms, else HIRE_ON1 for speed above 0, else HIRE_OFF2 for
							// speed 0. Example: prefix 1, fix 3 minutes old, speed 40 gives
							// "1HIRE_ON1". A negative speed sets no status.
							int speed =  cias.getInfoRecords().getSpeed();

							// 截取字符串显示不同的车辆状态
							cartype_temp = car_type;
							// Ship records switch to prefix 1 only under the default app type 0.
							// Example: car_type 0 with cartype_id 1 gives prefix 1; car_type 3
							// keeps 3.
							if (cias.getCartype_id() == 1 && car_type == 0) {
								//1代表船型
								cartype_temp = 1;
							}
							//车辆启动，熄火，失联
							if (time > 10 * 60 * 1000) {
								cias.setStr_status(cartype_temp + "UNKNOW4");
							} else if (speed > 0) {
								cias.setStr_status(cartype_temp + "HIRE_ON1");
							} else if (speed == 0) {
								cias.setStr_status(cartype_temp + "HIRE_OFF2");
							}
							cias.setChecked(false);
							mCarSelectList.add(cias);
							// i is both the record index and the position just appended to
							// mCarSelectList, because every record is added in the same iteration.
							mCarIndexByDevId.put(cias.getInfoRecords().getDev_id(), i);
						}
						MyApplication.reportList.addAll(mCarSelectList);
						MyApplication.alarmList.addAll(mCarSelectList);
						// The menu clicks clear this list right after starting the load, so after
						// this it holds the whole fresh list, as the same objects as the master
						// list.
						mCarSelectListTempDialog.addAll(mCarSelectList);
					} else {
						Toast.makeText(MainActivity.this, "车辆数据异常！", Toast.LENGTH_LONG).show();
					}
				}

				// 如果车辆列表信息弹窗显示，数据加载完成，则刷新弹窗界面。
				if (getCarListDialog().isShowing()) {
					getCarListDialog().dismiss();
					getCarListDialog().show();
					mCarListAdapter.notifyDataSetChanged();
					dialog1.dismiss();
				}
				if (getCarTrackingDialog().isShowing()) {
					getCarTrackingDialog().dismiss();
					getCarTrackingDialog().show();
					trackingAdapter.notifyDataSetChanged();
					dialog1.dismiss();
				}
				// The replay dialog is built lazily here. If it is showing, it is rebuilt so its
				// list binds to the current trackAdapter.
				if (mTrackDialog == null) {
					mTrackDialog = getTrackDialog();
				}
				if (mTrackDialog.isShowing()) {
					mTrackDialog.dismiss();
					mTrackDialog = getTrackDialog();
					mTrackDialog.show();
					trackAdapter.notifyDataSetChanged();
					dialog1.dismiss();
				}
				isinit = true;
				break;
			// Posted 10 s after start_tracking. The receiver removes it when the first packet for
			// the tracked car arrives, so it fires only when none came in that time.
			case 4:
				dialog1.dismiss();
				Toast.makeText(MainActivity.this, "无跟踪数据！", Toast.LENGTH_LONG).show();
				mIsTrack = false;
				break;
			// A reply with at least one record resets replay state and starts stepping from gcount
			// 0. Anything else hides the control bar and cancels pending steps.
			case 5://轨迹回放加载页面
				if (!"".equals(gjhf) && gjhf != null && !"0".equals(gjhf)) {
					ts1 = gson.fromJson(gjhf, TrackSmall.class);
					if (ts1.getContent() != null && ts1.getContent().getRecords() != null && ts1.getContent().getRecords().length > 0) {

						isalarm = false;
						isqx = false;
						gcount = 0;
						// The step is queued, not run. The same handler thread finishes this case
						// first, so the map clear below happens before the first step draws.
						handler.sendEmptyMessage(8);

						sp1.setVisibility(View.GONE);
						tv_CarTrack.setVisibility(View.GONE);
						tv1_control.setVisibility(View.VISIBLE);
						tv2_control.setVisibility(View.VISIBLE);
						tv3_control.setVisibility(View.GONE);
						btn1_control.setText("暂停");
						btn1_control.setVisibility(View.VISIBLE);
						btn2_control.setVisibility(View.VISIBLE);
						mBaiduMap.clear();
						ll_gjhf_control.setVisibility(View.VISIBLE);
						dialog1.dismiss();
					} else {
						Toast.makeText(myApp, "无轨迹数据！", Toast.LENGTH_SHORT).show();
						dialog1.dismiss();
						ll_gjhf_control.setVisibility(View.GONE);
						handler.removeMessages(8);
						isship=false;
					}
				} else {
					Toast.makeText(MainActivity.this, "网络超时", Toast.LENGTH_SHORT).show();
					dialog1.dismiss();
					handler.removeMessages(8);
					ll_gjhf_control.setVisibility(View.GONE);
					isship=false;
				}
				break;
			case 6: //显示加载页面
				dialog1.show();
				break;
			case 7:
				// Shows a non-cancelable dialog when the first record's version is numerically
				// higher than the app's, e.g. 2.1 against 2.0. Its only button opens the record's
				// URL.
				VersionReport vr = gson.fromJson(updatelist, VersionReport.class);
				if (vr.getContent() != null && vr.getContent().getRecords() != null && vr.getContent().getRecords().length >= 1) {
					if (Float.parseFloat(getMyApp().getVersion()) < Float.parseFloat(vr.getContent().getRecords()[0].getNewversion())) {
						new AlertDialog.Builder(MainActivity.this).setIcon(R.mipmap.ic_launcher).setTitle("版本更新")
								.setMessage("发现新版本，请立即更新！").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										Uri uri = Uri.parse(vr.getContent().getRecords()[0].getVersionurl());
										Intent it = new Intent(Intent.ACTION_VIEW, uri);
										startActivity(it);
									}
								}).show();
					}
				}
				break;
			// One replay step. Example with three records: gcount 1 draws the start icon; gcount 2
			// moves the icon to record 1 and draws segment 0–1; gcount 3 moves it to record 2,
			// draws 1–2, adds the end icon, and posts no further step.
			case 8:
				// Start and end icons are rebuilt on every step.
				bitmap1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
				bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);

				// Alarm replays also get an "alarm location" marker. Its click shows the alarm
				// date; the marker click listener is replaced on every step in both branches.
				if (isalarm) {
					  View view = getLayoutInflater().inflate(R.layout.car_marker1, null);
						TextView carNo = (TextView) view.findViewById(R.id.carNo);
						carNo.setText("报警地点");
						ImageView imgCar = (ImageView) view.findViewById(R.id.imgCar);
						imgCar.setImageResource(R.drawable.icon_position);
					TextView tw_alarm = new TextView(getApplicationContext());
					tw_alarm.setBackgroundResource(R.mipmap.popup);
					tw_alarm.setText(alarmCar.getAlarm_date());
					tw_alarm.setTextSize(18);
					tw_alarm.setTextColor(Color.RED);
					BitmapDescriptor bitmap3 = BitmapDescriptorFactory.fromView(view);
					option1 = new MarkerOptions().position(MyApplication.Converlatlng(new LatLng(alarmCar.getLatitude(), alarmCar.getLongitude())))
							.icon(bitmap3);
					mBaiduMap.addOverlay(option1);
					final InfoWindow mInfoWindow1 = new InfoWindow(tw_alarm, MyApplication.Converlatlng(new LatLng(alarmCar.getLatitude(), alarmCar
							.getLongitude())), -50);// 加载布局，设置车辆信息，并获取当前点坐标
					mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
						@Override
						public boolean onMarkerClick(Marker marker) {
							mBaiduMap.showInfoWindow(mInfoWindow1);
							isshow = true;
							return true;
						}
					});
				} else {
					mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
						@Override
						public boolean onMarkerClick(Marker marker) {
							mBaiduMap.hideInfoWindow();
							return false;
						}
					});
				}

				// 当抽稀是打开，直接将抽稀后的轨迹点显示

				if (isqx) {
					gcount = ts1.getContent().getRecords().length;
					option1 = new MarkerOptions().position(
							new LatLng(ts1.getContent().getRecords()[0].getLatitude(), ts1.getContent().getRecords()[0].getLongtitude())).icon(bitmap1);
					mBaiduMap.addOverlay(option1);
				}
				// 增加Marker图标
				final List<LatLng> point = new ArrayList<LatLng>();

				// Rebuilds points from record 0 each step. Outside thinned mode it keeps only the
				// last two, the segment to draw; the labels end up showing record gcount-1.
				for (int i = 0; i < gcount; i++) {
					LatLng gp = new LatLng(ts1.getContent().getRecords()[i].getLatitude(), ts1.getContent().getRecords()[i].getLongtitude());
					point.add(gp);
					if (point.size() > 2 && !isqx) {
						point.remove(0);//画线的点
					}
					
					// 只有一个点的时候添加Marker起始点图标
					if (gcount == 1) {
						option1 = new MarkerOptions().position(gp).icon(bitmap1);
						mBaiduMap.addOverlay(option1);
					}
					// 船型速度以节显示
					if (isship) {
						// Stored speeds are km/h; times 0.54 gives the nm/h shown for ships, e.g.
						// 20 km/h shows 10.8 nm/h.
						tv1_control.setText("  轨迹速度：" + (ts1.getContent().getRecords()[i].getSpeed() * 0.54) + "nm/h");
						tv2_control.setText("  轨迹时间：" + ts1.getContent().getRecords()[i].getGtime() + "");
						cartype_temp = 1;
					} else {
						tv1_control.setText("  轨迹速度：" + (ts1.getContent().getRecords()[i].getSpeed()) + "km/h");
						tv2_control.setText("  轨迹时间：" + ts1.getContent().getRecords()[i].getGtime() + "");
						cartype_temp=car_type;
					}
				}

				// 循环画点
				if(!isqx){
					// Runs once when two points are kept. From the third step on, the previous
					// moving icon is removed before the new one is added at the latest point with
					// that record's status and direction.
					for (int i = 1; i<point.size(); i++) {
						if (gcount>2) {
							marker.remove();
						}
						LatLng gp = new LatLng(point.get(i).latitude, point.get(i).longitude);
						if (isalarm) {
							bitmap = cartypeView(alarmCar.getCar_no(), cartype_temp + ts1.getContent().getRecords()[gcount-1].getStatus(),
									ts1.getContent().getRecords()[gcount-1].getDirection());
						} else {
							bitmap = cartypeView(mCarID, cartype_temp + ts1.getContent().getRecords()[gcount-1].getStatus(), ts1.getContent().getRecords()[gcount-1].getDirection());
						}
						OverlayOptions overlayOptions = new MarkerOptions().icon(bitmap).position(gp);
						marker = (Marker) mBaiduMap.addOverlay(overlayOptions);// 添加到当前的汽车图标上，是否到地图上去
						// 释放不需要的图片，防止内存溢出问题。
						bitmap.recycle();
						Log.e("轨迹回放", "线==>经度：" + point.get(0).latitude + "，纬度：" + point.get(0).longitude+" "+gcount+" "+ts1.getContent().getRecords().length+" "+point.size());
						MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(gp);
						mBaiduMap.animateMapStatus(msu);
					}

				}
				
				// Last step: end icon at the last point, moving icon removed, the alarm point
				// centered for alarm replays, zoom set to 12.
				if (gcount == ts1.getContent().getRecords().length) {
					option1 = new MarkerOptions().position(new LatLng(point.get(point.size() - 1).latitude, point.get(point.size() - 1).longitude))
							.icon(bitmap2);
					mBaiduMap.addOverlay(option1);// 行程终点

					if(!isqx){
						mBaiduMap.hideInfoWindow();
						marker.remove();
					}
					// 报警时终点与起始点重合
					if (isalarm) {
						MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(MyApplication.Converlatlng(new LatLng(alarmCar.getLatitude(), alarmCar.getLongitude())));
						mBaiduMap.animateMapStatus(msu);
					}

					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));

				}
				// 更新地图
				List<Integer> color = new ArrayList<Integer>();
				color.add(Color.RED);
				// From the second step on, the kept points, or the whole track in thinned mode,
				// are drawn as a 10-px red polyline; earlier segments stay on the map.
				if (gcount > 1) {
					OverlayOptions ooPolyline = new PolylineOptions().width(10).colorsValues(color).points(point);
					mBaiduMap.addOverlay(ooPolyline);
				}
				// 若不是最后一个点则发送消息更新地图
				if (gcount < ts1.getContent().getRecords().length) {
					gcount++;
					handler.sendEmptyMessageDelayed(8, 1 * 1000);
				} else {

					// After the last step the pause and show-all buttons hide and the labels
					// switch to a summary of the time range, car and, for alarms, alarm speed.
					btn1_control.setVisibility(View.GONE);
					btn2_control.setVisibility(View.GONE);
					tv2_control.setText("  时间范围:" + time_gjhf);
					if (!isqx) {
						Toast.makeText(MainActivity.this, "播放完成", Toast.LENGTH_LONG).show();
					}

					if (isalarm) {
						tv1_control.setText("  报警车辆:" + alarmCar.getCar_no());
						tv3_control.setText("  报警速度:" + alarmCar.getCur_speed() + "km/h");
						tv3_control.setVisibility(View.VISIBLE);
					} else {
						tv1_control.setText("  车辆牌号:" + mCarID);
						tv3_control.setVisibility(View.GONE);
					}

					// Clearing the mode flags here means the next replay starts in normal
					// point-by-point mode unless something sets them again.
					isalarm = false;
					isqx = false;
					isship = false;

				}

				break;
			default:
				break;
			}
		}
	};
	/**
	 * Zero until the first packet for the tracked car arrives; that packet clears the map and sets
	 * up the tracking bar once. start_tracking resets it to 0.
	 */
	private int settrackweizhi = 0;
	/**
	 * 广播接受地图定位信息，监听复合app以及报警数据
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.smarttrip.login")) {
				int islogin = intent.getIntExtra("msg_is_login", 0);
				if (islogin == 1) {
					Log.d("广播消息", "二道网关登录成功");
				} else {
					Log.d("广播消息", "二道网关登录失败");
				}
			}

			// Packet coordinates are scaled by 1,000,000 and speed by 10000. A packet is used only
			// while tracking, with both coordinates strictly between 0 and 180 degrees and speed
			// from 0 to under 200. Example: raw latitude 31,230,000 is 31.23°.
			if (intent.getAction().equals("com.smarttrip.dingwei")) {
				try {
					GPSData gd = intent.getParcelableExtra("msg_byte");
					if (mIsTrack && gd.getLatitude() / (double) 1000000 > 0.0 && gd.getLatitude() / (double) 1000000 < 180
							&& gd.getLongitude() / (double) 1000000 < 180 && gd.getLongitude() / (double) 1000000 > 0 && gd.getSpeed()/10000 < 200 && gd.getSpeed()>=0) {
						// 车辆集合数据在此更新
						if (mCarIndexByDevId.containsKey(gd.getDevIdStr())&&mCarID.equals(gd.getDevIdStr())) {
							// The index comes from mCarIndexByDevId and points into mCarSelectList.
							// The two are filled and cleared together in message 1.
							int i = mCarIndexByDevId.get(gd.getDevIdStr()) ;
							// intSpeed keeps the raw value; setSpeed stores raw/10000 with integer
							// division, e.g. 523,000 becomes 52.
							mCarSelectList.get(i).intSpeed=gd.getSpeed();
							mCarSelectList.get(i).setSpeed(gd.getSpeed()/10000);						
							mCarSelectList.get(i).setGPSTime(gd.getGpsTime());
							mCarSelectList.get(i).mAcc =  gd.mAcc;
							mCarSelectList.get(i).Orientation = gd.getOrientation();
							// Live packets mark a car as running only from 5 upward, while message
							// 1 uses any speed above 0.
							if(gd.getSpeed()/10000>=5) {
								mCarSelectList.get(i).setStr_status(car_type+"HIRE_ON1");
							}else if(gd.getSpeed()/10000<5){
								mCarSelectList.get(i).setStr_status(car_type+"HIRE_OFF2");
							}
						}
						// 根据标志位判断是否进行轨迹跟踪
						if (mIsTrack) {
							if (mIsTrack && gd.getLatitude() / (double) 1000000 > 0.0 && gd.getLatitude() / (double) 1000000 < 180
									&& gd.getLongitude() / (double) 1000000 < 180 && gd.getLongitude() / (double) 1000000 > 0
									&& gd.getSpeed() / 10000 < 200 && gd.getSpeed() >= 0) {
								// First accepted packet for the tracked car: shows its number,
								// clears the map and old points, cancels the 10 s timeout and
								// closes the progress dialog.
								if (settrackweizhi == 0){
									if (mCarID.equals(gd.getDevIdStr())) {
										tv_CarTrack.setVisibility(View.VISIBLE);
										tv_CarTrack.setText(cias.getInfoRecords().getCar_no());
										sp1.setVisibility(View.GONE);
										trackstime = gd.getGpsTime();
										mBaiduMap.clear();
										if(points_list!=null) {
											points_list.clear();
										}
										ll_gjhf_control.setVisibility(View.VISIBLE);
										handler.removeMessages(4);
										dialog1.dismiss();
										 settrackweizhi +=  1;
									}
								}
								if (linecolors == null) {
									linecolors = new ArrayList<Integer>();
									linecolors.add(Color.RED);
								}
								if (mCarID.equals(gd.getDevIdStr())) {
									// Packet coordinates are converted with
									// MyApplication.Converlatlng before drawing, as for alarm
									// points.
									LatLng point = MyApplication.Converlatlng(new LatLng((double) gd.getLatitude() / 1000000, (double) gd.getLongitude()/ 1000000));//change to LatLng
									Log.d("2++++", gd.toString());
									if (points_list == null) {
										points_list = new ArrayList<LatLng>();
									}
									points_list.add(point);
									tracketime = gd.getGpsTime();
									Log.d("？？？", "开始跟踪" + points_list.size());
									// First point gets the start icon; later points draw a segment
									// from the previous point, then the older point is dropped.
									if (points_list.size() == 1) {// 只有一个点时
										BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
										OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
										mBaiduMap.addOverlay(option);
									}
									if (points_list.size() > 1) {
										OverlayOptions ooPolyline = new PolylineOptions().width(10).colorsValues(linecolors).points(points_list);
										mBaiduMap.addOverlay(ooPolyline);
										points_list.remove(0);
										// 判断是否到跟踪结束时间
										if (df0.parse(tracketime).getTime() - df0.parse(trackstime).getTime() > tracktimes * 55 * 1000) {
											// Example: tracktimes 2 gives 110,000 ms. Once a
											// packet's GPS time is more than that past the first
											// packet's, tracking stops and an end dialog shows. A
											// time that fails to parse is caught below.
											mIsTrack = false;
											AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
											builder.setMessage("跟踪结束");
											builder.setTitle("提示");
											builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													bitmap.recycle();
													mCarID = "";
												}
											});
											builder.create().show();
										}
										tw_car_no.setText(cias.getInfoRecords().getCar_no());
										// Labels come from cias, the same object updated above, so
										// they show the packet's speed; cartype_id 0 shows km/h,
										// others the 0.54 nm/h value.
										if (Integer.valueOf(cias.getInfoRecords().getCartype_id()) == 0) {
											tv1_control.setText("  跟踪速度：" + cias.getSpeed() + "km/h");
											tv2_control.setText("  跟踪时间：" + cias.getGPSTime());
										} else {
											tv1_control.setText("  跟踪速度：" + (cias.getSpeed() * 0.54) + "nm/h");
											tv2_control.setText("  跟踪时间：" + cias.getGPSTime());
										}
										if(marker!=null) {
											marker.remove();
										}
										// The single moving icon is replaced at each point, drawn
										// from the car's current status and the packet's
										// orientation.
										bitmap = cartypeView(cias.getInfoRecords().getCar_no(), cias.getStr_status(), cias.Orientation);
										OverlayOptions overlayOptions = new MarkerOptions().icon(bitmap).position(point);
										marker = (Marker) mBaiduMap.addOverlay(overlayOptions);// 添加到地图上去
										bitmap.recycle();
									}
									MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
									mBaiduMap.animateMapStatus(msu);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("广播跟踪", "获得的gps报文出错了");
				}
			}

			// Shows one alarm point: clears the map, fills the bar with alarm speed and time,
			// hides the replay buttons, and centers a stopped-status icon on the converted alarm
			// position.
			if (intent.getAction().equals("GJHF_ALARM")) {// 报警发送回来的广播
				mBaiduMap.clear();
				alarmCar = (AlarmDetailReportItem) intent.getSerializableExtra("GJHF_List");
				mCarID = alarmCar.getCar_no();
				time_hf = alarmCar.getAlarm_date();
				gjhf_speed = String.valueOf(alarmCar.getCur_speed());
				double gjhf_latitude = alarmCar.getLatitude();
				double gjhf_longitude = alarmCar.getLongitude();
				latlng_alarm = MyApplication.Converlatlng(new LatLng(gjhf_latitude, gjhf_longitude));
				mBaiduMap.clear();
				sp1.setVisibility(View.GONE);
				tv_CarTrack.setVisibility(View.GONE);
				tv1_control.setVisibility(View.VISIBLE);
				tv2_control.setVisibility(View.VISIBLE);
				// 显示信息弹窗
				tv1_control.setText("  报警速度：" + gjhf_speed + "km/h");
				tv2_control.setText("  报警时间：" + time_hf);
				btn1_control.setVisibility(View.GONE);
				btn2_control.setVisibility(View.GONE);
				ll_gjhf_control.setVisibility(View.VISIBLE);
				bitmap = cartypeView(alarmCar.getCar_no(), car_type + "HIRE_OFF2", 0);
				OverlayOptions markerOptions = new MarkerOptions().icon(bitmap).position(latlng_alarm);
				marker = (Marker) mBaiduMap.addOverlay(markerOptions);
				// 画点移动到报警点

				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latlng_alarm);// 将地图中心移动到报警点
				mBaiduMap.animateMapStatus(msu);
				// 及时释放图片防止内存溢出问题。
				bitmap.recycle();
			}
			// Replays an alarm's track: isqx and the time range come from the alarm item, isalarm
			// is set, and stepping starts from gcount 0 via message 8.
			if (intent.getAction().equals("GJHF_json")) {
				gjhf = intent.getStringExtra("GJHF_Str");
				alarmCar = (AlarmDetailReportItem) intent.getSerializableExtra("GJHF_List");
				isqx = alarmCar.isqx();
				time_gjhf = alarmCar.getGjhf_time();
				ts1 = gson.fromJson(gjhf, TrackSmall.class);
				if (ts1.getContent() != null && ts1.getContent().getRecords() != null) {
					sp1.setVisibility(View.GONE);
					tv_CarTrack.setVisibility(View.GONE);
					tv1_control.setVisibility(View.VISIBLE);
					tv2_control.setVisibility(View.VISIBLE);
					tv3_control.setVisibility(View.GONE);
					btn1_control.setVisibility(View.VISIBLE);
					btn1_control.setText("暂停");
					btn2_control.setVisibility(View.GONE);
					tv1_control.setText("");
					tv2_control.setText("");
					tv3_control.setText("");
					ll_gjhf_control.setVisibility(View.VISIBLE);
					gcount = 0;
					isalarm = true;
					mBaiduMap.clear();
					handler.sendEmptyMessage(8);
				} else {
					Toast.makeText(myApp, "无轨迹数据！", Toast.LENGTH_SHORT).show();
					dialog1.dismiss();
					ll_gjhf_control.setVisibility(View.GONE);
				}
			}
		}
	};
	/**
	 * Created on the first live segment and reused; one red entry colors every tracking segment.
	 */
	private List<Integer> linecolors = null;
	/**
	 * GPS time strings of the latest and first tracked packets; their difference ends tracking.
	 */
	private String tracketime, trackstime;
	/**
	 * The single moving car icon shared by replay, tracking and alarm display. addCarToBaiduMapPoi
	 * also stores its marker here.
	 */
	private Marker marker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/**
		 * 第一次启动时调用初始化百度地图的静态方法，防止出现百度地图马赛克问题
		 */
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_main);
		context=this;
		car_type = getSp().getInt("cartype", 0);

		// Shared click handler for the bottom bar, popups and dialogs. msu zooms to 15 and is
		// applied by the buttons that start a mode.
		mainListener = new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				/** 设定百度地图的缩放级别 */
				MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
				clickSwitch:
				switch (v.getId()) {

				// loadCarInfo only starts a thread; its message 1 runs later on this thread, so
				// the clears below always happen before the reply refills the lists.
				case R.id.car_tracking: // 车辆跟踪
					close();
					init();
					indexSelect = 0;

					loadCarInfo();
					mCarSelectList.clear();
					mCarSelectListTempDialog.clear();
					getCarTrackingDialog().show();
					dialog1 = ProgressDialog.show(MainActivity.this, "", "数据加载中，请稍候...", false);
					break;

			// trackAdapter must exist before getTrackDialog, which binds its car list to that
			// adapter.
			case R.id.car_track: //车辆回放
				close();
				 init();
				loadCarInfo();
				mCarSelectList.clear();
				mCarSelectListTempDialog.clear();
				trackAdapter = new TrackListAdapter(MainActivity.this, mCarSelectListTempDialog);
				trackAdapter.notifyDataSetChanged();
				indexSelect = 0;
				getTrackDialog().show();
				dialog1 = ProgressDialog.show(MainActivity.this, "", "数据加载中，请稍候...", false);

				break;

			// Closes the other popups and the info window, then toggles the car menu above the
			// bottom bar.
			case R.id.mainPage: // 地图界面切换
				if (getMoreFuntionDialog().isShowing()) {
					getMoreFuntionDialog().dismiss();
				}
				if (mMapTypeDialog != null && mMapTypeDialog.isShowing()) {
					mMapTypeDialog.dismiss();// 关闭底部弹窗
					main_icon_maplayers.setImageResource(R.drawable.main_icon_maplayers);// 改变图片
				}
				if (isshow) {
					mBaiduMap.hideInfoWindow();// 关闭信息窗口。
					isshow = false;
				}
				if (getcarDialog().isShowing()) {
					getcarDialog().dismiss();
				} else {
					getcarDialog().showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, getResources().getDimensionPixelOffset(R.dimen.more_y));
				}
				break;

			case R.id.more: // 弹出底部弹窗

				if (mMapTypeDialog != null && mMapTypeDialog.isShowing()) {
					mMapTypeDialog.dismiss();// 关闭底部弹窗
					main_icon_maplayers.setImageResource(R.drawable.main_icon_maplayers);// 改变图片
				}
				if (getcarDialog().isShowing()) {
					getcarDialog().dismiss();
				}
				if (getMoreFuntionDialog().isShowing()) {
					getMoreFuntionDialog().dismiss();
				} else {
					getMoreFuntionDialog().showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, 0, getResources().getDimensionPixelOffset(R.dimen.more_y));
				}
				break;

				case R.id.zoom_in:
					close();
					if(mBaiduMap.getMapStatus().zoom == 21)
					{
						Toast toast = Toast.makeText(MainActivity.this, "地图最大比例尺级别",1);
						MyApplication.showMyToast(toast, 1000);
					}
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
					break;
				
				case R.id.zoom_out:
					close();
					if(mBaiduMap.getMapStatus().zoom == 3)
					{
						Toast toast = Toast.makeText(MainActivity.this, "地图最小比例尺级别",1);
						MyApplication.showMyToast(toast, 1000);
					}
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
					break;
				
				case R.id.car_list:
					close();
					init();
					indexSelect = 0;
					loadCarInfo();
					mCarSelectList.clear();
					mCarSelectListTempDialog.clear();
					getCarListDialog().show();
					dialog1 = ProgressDialog.show(MainActivity.this, "", "数据加载中，请稍候...", false);
					break;

				// Loads the car list only when the shared report list is empty, since the alarm
				// screen reads that list, then leaves live tracking.
				case R.id.alarm_manage: //跳转到报警页面
					close();
					init();
					if (MyApplication.reportList.size() == 0) {
						loadCarInfo();
					}
					mTrackCar.clear();
					mIsTrack = false;
					Intent alarmIntent = new Intent(MainActivity.this, AlarmReportActivity.class);
					startActivity(alarmIntent);
					break;

				case R.id.report_manage: //跳转到报表页面
					close();
					init();
					if (MyApplication.reportList.size() == 0) {
						loadCarInfo();
					}
					mTrackCar.clear();
					mIsTrack = false;
					Intent reportIntent = new Intent(MainActivity.this, ReportActivity.class);
					startActivity(reportIntent);
					break;

				case R.id.about_us: //跳转到关于页面
					close();
					init();
					startActivity(new Intent(MainActivity.this, AboutActivity.class));
					break;

				case R.id.sys_setting: //跳转到设置页面
					close();
					init();
					startActivity(new Intent(MainActivity.this, SettingActivity.class));
					break;

			// Logging out clears all car lists, the map, the saved password and remember flag,
			// stops the service and returns to the login screen.
			case R.id.switch_user: //用户注销
				getMoreFuntionDialog().dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage("确认退出已登录用户吗？\n用户名：" + getSp().getString("name", "0"));
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						close();
						init();
						mTrackCar.clear();
						mIsTrack = false;
						mCarID = "";
						mListTrackCar.clear();
						mCarSelectList.clear();
						mCarSelectListTempDialog.clear();
						MyApplication.reportList.clear();
						MyApplication.alarmList.clear();
						mBaiduMap.clear();
						getSp().edit().putString("password", "").apply();
						getSp().edit().putBoolean("rememberPassword", false).apply();
						handler.removeMessages(8);
						stopService(new Intent(MainActivity.this, MyService.class));
						Intent checkServe = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(checkServe);
						finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();

				break;
				//查询车辆“确定”按钮
				case R.id.check:
					mBaiduMap.animateMapStatus(msu);
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(et_carlist_search.getWindowToken(), 0);
					mListTrackCar.clear();
					mTrackCar.clear();
					mBaiduMap.clear();
					mIsTrack = false;
					tv1_control.setText("");
					tv2_control.setText("");
					tv3_control.setText("");
					handler.removeMessages(8);
					gcount = 0;
					final ArrayList<String> strArray = new ArrayList<String>();
					final ArrayList<String> carId = new ArrayList<String>();
					// indexSelect is added to, so it is correct only when the opener reset it to 0
					// before this press.
					for (int i = 0; i < mCarSelectList.size(); i++) {
						cis = mCarSelectList.get(i);
						if (mCarSelectList.get(i).isChecked()) {
							indexSelect++;
						}
					}
					if (indexSelect == 0) {
						Toast.makeText(MainActivity.this, "请选择一辆车", Toast.LENGTH_SHORT).show();
						break;
					} else if(indexSelect > 1200){
						Toast.makeText(MainActivity.this, "不支持大于1200辆车多选！！！", Toast.LENGTH_SHORT).show();
						break;
					}
				dialog1.show();
				// 将选中的车辆添加到地图上
				new Thread() {
					@Override
					public void run() {
						for (int i = 0; i < mCarSelectList.size(); i++) {
							cis = mCarSelectList.get(i);
							if (mCarSelectList.get(i).isChecked()) {
								strArray.add(mCarSelectList.get(i).getInfoRecords().getCar_no());
								// Fewer than 200 checked cars get icons with the car number;
								// larger sets get status-only icons.
								if (indexSelect < 200) {
									bitmap = cartypeView(mCarSelectList.get(i).getInfoRecords().getCar_no(), mCarSelectList.get(i).getStr_status(), 0);
								} else {
									bitmap = cartypebitmap(mCarSelectList.get(i).getStr_status());
								}
								// These coordinates are divided by 1,000,000 and used without the
								// Converlatlng step applied to tracked and alarm points.
								latLng_current = new LatLng((double) mCarSelectList.get(i).getLatitude() / 1000000, (double) mCarSelectList.get(i)
										.getLongtitude() / 1000000);
								// zIndex follows list order; the Bundle keeps the car so a marker
								// click can show its details.
								OverlayOptions overlayOptions = new MarkerOptions().position(latLng_current).icon(bitmap).zIndex(i);
								Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
								Bundle bundle = new Bundle();
								bundle.putSerializable("c", cis);
								marker.setExtraInfo(bundle);
								carId.add(mCarSelectList.get(i).getInfoRecords().getDev_id());
								mListTrackCar.add(mCarSelectList.get(i));
								bitmap.recycle();
							}
						}

						/********************************************
						 * 重要： 广播车辆id发送指令
						 */
						Intent intent_dingwei = new Intent("receiver_get_Car_data");
						// Asks the service to stream GPS for these dev_ids; sendStopCar later
						// cancels them using mListTrackCar.
						intent_dingwei.putExtra("car_data",DataPacketHandler.getGpsData(myApp, carId));
						sendBroadcast(intent_dingwei);
						MainActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								
								// Start/end icons carry no Bundle and return false, so the map
								// handles them itself; car markers fill and open the info window.
								mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

									@Override
									public boolean onMarkerClick(Marker marker) {
										Bundle b = marker.getExtraInfo();
										boolean result = false;
										if (b == null) {
											result = false;
										} else {
											cis = (CarInfoAndSelect) b.get("c");
											LatLng finalLatLng = marker.getPosition();
											mCurDev_id = cis.getInfoRecords().getDev_id();// 车辆dev_id
											tw_car_no.setText(cis.getInfoRecords().getCar_no());// 车辆号牌
											if (cis.getStr_status().contains("HIRE_ON1")) { // 车辆状态
												tw_status.setText("启动");
											} else {
												tw_status.setText("熄火");
											}

											tw_company.setText(cis.getInfoRecords().getBusline_name());// 所属公司
											tw_speed.setText(cis.getSpeed() + "km/h");// 车辆速度
											// GPS type "1" shows as not located, any other value
											// as located.
											if (cis.getGPSType().equals("1")) { // GPS状态
												tw_GPS_status.setText("未定位");
											} else {
												tw_GPS_status.setText("已定位");
											}
											tw_GPS_time.setText(cis.getGPSTime());// GPS时间
											tw_location.setText(cis.getCarLocation());// 当前位置
											tw_driver_name.setText(cis.getInfoRecords().getDrivername()); // 驾驶员
											
											mTvAlarmType.setText(cis.mAlarmTypeStr);
											if(mTvAlarmType.getText().equals("")) {
												//报警类型为空的时候不显示
												mLlAlarmType.setVisibility(View.GONE);
											}else {
												mLlAlarmType.setVisibility(View.VISIBLE);
											}
											mTapCarDev_id = cis.getInfoRecords().getDev_id();
											InfoWindow mInfoWindow = new InfoWindow(view_carinfo, finalLatLng, -80);
											mBaiduMap.showInfoWindow(mInfoWindow);
											isshow = true;
											result = true;
										}
										return result;
									}
								});
								
								// Picking a car in the spinner centers on the first car with that
								// number and shows its speed, with the 0.54 nm/h value for
								// non-zero cartype_id.
								final ArrayAdapter<String> spinnerReportTypeAdapter = new ArrayAdapter<String>(MainActivity.this,
										android.R.layout.simple_spinner_item, strArray);
								spinnerReportTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp1.setAdapter(spinnerReportTypeAdapter);
								sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> parent, View view, int position,
											long id) {
										strSelectCar = strArray.get(position);
										for (int i = 0; i < mCarSelectList.size(); i++) {
											if (mCarSelectList.get(i).getInfoRecords().getCar_no().equals(strSelectCar)) {
												LatLng gp = new LatLng((double) mCarSelectList.get(i).getLatitude() / 1000000, (double) mCarSelectList
														.get(i).getLongtitude() / 1000000);
												MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(gp);
												mBaiduMap.animateMapStatus(msu);
												if (mCarSelectList.get(i).getCartype_id() == 0) {
													tv1_control.setText(" 当前速度：" + mCarSelectList.get(i).getSpeed() + "km/h");
													tv2_control.setText(" 当前时间：" + mCarSelectList.get(i).getGPSTime());
												} else {
													tv1_control.setText(" 当前速度：" + mCarSelectList.get(i).getSpeed() * 0.54 + "nm/h");
													tv2_control.setText(" 当前时间：" + mCarSelectList.get(i).getGPSTime());
												}
												
											}
										}
										
									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {
									}
								});
								// Only when the car list dialog is still open does this close it
								// and switch the bar to spinner mode.
								if (mCardListDialog != null) {
									if (mCardListDialog.isShowing()) {
										dialog1.dismiss();
										cb_all.setChecked(false);
										mCardListDialog.dismiss();
										sp1.setVisibility(View.VISIBLE);
										tv_CarTrack.setVisibility(View.GONE);
										tv1_control.setVisibility(View.VISIBLE);
										tv2_control.setVisibility(View.VISIBLE);
										btn1_control.setVisibility(View.GONE);
										btn2_control.setVisibility(View.GONE);
										tv3_control.setVisibility(View.GONE);
										ll_gjhf_control.setVisibility(View.VISIBLE);
									}
								}
							}
						});

					}
				}.start();
				break;
			//轨迹回放“确定”按钮
			case R.id.start_track:
				mTrackCar.clear();
				mIsTrack = false;
				ll_gjhf_control.setVisibility(View.GONE);
				mBaiduMap.animateMapStatus(msu);
				// Dates read "yyyy-MM-dd" and hours "HH:mm:00"; double spaces are turned into
				// separators. Together they parse with the pattern below.
				s_time = start_time.getText().toString().replaceAll("  ", "-") + " " + start_hour.getText().toString().replaceAll("  ", ":");
				e_time = end_time.getText().toString().replaceAll("  ", "-") + " " + end_hour.getText().toString().replaceAll("  ", ":");

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
				Date date1 = null;
				Date date2 = null;
				try {
					date1 = sdf.parse(s_time);
					date2 = sdf.parse(e_time);
					// 3 * 24 * 3600 * 1000 = 259,200,000 ms, which fits in an int. A parse failure
					// is only logged and skips both checks.
					if(date2.getTime() - date1.getTime() > 3 * 24 * 3600 * 1000) {
						Toast.makeText(MainActivity.this, "时间间隔不可大于3天!", Toast.LENGTH_SHORT).show();
						break;
					}else if(date1.getTime()>date2.getTime()){
						Toast.makeText(MainActivity.this, "开始时间不能大于结束时间!", Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
					// 只允许选择一辆车
					int num = 0;
					// Exactly one car must be checked; a second one leaves the whole switch.
					// mCarID here holds the car number, which replay shows as its label.
					for (int i = 0; i < mCarSelectListTempDialog.size(); i++) {
						if (mCarSelectListTempDialog.get(i).isChecked()) {
							num++;
							if (num > 1) {
								Toast.makeText(MainActivity.this, "只能选择一辆车", Toast.LENGTH_SHORT).show();
								break clickSwitch;
							} else if (num == 1) {
								mCarID = mCarSelectListTempDialog.get(i).getInfoRecords().getCar_no();
								if (mCarSelectListTempDialog.get(i).getCartype_id() == 1) {
									isship = true;
								}
							}
						}
					}
					if (num == 0) {
						Toast.makeText(MainActivity.this, "请选择车辆", Toast.LENGTH_SHORT).show();
						break;
					}
					mTrackDialog.dismiss();
					handler.removeMessages(8);
					dialog1.show();
					btn1_control.setText("暂停");// 继续或暂停
					btn2_control.setText("全显");// 全显或播放完成
					tv1_control.setText("");
					tv2_control.setText("");
					tv3_control.setText("");
					// loadgjhfThread fetches the track in the background and posts message 5.
					new loadgjhfThread().onStart();

				break;

			case R.id.start_tracking: // 实时跟踪确定按钮

				InputMethodManager inputMethodManager4 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager4.hideSoftInputFromWindow(mFrequency.getWindowToken(), 0);
				ll_gjhf_control.setVisibility(View.GONE);
				// Empty fields default to frequency 5 and duration 2 before validation.
				if (mFrequency.getText().toString().equals("")) {
					mFrequency.setText("5");
				}
				if (mTotalTime.getText().toString().equals("")) {
					mTotalTime.setText("2");
				}
				indexSelect = 0;
				for (int i = 0; i < mCarSelectListTempDialog.size(); i++) {
					if (mCarSelectListTempDialog.get(i).isChecked()) {
						indexSelect++;
					}
				}
				if (indexSelect == 0) {
					Toast.makeText(MainActivity.this, "请选择一辆车", Toast.LENGTH_SHORT).show();
				} else if (indexSelect != 1) {
					Toast.makeText(MainActivity.this, "只能选择一辆车", Toast.LENGTH_SHORT).show();
				} else {
					// Frequency must be 1–60 and duration 1–1080 (18 * 60).
					if (Integer.parseInt(mFrequency.getText().toString()) > 60 || Integer.parseInt(mFrequency.getText().toString()) < 1) {

						Toast.makeText(MainActivity.this, "频率必须介于1-60之间", Toast.LENGTH_SHORT).show();
					} else if (Integer.parseInt(mTotalTime.getText().toString()) > 18 * 60 || Integer.parseInt(mTotalTime.getText().toString()) < 1) {
						Toast.makeText(MainActivity.this, "时长必须介于1-1080之间", Toast.LENGTH_SHORT).show();
					} else {

						// Cancels streams requested by the check button so only the tracked car
						// keeps sending.
						sendStopCar();
						mBaiduMap.animateMapStatus(msu);
						dialog1.show();
						// Arms the 10 s no-data timeout that the first matching packet cancels.
						handler.sendEmptyMessageDelayed(4, 10 * 1000);
						sp1.setVisibility(View.VISIBLE);
						tv_CarTrack.setVisibility(View.GONE);
						tv1_control.setVisibility(View.VISIBLE);
						tv2_control.setVisibility(View.VISIBLE);
						tv3_control.setVisibility(View.GONE);
						btn1_control.setVisibility(View.GONE);
						btn2_control.setVisibility(View.GONE);
						tv1_control.setText("");
						tv2_control.setText("");
						tv3_control.setText("");
						mTrackCar.clear();
						mBaiduMap.clear();
						mCarID = "";
						sendStopCar();

						for (int i = 0; i < mCarSelectListTempDialog.size(); i++) {
							if (mCarSelectListTempDialog.get(i).isChecked()) {
								cias=mCarSelectListTempDialog.get(i);
								mTrackCar.add(mCarSelectListTempDialog.get(i));
								Intent intent_genzong = new Intent("receiver_monitoringCar");
								intent_genzong.putExtra("car_id", mCarSelectListTempDialog.get(i).getInfoRecords().getDev_id());
								// For tracking, mCarID holds the dev_id, which the receiver
								// compares with each packet's id.
								mCarID=mCarSelectListTempDialog.get(i).getInfoRecords().getDev_id();
								int value = MyApplication.getMin(mFrequency.getText().toString());
								int min = 0;
								int sec;
								// Splits the value from MyApplication.getMin into minutes and
								// seconds: 90 gives 1 and 30; 60 is not over 60, so it stays as 60
								// seconds.
								if (value > 60) {
									min = value / 60;
									sec = value % 60;
								} else {
									sec = value;
								}
								tracktimes = Integer.parseInt(mTotalTime.getText().toString());
								intent_genzong.putExtra("car_min", min);
								intent_genzong.putExtra("car_sec", sec);
								intent_genzong.putExtra("car_time", MyApplication.getTime(mFrequency.getText().toString(), mTotalTime.getText().toString()));
								sendBroadcast(intent_genzong);
								mIsTrack = true;
								settrackweizhi = 0;
							}
						}
						if (getCarTrackingDialog() != null && getCarTrackingDialog().isShowing()) {
							getCarTrackingDialog().dismiss();
						}
					}
				}
				break;
			case R.id.start_time:
				Calendar c = Calendar.getInstance();
				DatePickerDialog dpd = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// DatePicker months are 0-based, so month 2 shows "-03"; days below 10 get
						// a leading zero, e.g. 5 shows "05".
						if (month + 1 < 10) {
							start_time.setText(new StringBuilder().append("").append(year).append("-0").append(month + 1).append("-")
									.append(((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth)));
						} else {
							start_time.setText(new StringBuilder().append("").append(year).append("-").append((month + 1)).append("-")
									.append(((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth)));
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dpd.show();
				break;

			case R.id.end_time:
				Calendar c1 = Calendar.getInstance();
				DatePickerDialog dpd1 = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						if (month + 1 < 10) {
							end_time.setText(new StringBuilder().append("").append(year).append("-0").append(month + 1).append("-")
									.append(((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth)));
						} else {
							end_time.setText(new StringBuilder().append("").append(year).append("-").append((month + 1)).append("-")
									.append(((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth)));
						}
					}
				}, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));

				dpd1.show();
				break;

				// Leaves every mode: cancels streams and replay, clears the map, unchecks all
				// cars, resets the mode fields and recenters on the phone's own location.
				case R.id.main_icon_dingwei://点击定位按钮
					close();
					init();
					sendStopCar();
					mBaiduMap.clear();
					ll_gjhf_control.setVisibility(View.GONE);
					mBaiduMap.animateMapStatus(msu);
					for (int i = 0; i < mCarSelectList.size(); i++) {
						mCarSelectList.get(i).setChecked(false);
					}
					mCarSelectListTempDialog.clear();
					mListTrackCar.clear();
					mTrackCar.clear();
					mIsTrack = false;
					mCarID = "";
					isship = false;
					isalarm = false;
					mCurDev_id = "";
					MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongtitue));
					mBaiduMap.animateMapStatus(msu1);
					break;
			case R.id.btn1_control:
				// The text "继续" means paused: pressing it re-posts the next step; otherwise the
				// pending step is cancelled.
				if (btn1_control.getText().toString().equals("继续")) {
					btn1_control.setText("暂停");
					handler.sendEmptyMessage(8);
				} else {
					btn1_control.setText("继续");
					handler.removeMessages(8);
				}
				break;
			case R.id.btn2_control:
				// This switches to thinned mode: the pending step is dropped and the next step
				// draws the whole track. The moving icon is removed once it exists.
				isqx = true;
				if (marker != null) {
					marker.remove();
				}
				mBaiduMap.hideInfoWindow();
				handler.removeMessages(8);
				handler.sendEmptyMessage(8);
				break;
		
			default:
				break;
			}
				
			}
		};
		
		View.OnClickListener viewCacheListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks exactly the car whose marker was tapped, so the dialogs opened below
				// start with that car selected.
				for (int i = 0; i < mCarSelectList.size(); i++) {
					if (mCarSelectList.get(i).getInfoRecords().getDev_id().equals(mCurDev_id)) {
						mCarSelectList.get(i).setChecked(true);
					} else {
						mCarSelectList.get(i).setChecked(false);
					}
				}
				switch (v.getId()) {
					// The replay dialog lists just the tapped car. It is rebuilt unless an alarm
					// replay is on, in which case the existing dialog is reused if there is one.
					case R.id.hf:// 轨迹回放
						mCarSelectListTempDialog.clear();
						for (int i = 0; i < mCarSelectList.size(); i++) {
							if (mCarSelectList.get(i).getInfoRecords().getDev_id().equals(mTapCarDev_id)) {
								mCarSelectListTempDialog.add(mCarSelectList.get(i));
							}
						}
						trackAdapter = new TrackListAdapter(MainActivity.this, mCarSelectListTempDialog);
						trackAdapter.notifyDataSetChanged();
						if (!isalarm) {
							mTrackDialog = getTrackDialog();
						}
						if (mTrackDialog != null) {
							mTrackDialog.show();
							} else {
								mTrackDialog = getTrackDialog();
								mTrackDialog.show();
							}
						break;
					case R.id.gz:// 实时跟踪
						mCarSelectListTempDialog.clear();
							for (int i = 0; i < mCarSelectList.size(); i++) {
								if (mCarSelectList.get(i).getInfoRecords().getDev_id().equals(mTapCarDev_id)) {
									mCarSelectListTempDialog.add(mCarSelectList.get(i));
								}
							}
							if (trackingAdapter == null) {
								trackingAdapter = new TrackListAdapter(MainActivity.this, mCarSelectListTempDialog);
							}
							trackingAdapter.notifyDataSetChanged();
							getCarTrackingDialog().show();
							InputMethodManager inputMethodManager4 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							inputMethodManager4.hideSoftInputFromWindow(mFrequency.getWindowToken(), 0);
							break;
						// Asks the service to locate the tapped car now, if a marker has been
						// tapped.
						case R.id.ljdw: // 定位点击
							if (!mTapCarDev_id.equals("")) {
								Intent intent = new Intent("receiver_get_Car");
								intent.putExtra("car_id", mTapCarDev_id);
								sendBroadcast(intent);
							}
							break;
						default:
							break;
					}
			}
		};

		// 地图监听
		BaiduMap.OnMapClickListener mapListener = new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				close();
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
		};

		// GeoCoder results come back to this activity's listener methods.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		// 改变地图样式
		main_icon_maplayers = (ImageView) findViewById(R.id.main_icon_maplayers);
		// Toggles the map-type popup, swapping the button icon for a close icon while it is open,
		// and closes the other popups.
		main_icon_maplayers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mMapTypeDialog != null && mMapTypeDialog.isShowing()) {
					mMapTypeDialog.dismiss();// 关闭底部弹窗
					main_icon_maplayers.setImageResource(R.drawable.main_icon_maplayers);// 改变图片
				} else {
					getmapDialog().showAsDropDown(view, (int) MyApplication.dip2px(-60), 0);
					main_icon_maplayers.setImageResource(R.drawable.btn_icon_delete);// 改变图片
				}
				if (getMoreFuntionDialog().isShowing()) {
					getMoreFuntionDialog().dismiss();
				}
				if (getcarDialog().isShowing()) {
					getcarDialog().dismiss();
				}
				if (isshow) {
					mBaiduMap.hideInfoWindow();// 关闭弹窗。
					isshow = false;
				}
			}

		});
		// 点击定位
		main_icon_dingwei = (ImageButton) findViewById(R.id.main_icon_dingwei);
		main_icon_dingwei.setOnClickListener(mainListener);

		// 点击路况
		main_icon_light = (ImageButton) findViewById(R.id.main_icon_light);
		main_icon_light.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mBaiduMap.isTrafficEnabled()) {
					mBaiduMap.setTrafficEnabled(false);
					main_icon_light.setImageResource(R.mipmap.lights_off);// 改变图标
				} else {
					mBaiduMap.setTrafficEnabled(true);
					main_icon_light.setImageResource(R.mipmap.lights_on);// 改变图标
				}
			}
		});
		// 实现轨迹跟随的布局
		ll_gjhf_control = (RelativeLayout) findViewById(R.id.ll_gjhf_control);
		sp1 = (Spinner) findViewById(R.id.spCarTrack);
		tv1_control = (TextView) findViewById(R.id.tv1_control);
		tv2_control = (TextView) findViewById(R.id.tv2_control);
		tv3_control = (TextView) findViewById(R.id.tv3_control);
		btn1_control = (Button) findViewById(R.id.btn1_control);
		btn1_control.setOnClickListener(mainListener);
		btn2_control = (Button) findViewById(R.id.btn2_control);
		btn2_control.setOnClickListener(mainListener);
		tv_CarTrack = (TextView) findViewById(R.id.tv_CarTrack);

		// 下方地图
		RelativeLayout RL_mainPage = (RelativeLayout) findViewById(R.id.mainPage); // 地图
		RL_mainPage.setOnClickListener(mainListener);
		RelativeLayout RL_mAlarmManage  = (RelativeLayout) findViewById(R.id.alarm_manage); // 报警
		RL_mAlarmManage.setOnClickListener(mainListener);
		RelativeLayout RL_mReportManage  = (RelativeLayout) findViewById(R.id.report_manage); // 报表
		RL_mReportManage.setOnClickListener(mainListener);

		RelativeLayout RL_mMore  = (RelativeLayout) findViewById(R.id.more); // 更多
		RL_mMore.setOnClickListener(mainListener);

		ImageButton btn_mCarListBTN= (ImageButton) findViewById(R.id.car_list);// 车辆列表按钮
		btn_mCarListBTN.setOnClickListener(mainListener);
		ImageButton Imgb_mCarTrack = (ImageButton) findViewById(R.id.car_track);// 轨迹按钮
		Imgb_mCarTrack.setOnClickListener(mainListener);
	

		// 点击车辆图标之后显示的一些车辆信息布局
		view_carinfo = getLayoutInflater().inflate(R.layout.custom_text_view, null);// 车辆详情
		tw_car_no = (TextView) view_carinfo.findViewById(R.id.car_no);
		tw_company = (TextView) view_carinfo.findViewById(R.id.company);
		tw_status = (TextView) view_carinfo.findViewById(R.id.status);
		tw_speed = (TextView) view_carinfo.findViewById(R.id.speed);
		tw_GPS_status = (TextView) view_carinfo.findViewById(R.id.GPS_status);
		tw_GPS_time = (TextView) view_carinfo.findViewById(R.id.GPS_time);
		tw_receive_time = (TextView) view_carinfo.findViewById(R.id.receive_time);
		tw_location = (TextView) view_carinfo.findViewById(R.id.location);
		tw_driver_name = (TextView) view_carinfo.findViewById(R.id.driver_name);
		mTvAlarmType= (TextView) view_carinfo.findViewById(R.id.alarm_type);
		mLlAlarmType = (LinearLayout) view_carinfo.findViewById(R.id.llAlarmType);
		Button btn_carTracking = (Button) view_carinfo.findViewById(R.id.gz);
		btn_carTracking.setOnClickListener(viewCacheListener);
		Button btn_carTrack = (Button) view_carinfo.findViewById(R.id.hf);
		btn_carTrack.setOnClickListener(viewCacheListener);
		Button btn_location = (Button) view_carinfo.findViewById(R.id.ljdw);
		btn_location.setOnClickListener(viewCacheListener);

		// 获取百度地图控件对象
		mMapView = (MapView) findViewById(R.id.bmapView);
		MapSetting();

		ImageButton imgb_zoom_in = (ImageButton) findViewById(R.id.zoom_in);// 放大地图
		imgb_zoom_in.setOnClickListener(mainListener);
		ImageButton imgb_zoom_out = (ImageButton) findViewById(R.id.zoom_out);// 缩小地图
		imgb_zoom_out.setOnClickListener(mainListener);

		mBaiduMap.setOnMapClickListener(mapListener);// 给地图添加监听
		// 获得自己的位置
		initLocation();
		// 加载头搜索框标题
		tv_searchbox_home_text = (TextView) findViewById(R.id.tv_searchbox_home_text);
		// Types 0, 2, 3 and 4 set the title; any other type keeps the layout's text.
		switch (car_type) {

		case 0:
			tv_searchbox_home_text.setText("智程卫星定位·车辆版");
			break;
		case 2:
			tv_searchbox_home_text.setText("智程卫星定位·两客一危");
			break;
		case 3:
			tv_searchbox_home_text.setText("智程卫星定位·渣土车");
			break;
		case 4:
			tv_searchbox_home_text.setText("智程卫星定位·租赁");
			break;
		default:
			break;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.smarttrip.dingwei");
		filter.addAction("com.smarttrip.login");
		filter.addAction("GJHF_json");
		filter.addAction("GJHF_ALARM");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED); // 注册一个获取定位的接收器
		} else {
			registerReceiver(mBroadcastReceiver, filter); // 注册一个获取定位的接收器
		}

		// The login credentials are kept in fields because onRestart starts the service again with
		// them.
		Intent intent2 = getIntent();
		name = intent2.getStringExtra("name");
		password = intent2.getStringExtra("password");
		startMyService(name, password); // 启动本地服务
		new loadupdateThread().onStart(); // 检查新版本
	}
	
	/**
	 * 地图设置
	 */
	private void MapSetting() {
			// Must run before any mBaiduMap use; onCreate calls it before adding the map listener
			// and starting location.
			assert mMapView != null;
			mBaiduMap = mMapView.getMap();
	
			UiSettings mUiSettings;
			mUiSettings = mBaiduMap.getUiSettings();
	
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
			mBaiduMap.setMapStatus(msu);
			mMapView.showZoomControls(false);
	
			// Compass offset in pixels; overlook gestures are turned off, and the 3D button tilts
			// the map instead.
			mBaiduMap.setCompassPosition(new Point(60, 180));
			mMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
			mUiSettings.setCompassEnabled(true);
			mUiSettings.setOverlookingGesturesEnabled(false);// 屏蔽俯视手势
	}

	/**
	 * 初始化地图，设置定位参数
	 */
	private void initLocation() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);

		// 声明LocationClientOption对象
		LocationClientOption option = new LocationClientOption();
		// 设置定位精度和模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式，高精度
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000); // 设置发起定位请求的间隔
		option.setIsNeedAddress(true); // 设置是否需要地址信息
		option.setOpenGps(true); // 设置打开gps
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果
		option.setIsNeedLocationPoiList(true); // 设置是否需要POI结果
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setNeedDeviceDirect(true); // 设置返回定位结果是否包含手机机头朝向。true返回定位结果包含手机机头方向。
		mLocationClient.setLocOption(option);
		// 开始定位
		mLocationClient.start();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// A failed or empty result is logged and leaves place unchanged.
		if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Log.d("reverseGeoCodeResult", "抱歉，未能找到结果");
			return;
		} else {
			place = reverseGeoCodeResult.getAddress();
		}
	}

	/**
	 * 返回弹窗更多功能视图
	 * @return
	 */
	private PopupWindow getMoreFuntionDialog() {
		// Built once and kept; its items all route to mainListener.
		if (mMoreFuntionDialog == null) {
			View view = getLayoutInflater().inflate(R.layout.more_funtions, null);
			mMoreFuntionDialog = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mReportManage = (RelativeLayout) view.findViewById(R.id.report_manage);
			mReportManage.setOnClickListener(mainListener);
			mAlarmManage = (RelativeLayout) view.findViewById(R.id.alarm_manage);
			mAlarmManage.setOnClickListener(mainListener);
			mSwitchUser = (RelativeLayout) view.findViewById(R.id.switch_user);
			mSwitchUser.setOnClickListener(mainListener);
			mAboutUs = (RelativeLayout) view.findViewById(R.id.about_us);
			mAboutUs.setOnClickListener(mainListener);
			mSysSetting = (RelativeLayout) view.findViewById(R.id.sys_setting);
			mSysSetting.setOnClickListener(mainListener);

			mMoreFuntionDialog.setContentView(view);
		}

		return mMoreFuntionDialog;
	}
	/**
	 * 底部地图视图
	 * @return
	 */
	private PopupWindow getmapDialog() {
		// Built once. Satellite sets the map type; 2D sets normal type with tilt 0; 3D only tilts
		// to -45 and keeps the current type.
		if (mMapTypeDialog == null) {
			View view = getLayoutInflater().inflate(R.layout.map_type, null);
			mMapTypeDialog = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mMapTypeDialog.setAnimationStyle(R.style.mypopwindow_anim_style);
			Drawable drawable = getResources().getDrawable(R.drawable.main_topbutton);
			mMapTypeDialog.setBackgroundDrawable(drawable);
			type1 = (LinearLayout) view.findViewById(R.id.type1);
			type2D = (LinearLayout) view.findViewById(R.id.type2D);
			type3D = (LinearLayout) view.findViewById(R.id.type3D);

			type1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
					type1.setBackgroundColor(Color.RED);
					type2D.setBackgroundColor(Color.WHITE);
					type3D.setBackgroundColor(Color.WHITE);
					mMapTypeDialog.dismiss();
					main_icon_maplayers.setImageResource(R.drawable.main_icon_maplayers);// 改变图片
				}
			});
			type2D.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
					MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).overlook(0).build();
					MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
					mBaiduMap.animateMapStatus(u);
					type1.setBackgroundColor(Color.WHITE);
					type2D.setBackgroundColor(Color.RED);
					type3D.setBackgroundColor(Color.WHITE);
					mMapTypeDialog.dismiss();
					main_icon_maplayers.setImageResource(R.drawable.main_icon_maplayers);// 改变图片
				}
			});
			type3D.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).overlook(-45).build();
					MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
					mBaiduMap.animateMapStatus(u);
					type1.setBackgroundColor(Color.WHITE);
					type2D.setBackgroundColor(Color.WHITE);
					type3D.setBackgroundColor(Color.RED);
					mMapTypeDialog.dismiss();
					main_icon_maplayers.setImageResource(R.drawable.main_icon_maplayers);// 改变图片
				}
			});
			mMapTypeDialog.setContentView(view);

		}
		return mMapTypeDialog;
	}

	/**
	 * 返回车辆弹窗视图
	 * @return
	 */
	private PopupWindow getcarDialog() {
		// Built once; its list, tracking and replay items route to mainListener.
		if (mCarDialog == null) {
			View view = getLayoutInflater().inflate(R.layout.car_funtions, null);
			mCarDialog = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 车辆列表
			RelativeLayout btn_mCarListBTN = (RelativeLayout) view.findViewById(R.id.car_list);
			btn_mCarListBTN.setOnClickListener(mainListener);
			// 车辆跟踪
			car_tracking = (RelativeLayout) view.findViewById(R.id.car_tracking);
			car_tracking.setOnClickListener(mainListener);
			car_track = (RelativeLayout) view.findViewById(R.id.car_track);
			car_track.setOnClickListener(mainListener);
			mCarDialog.setContentView(view);

		}
		
		return mCarDialog;
	}

	/**
	 * 车辆列表弹窗
	 * @return
	 */
	private Dialog getCarListDialog() {
		// Every call inflates a new view with a new adapter, checkbox and search box. The dialog
		// itself is created only when mCardListDialog is null.
		View view = getLayoutInflater().inflate(R.layout.dialog_car_list, null);// 加载视图
		et_carlist_search =  (EditText) view.findViewById(R.id.carlist_search);
		// Rejects an inserted chunk if any character is not a letter or digit, or if it is
		// inserted past index 10. Returning null keeps the input as typed.
		et_carlist_search.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (!Character.isLetterOrDigit(source.charAt(i))) {
						return "";
					}else if (dstart > 10) {
						return "";
					}
				}
				return null;
			}
		} });
		cb_all = (CheckBox) view.findViewById(R.id.cb_all); // 全选
		ll_jd = (LinearLayout) view.findViewById(R.id.ll_jd);

		Button check = (Button) view.findViewById(R.id.check);
		check.setOnClickListener(mainListener);
		carListLV = (ListView) view.findViewById(R.id.dialog_car_list_listView);// 车辆列表
		mCarListAdapter = new CarListAdapter(this, mCarSelectListTempDialog, cb_all);
		carListLV.setAdapter(mCarListAdapter);

		// Checking "all" asks for confirmation before checking every car in the filtered list;
		// cancelling unchecks the box again.
		cb_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (cb_all.isChecked()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setMessage("可能影响设备性能!\n全选功能选择车辆数："+ String.valueOf(mCarSelectListTempDialog.size()) + "\n确定继续？");
					builder.setTitle("全选车辆温馨提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							for (CarInfoAndSelect a : mCarSelectListTempDialog) {
								a.setChecked(true);
							}
							mCarListAdapter.notifyDataSetChanged();
							}
						});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							cb_all.setChecked(false);
							}
						});
					builder.create().show();
					
				} else {
					for (CarInfoAndSelect a : mCarSelectListTempDialog) {
						a.setChecked(false);
						indexSelect = 0;
					}
					
					mCarListAdapter.notifyDataSetChanged();
					Log.d("indexselect", String.valueOf(indexSelect));
				}
			}
		});
			cb_all.setVisibility(View.VISIBLE);

			// Every open of the car list starts with no car checked.
			for (int i = 0; i < mCarSelectList.size(); i++) {
				mCarSelectList.get(i).setChecked(false);
			}

			if (mCardListDialog == null) {
				// Resets the checkbox and search text, then nulls the field so the next call
				// builds a fresh dialog.
				mCardListDialog = new Dialog(MainActivity.this, R.style.dialog) {
					@Override
					public void dismiss() {
						cb_all.setChecked(false);
						et_carlist_search.setText("");
						mCardListDialog = null;
						super.dismiss();
					}
				};
				mCardListDialog.setContentView(view);
			}

			// Each edit unchecks all cars and refilters the master list by car number or line name
			// substring. An empty string matches every car.
			et_carlist_search.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					cb_all.setChecked(false);
					indexSelect = 0;
				}

				@Override
				public void afterTextChanged(Editable s) {
					for (CarInfoAndSelect a : mCarSelectList) {
						a.setChecked(false);
					}
					mCarSelectListTempDialog.clear();
					for (int i = 0; i < mCarSelectList.size(); i++) {
						if (mCarSelectList.get(i).getInfoRecords().getCar_no().contains(s.toString())||mCarSelectList.get(i).getInfoRecords().getBusline_name().contains(s)) {
							mCarSelectListTempDialog.add(mCarSelectList.get(i));
						}
					}
					mCarListAdapter.notifyDataSetChanged();
				}
			});

			return mCardListDialog;
		}

	/**
	 * 加载地图上车辆数据
	 * @param cis 车辆信息
	 * @return
	 */
	private boolean addCarToBaiduMapPoi(CarInfoAndSelect cis) {
		// Adds a fixed icon plus a number bubble at the car's converted position. The click
		// listener opens the details window at point, read when clicked.
		point = MyApplication.Converlatlng(new LatLng((double) cis.getLatitude() / 1000000, (double) cis.getLongtitude() / 1000000));// change
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.car_sync_st01);
		MarkerOptions markerOptions = new MarkerOptions().icon(bitmap).position(point);
		marker = (Marker) mBaiduMap.addOverlay(markerOptions);// 添加到地图上去
		markerOptions.zIndex(0);
		tw_carid = new TextView(getApplicationContext());
		tw_carid.setBackgroundResource(R.mipmap.popup);
		tw_carid.setText(cis.getInfoRecords().getCar_no());
		tw_carid.setTextSize(18);
		tw_carid.setTextColor(Color.BLACK);
		InfoWindow mInfoWindow1 = new InfoWindow(tw_carid, point, -100);
		mBaiduMap.showInfoWindow(mInfoWindow1);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				InfoWindow mInfoWindow = new InfoWindow(view_carinfo, point, -100);// 加载布局，设置车辆信息，并获取当前点坐标
				mBaiduMap.showInfoWindow(mInfoWindow);
				isshow = true;
				return true;
			}
		});

		return true;
	}

	/**
	 * 加载轨迹回放车辆信息
	 */
	private void setCarTrackSpinner() {
		// Fills the spinner with the numbers of checked cars. Selecting one redraws it with
		// addCarToBaiduMapPoi and shows raw intSpeed once a live packet has set it.
		mListTrackCar.clear();
		for (int i = 0; i < mCarSelectList.size(); i++) {
			if (mCarSelectList.get(i).isChecked()) {
				mListTrackCar.add(mCarSelectList.get(i));
			}
		}
		String[] str = new String[mListTrackCar.size()];
		for (int i = 0; i < mListTrackCar.size(); i++) {
			str[i] = mListTrackCar.get(i).getInfoRecords().getCar_no();
		}
	
		final ArrayAdapter<String> spinnerReportTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, str);
		spinnerReportTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp1.setAdapter(spinnerReportTypeAdapter);

		strSelectCar = (String) sp1.getSelectedItem();

		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d("选择第几辆车", String.valueOf(mListTrackCar.size()));
				if (!mListTrackCar.isEmpty()) {
					strSelectCar = mListTrackCar.get(position).getInfoRecords().getCar_no();
					for (int i = 0; i < mCarSelectList.size(); i++) {
						if (mCarSelectList.get(i).getInfoRecords().getCar_no().equals(strSelectCar)) {
							addCarToBaiduMapPoi(mCarSelectList.get(i));
							LatLng gp = MyApplication.Converlatlng(new LatLng((double) mCarSelectList.get(i).getLatitude() / 1000000, (double) mCarSelectList
									.get(i).getLongtitude() / 1000000));
							MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(gp);
							mBaiduMap.animateMapStatus(msu);
							if (mCarSelectList.get(i).intSpeed == 0) {
								tv1_control.setText(" 当前速度：" + mCarSelectList.get(i).getSpeed());
								tv2_control.setText(" 当前时间：" + mCarSelectList.get(i).getGPSTime());
							} else {
								tv1_control.setText(" 当前速度：" + mCarSelectList.get(i).intSpeed);
								tv2_control.setText(" 当前时间：" + mCarSelectList.get(i).getGPSTime());
							}
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			});

	}

	/**
	 * 车辆跟踪
	 * @return
	 */
	private Dialog getCarTrackingDialog() {
		// Every call inflates a new view, rebinds mFrequency, mTotalTime, trackingAdapter and
		// the search box to it, and makes it the dialog's view.
		View view = getLayoutInflater().inflate(R.layout.dialog_car_tracking, null);
		mCarTrackingListView = (ListView) view.findViewById(R.id.car_list);
		ll_jd = (LinearLayout)view.findViewById(R.id.ll_jd);
		
		trackingAdapter = new TrackListAdapter(MainActivity.this, mCarSelectListTempDialog);
		mCarTrackingListView.setAdapter(trackingAdapter);
		et_Tracking_search = (EditText) view.findViewById(R.id.et_search);
		et_Tracking_search.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				for (int i = start; i < end; i++) {
					if (!Character.isLetterOrDigit(source.charAt(i))) {

						return "";
					}else if (dstart > 10) {
						return "";
					}
				}
				return null;

			}
		} });
		// The dialog object survives until dismissed, but its content is replaced on every call,
		// so mFrequency, mTotalTime and the start button always belong to the latest view.
		if (mCarTrackingDialog == null) {
			mCarTrackingDialog = new Dialog(this, R.style.dialog) {
				@Override
				public void dismiss() {
					et_Tracking_search.setText("");
					mCarTrackingDialog = null;
					super.dismiss();
				}
			};
		}
		mCarTrackingDialog.setContentView(view);

		mFrequency = (EditText) view.findViewById(R.id.frequency);// 频率
		mTotalTime = (EditText) view.findViewById(R.id.total_time);// 时长
		Button btn_mStartTracking = (Button) view.findViewById(R.id.start_tracking); // 跟踪
		btn_mStartTracking.setOnClickListener(mainListener);

		et_Tracking_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Refilters the same shared list as the other search boxes, by car number or line
			// name.
			@Override
			public void afterTextChanged(Editable s) {
				mCarSelectListTempDialog.clear();
				for (int i = 0; i < mCarSelectList.size(); i++) {
					if (mCarSelectList.get(i).getInfoRecords().getCar_no().contains(s.toString())||mCarSelectList.get(i).getInfoRecords().getBusline_name().contains(s)) {
						mCarSelectListTempDialog.add(mCarSelectList.get(i));
					}
				}
				trackingAdapter.notifyDataSetChanged();
			}
		});

		return mCarTrackingDialog;
	}

	/**
	 * 车辆轨迹
	 * @return
	 */
	private Dialog getTrackDialog() {

		// Time pickers fill start_hour and end_hour as "HH:mm:00" with zero padding, e.g. 9:05
		// shows "09:05:00".
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Calendar c = Calendar.getInstance();

				switch (v.getId()) {
				case R.id.start_hour:
					TimePickerDialog stpd = new TimePickerDialog(MainActivity.this, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							start_hour.setText(new StringBuilder().append("").append(((hourOfDay < 10) ? "0" + hourOfDay : hourOfDay)).append(":")
									.append(((minute < 10) ? "0" + minute : minute)).append(":00"));
						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
					stpd.show();
					break;
				case R.id.end_hour:
					TimePickerDialog etpd = new TimePickerDialog(MainActivity.this, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							end_hour.setText(new StringBuilder().append("").append(((hourOfDay < 10) ? "0" + hourOfDay : hourOfDay)).append(":")
									.append(((minute < 10) ? "0" + minute : minute)).append(":00"));

						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
					etpd.show();
					break;
				default:
					break;
				}

			}
		};
		View view = getLayoutInflater().inflate(R.layout.dialog_track, null);
		car_list = (ListView) view.findViewById(R.id.car_list);// 车辆列表
		ll_jd = (LinearLayout) view.findViewById(R.id.ll_jd);


		car_list.setAdapter(trackAdapter);

		try {
			DateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
			DateFormat df2 = new SimpleDateFormat("HH:mm:ss");
			start_time = (TextView) view.findViewById(R.id.start_time);
			start_hour = (TextView) view.findViewById(R.id.start_hour);
			end_time = (TextView) view.findViewById(R.id.end_time);
			end_hour = (TextView) view.findViewById(R.id.end_hour);

			// Start defaults to now minus 10 minutes, computed in milliseconds so the date rolls
			// back too: at 00:05 the start date is the previous day at 23:55:00.
			String starttime = MyApplication.getCurrentTime("yyyy-MM-dd HH:mm:00");

			// 开始时间默认为当前时间前10分钟
			start_time.setText(df1.format(df0.parse(starttime).getTime() - 10 * 60 * 1000));
			start_time.setOnClickListener(mainListener);

			start_hour.setText(df2.format(df0.parse(starttime).getTime() - 10 * 60 * 1000));
			start_hour.setOnClickListener(listener);

			end_time.setText(MyApplication.getCurrentTime("yyyy-MM-dd"));
			end_time.setOnClickListener(mainListener);

			end_hour.setText(MyApplication.getCurrentTime("HH:mm:00"));
			end_hour.setOnClickListener(listener);

		} catch (ParseException e) {

			e.printStackTrace();
		}

		Button start_track = (Button) view.findViewById(R.id.start_track);
		start_track.setOnClickListener(mainListener);

		// A new Dialog replaces mTrackDialog on each call. Its dismiss clears et_track_search,
		// which is assigned just below, before the dialog can be shown.
		mTrackDialog = new Dialog(this, R.style.dialog) {
			@Override
			public void dismiss() {
				et_track_search.setText("");
				super.dismiss();
			}
		};

		mTrackDialog.setContentView(view);

		et_track_search = (EditText) view.findViewById(R.id.et_search);
		et_track_search.setText("");
		et_track_search.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (!Character.isLetterOrDigit(source.charAt(i))) {
						return "";
					}else if (dstart > 10) {
						return "";
					}
				}
				return null;
			}
		} });

		et_track_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				mCarSelectListTempDialog.clear();
				for (int i = 0; i < mCarSelectList.size(); i++) {
					if (mCarSelectList.get(i).getInfoRecords().getCar_no().contains(s.toString())||mCarSelectList.get(i).getInfoRecords().getBusline_name().contains(s)) {
						mCarSelectListTempDialog.add(mCarSelectList.get(i));
					}
				}
				trackAdapter.notifyDataSetChanged();
			}
		});

		return mTrackDialog;
	}

	/**
	 * 停止轨迹与对应车辆
	 */
	private void sendStopCar() {
		// Sends one cancel packet for all dev_ids in mListTrackCar, nothing when it is empty, and
		// then empties the list.
		int oldLength;
		oldLength = mListTrackCar.size();
		String[] oldId = new String[mListTrackCar.size()];
		for (int i = 0; i < mListTrackCar.size(); i++) {
			oldId[i] = mListTrackCar.get(i).getInfoRecords().getDev_id();
		}
		if (oldLength > 0) {
			Intent intent1 = new Intent("receiver_get_Car_data");
			intent1.putExtra("car_data", DataPacketHandler.cancleGpsData(myApp, oldId));
			sendBroadcast(intent1);
		}
		mListTrackCar.clear();
	}

	/**
	 * 加载车辆数据
	 */
	private void loadCarInfo() {
		// Returns at once; message 1 delivers the result on the UI thread.
		new loadcarThread().onStart();
	}

	/**
	 * 定位类
	 */
	private class MyLocationListener implements BDLocationListener {
		// 当监听到手机位置移动的时候调用此方法
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locdata = new MyLocationData.Builder().direction(100)
					.accuracy(location.getRadius())// 获取经纬度
					.latitude(location.getLatitude())
					.longitude(location.getLongitude())
					.build();
			mBaiduMap.setMyLocationData(locdata);// 添加到百度地图上去
			mLatitude = location.getLatitude();
			mLongtitue = location.getLongitude();
			if (isFirstin) {
				isFirstin = false;
				LatLng latLng = new LatLng(mLatitude, mLongtitue);
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
				mBaiduMap.animateMapStatus(msu);
				String address = location.getAddrStr();
				// When the fix has no address text, a fixed fallback text is shown instead.
				if (address == null)
					address = "示例市示例路1号";

				Toast.makeText(context, address, Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 加载车辆数据线程
	 */
	private class loadcarThread extends Thread {
		/**
		 * Named onStart but only calls Thread.start, so run executes on a new thread.
		 */
		void onStart() {
			start();
		}

		@Override
		public void run() {
			String base64encode = getSp().getString("base64encode", "0");
			// "0" asks for every car of this user; run posts message 1 even when the request
			// throws, leaving carlist at its previous value.
			cardevinfo.setCar_id("0"); // 0所有，若是单个车辆发指定id
			cardevinfo.setLogin_type("0");
			cardevinfo.setUser_id(getSp().getString("user_id", ""));
			String JsonString = getGsonInstance().toJson(cardevinfo);
			String baseurl = getSp().getString("baseurl", "");
			try {
				carlist = APIManager.loadcar(baseurl, JsonString, base64encode);

			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(1);
		}
	}
	/**
	 * 加载轨迹线程
	 */
	private class loadgjhfThread extends Thread {
		void onStart() {
			start();
		}

		@Override
		public void run() {

			// Fetches a track for each checked car; start_track allows exactly one, so gjhf holds
			// that car's reply. A failed request sets gjhf to null, which message 5 reports as a
			// timeout.
			for (int i = 0; i < mCarSelectListTempDialog.size(); i++) {
				if (mCarSelectListTempDialog.get(i).isChecked()) {
					time_gjhf = s_time + "~" + e_time;
					TrackSmallParams ghtstParam = new TrackSmallParams();
					ghtstParam.setDev_id(mCarSelectListTempDialog.get(i).getInfoRecords().getDev_id());
					ghtstParam.setStime(s_time);
					ghtstParam.setEtime(e_time);
					String base64encode = getSp().getString("base64encode", "0");
					String JsonString = getGsonInstance().toJson(ghtstParam);
					String baseurl = getSp().getString("baseurl", "");

					int type = getSp().getInt("cartype", 0);
					try {
						gjhf = APIManager.loadgjhf(baseurl, JsonString, base64encode, type);
					} catch (Exception e) {
						gjhf = null;
						Log.d("网络超时", "网络超时");
						e.printStackTrace();
					}
				}

			}
			handler.sendEmptyMessage(5);
		}
	}

	/**
	* 更新新版本
	 */
	private class loadupdateThread extends Thread {
		void onStart() {
			start();
		}

		@Override
		public void run() {
			String base64encode = getSp().getString("base64encode", "0");
			// Systype "1" asks for Android version info; message 7 is posted after the request
			// whether or not it succeeded.
			versionParam.setSystype("1");//版本信息1为安卓
			String JsonString = getGsonInstance().toJson(versionParam);
			String baseurl = getSp().getString("baseurl", "");
			try {
				updatelist = APIManager.loadupdate(baseurl, JsonString, base64encode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(7);
		}
	}

	private void init() {
		// Cancels any pending replay step and marks the button paused, so a later press of it
		// resumes replay.
		handler.removeMessages(8);
		btn1_control.setText("继续");
	}

	private void close() {
		// Closes every popup and the info window. getMoreFuntionDialog and getcarDialog build
		// their popups if they do not exist yet.
		if (mMapTypeDialog != null && mMapTypeDialog.isShowing()) {
			mMapTypeDialog.dismiss();// 关闭底部弹窗
			main_icon_maplayers.setImageResource(R.drawable.main_icon_maplayers);// 改变图片
		}
		if (getMoreFuntionDialog().isShowing()){

			getMoreFuntionDialog().dismiss();
		}

		if (getcarDialog().isShowing()){
			getcarDialog().dismiss();
		}

		if (isshow) {
			mBaiduMap.hideInfoWindow();// 关闭弹窗。
			isshow = false;
		}
	}

	@Override
	protected void onDestroy() {

		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		mLocationClient.stop();
		mSearch.destroy();
		unregisterReceiver(mBroadcastReceiver);
		stopService(new Intent(this, MyService.class));
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
		MobclickAgent.onPause(this);
		// The service is stopped whenever the screen pauses; onRestart starts it again with the
		// saved credentials.
		stopService(new Intent(this, MyService.class));

		super.onPause();
	}

	@Override
	protected void onResume() {
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
		MobclickAgent.onResume(this);

		super.onResume();

	}

	@Override
	protected void onRestart() {
		startMyService(name, password);
		super.onRestart();
	}


	@Override
	// 手机返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back (first press, not a repeat) closes the popups and asks before exiting; confirming
		// stops replay and the service, clears the map and finishes. Every key returns false
		// without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (mMoreFuntionDialog != null && mMoreFuntionDialog.isShowing()) {
				mMoreFuntionDialog.dismiss();
			}
			if (getcarDialog() != null && getcarDialog().isShowing()) {
				getcarDialog().dismiss();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setMessage("确认退出吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					handler.removeMessages(8);
					stopService(new Intent(MainActivity.this, MyService.class));
					mBaiduMap.clear();
					finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			builder.create().show();
		}
		return false;
	}


}
