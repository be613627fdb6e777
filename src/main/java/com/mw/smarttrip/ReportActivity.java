/*
 * Shows a mileage, working-hour or parking-time report for one vehicle over a chosen date range.
 * onCreate builds the three report lists and two spinners, and starts a polling thread that waits
 * for the application's shared vehicle list before filling the vehicle spinner. The query button
 * checks the dates and builds a request object for the selected report type. It then starts
 * loadreportThread, which fetches the body off the main thread, stores it in a field and posts a
 * message whose what code equals the report type. The handler parses that body on the main thread
 * and fills the matching list and footer total, or sends the request again.
 */
package com.mw.smarttrip;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mw.adapter.CarStopAdapter;
import com.mw.adapter.ReportListDistanceAdapter;
import com.mw.adapter.WorkHourAdapter;
import com.mw.entity.CarInfoAndSelect;
import com.mw.jsonEntity.CarStopParam;
import com.mw.jsonEntity.CarStopRecord;
import com.mw.jsonEntity.CarStopReport;
import com.mw.jsonEntity.CarsDevInfoContentRecords;
import com.mw.jsonEntity.DisReport;
import com.mw.jsonEntity.DisReportContentRecord;
import com.mw.jsonEntity.DisReportParams;
import com.mw.jsonEntity.WorkHourParam;
import com.mw.jsonEntity.WorkHourRecord;
import com.mw.jsonEntity.WorkHourReport;
import com.mw.service.APIManager;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView start_time;
	private TextView end_time;
	/**
	 * Spinner positions 0, 1 and 2 become iRT, and the same numbers select the request in
	 * loadreportThread and the handler case that renders it, so this order must stay in step with
	 * both switches.
	 */
	private static final String[] mReportType = {"里程统计","工作时长统计","停车时长统计"};
	private ListView lv_car_stop;//停车列表
	private ReportListDistanceAdapter distanceAdapter;
	private TextView distance_sumview;
	private TextView work_sumView;
	private TextView park_sumView;
	private ProgressDialog progressDialog;
	private List<CarInfoAndSelect> reportList = new LinkedList<CarInfoAndSelect>();
	/**
	 * Spinner position of the chosen vehicle, used by onClick as an index into
	 * MyApplication.reportList; it lines up only because handler case 4 fills the spinner in that
	 * list's order.
	 */
	private int mCarSelectNum = 0;
	private CarStopAdapter mCarStopAdapter;
	private WorkHourAdapter mWorkHourAdapter;
	/**
	 * Selected report type (0 mileage, 1 working hours, 2 parking), read again by each
	 * loadreportThread when it runs, including retries.
	 */
	private int iRT = 0;
	private ArrayList<String> spCarDevList = new ArrayList<String>();
	private ArrayAdapter<String> spinnerCarDevAdapter;
	private LinkedList<DisReportContentRecord> linkedListDistance = new LinkedList<DisReportContentRecord>();
	private LinkedList<WorkHourRecord> list_work_hour = new LinkedList<WorkHourRecord>();
	private LinkedList<CarStopRecord> list_car_stop = new LinkedList<CarStopRecord>();
	/**
	 * Raw mileage response body, written by loadreportThread on its own thread and read by handler
	 * case 0 after the message arrives.
	 */
	private String reportlist;
	private LinearLayout ll_distance_report;
	private LinearLayout ll_working_hours_report;
	private LinearLayout ll_parking_time_report;
	/**
	 * Raw response bodies for the working-hour and parking reports, passed from the worker thread
	 * to the handler the same way as reportlist.
	 */
	private String workhourlist;
	private String carstoplist;
	private ListView lv_work_hour;
	private ListView lv_distance_report;
	
	private DisReportParams disReportParam;
	private WorkHourParam workHourParam;
	private CarStopParam carStopParam;
	private ProgressDialog dialog;
	private FrameLayout fl_list;
	private MyApplication myapp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Blocking loading dialog covering the wait for vehicle data; handler case 4 or the end of
		// checkData closes it.
		dialog = ProgressDialog.show(this, "", "数据加载中，请稍候...", false, true);
		
		fl_list = (FrameLayout) findViewById(R.id.fl_list);
		checkData();
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		try {
			DateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
			// Steps back seven days from the current time: 1000*60*60*24*7 = 604,800,000 ms, which
			// still fits in an int. If the time text does not match df0's pattern, ParseException
			// is caught and both fields keep their layout text.
			start_time.setText(df1.format(df0.parse(MyApplication.getCurrentTime()).getTime()-1000*60*60*24*7)+"");
			end_time.setText(MyApplication.getCurrentTime("yyyy-MM-dd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Button start = (Button)findViewById(R.id.start);
		start_time.setOnClickListener(this);
		end_time.setOnClickListener(this);
		start.setOnClickListener(this);
		
		ll_distance_report = (LinearLayout) findViewById(R.id.ll_distance_report);
		lv_distance_report = (ListView) findViewById(R.id.lv_distance_report);
		distanceAdapter = new ReportListDistanceAdapter(this, linkedListDistance);
		View distance_report_footview = layoutInflater.inflate(R.layout.distance_report_foot, null);
		distance_sumview = (TextView) distance_report_footview.findViewById(R.id.distance_sum_time);
		// Each footer holds its report's total and is added before setAdapter, which ListView
		// requires on platform versions before API 19.
		lv_distance_report.addFooterView(distance_report_footview);
		lv_distance_report.setAdapter(distanceAdapter);
		
		lv_work_hour = (ListView) findViewById(R.id.lv_work_hour);
		mWorkHourAdapter = new WorkHourAdapter(this, list_work_hour);
		View work_hour_footView = layoutInflater.inflate(R.layout.work_hour_foot, null);
		work_sumView = (TextView) work_hour_footView.findViewById(R.id.work_sum_time);
		lv_work_hour.addFooterView(work_hour_footView);
		lv_work_hour.setAdapter(mWorkHourAdapter);
		ll_working_hours_report = (LinearLayout) findViewById(R.id.ll_working_hours_report);
		
		lv_car_stop = (ListView)findViewById(R.id.lv_car_stop);
		View park_hour_footView = layoutInflater.inflate(R.layout.park_hour_foot, null);
		park_sumView = (TextView) park_hour_footView.findViewById(R.id.park_sum_time);
		lv_car_stop.addFooterView(park_hour_footView);
		mCarStopAdapter = new CarStopAdapter(this, list_car_stop);
		lv_car_stop.setAdapter(mCarStopAdapter);
		ll_parking_time_report = (LinearLayout) findViewById(R.id.ll_parking_time_report);
		
		//报表类型spinner
		Spinner sp_reportType = (Spinner) this.findViewById(R.id.sp_reportType);
		ArrayAdapter<String> spinnerReportTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mReportType); 
		spinnerReportTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		sp_reportType.setAdapter(spinnerReportTypeAdapter);
		sp_reportType.setOnItemSelectedListener(new SpinnerSelectedListener());
		
		ImageView nav_settings_back = (ImageView)findViewById(R.id.nav_settings_back);
		nav_settings_back.setOnClickListener(this);
		
		//车辆名称spinner
		Spinner sp_carDev = (Spinner) this.findViewById(R.id.sp_carDev);
		spinnerCarDevAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spCarDevList); 
		spinnerCarDevAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		sp_carDev.setAdapter(spinnerCarDevAdapter);
		sp_carDev.setOnItemSelectedListener(new SpinnerSelectedListener());

	}

	/**
	 * Created on the main thread, so every case runs on the UI thread and may touch views and
	 * dialogs that the worker threads cannot.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A null check is needed because the retry branch posts this message again; the
				// dialog also stays open while a retry runs.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Clears old rows first, so a failed or empty load leaves an empty list instead of
				// the previous result.
				linkedListDistance.clear();
				distanceAdapter.notifyDataSetChanged();
				distance_sumview.setText("");
				// An empty, null or "0" body counts as a failed load. The request is re-sent while
				// the shared counter retryCount is below 3; since each query starts it at 1, that is
				// at most two retries.
				if ("".equals(reportlist) || reportlist == null || "0".equals(reportlist)) {
					if(retryCount<3){
						new loadreportThread().onStart();
						retryCount++;
					}else{
						Toast.makeText(ReportActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				} else {
					
					DisReport dr = gson.fromJson(reportlist, DisReport.class);
					if(dr.getContent() != null && dr.getContent().getRecords() != null){
						DisReportContentRecord[] record = dr.getContent().getRecords();
						BigDecimal sum = new BigDecimal(0);
						for(DisReportContentRecord aRecord:record){
							linkedListDistance.add(aRecord);
							// Sums with BigDecimal to avoid adding up binary rounding error. For
							// example, 12.5 and 3.25 give 15.75, which is then passed to
							// RoundingDouble as "15.75".
							sum = sum.add(new BigDecimal(aRecord.getSum_dis()));
						}
						distanceAdapter.notifyDataSetChanged();
						distance_sumview.setText(MyApplication.RoundingDouble(String.valueOf(sum.floatValue())));
					}else{
						// A body with no records may still be a status reply; status 2000 means no
						// records exist for the range, and anything else is shown raw in the
						// toast.
						if(reportlist.contains("Status")){
							try {
								JSONObject jsobj = new JSONObject(reportlist);
								int status = jsobj.getInt("Status");
								if(status == 2000){
									Toast.makeText(myApp, "暂无记录!", Toast.LENGTH_SHORT).show();
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						Toast.makeText(myApp, "服务器返回为空"+reportlist, Toast.LENGTH_SHORT).show();
						return;
					}
					
				}
				break;
				
			case 1:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if ("".equals(workhourlist) || workhourlist == null || "0".equals(workhourlist)) {
					if(retryCount<3){
						new loadreportThread().onStart();
						retryCount++;
					}else{
						Toast.makeText(ReportActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				} else {
					WorkHourReport wr = gson.fromJson(workhourlist, WorkHourReport.class);
					if(wr.getContent() != null && wr.getContent().getRecords() != null){
						WorkHourRecord[] record = wr.getContent().getRecords();
						list_work_hour.clear();
						long sum_workTime = 0;
						// Walks the array from last to first, so the list shows the server's order
						// reversed. Each workhour arrives as seconds and is replaced with
						// converSecondsTimeToCommonTime's form; for example, "3600" and "90" give
						// a footer total of 3690 seconds.
						for(int i = 0;i<record.length;i++){
							String m_hour = record[record.length-1-i].getWorkhour();
							int seconds = Integer.parseInt(m_hour);
							record[record.length-1-i].setWorkhour(MyApplication.converSecondsTimeToCommonTime(m_hour));
							sum_workTime += seconds;
							list_work_hour.add(record[record.length-1-i]);
						}
						work_sumView.setText(MyApplication.converSecondsTimeToCommonTime(sum_workTime+""));
					}else{
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						list_work_hour.clear();
						try {
							// Parsing comes before the Status check here, so a body that is not
							// JSON drops to the catch and then to the "empty response" toast.
							JSONObject jsonObject = new JSONObject(workhourlist);
							if(workhourlist.contains("Status")){
								int status = jsonObject.getInt("Status");
								if(status == 2000){
									list_work_hour.clear();
									Toast.makeText(myApp, "暂无记录!", Toast.LENGTH_SHORT).show();
									work_sumView.setText("00:00:00");
									mWorkHourAdapter.notifyDataSetChanged();
									return;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Toast.makeText(myApp, "服务器返回为空"+workhourlist, Toast.LENGTH_SHORT).show();
					}
					// Runs after both the filled path and the plain failure path; the failure path
					// cleared the list above.
					mWorkHourAdapter.notifyDataSetChanged();
					
				}
				break;
				
			case 2:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if ("".equals(carstoplist) || carstoplist == null || "0".equals(carstoplist)) {
					if(retryCount<3){
						new loadreportThread().onStart();
						retryCount++;
					}else{
						Toast.makeText(ReportActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				} else {
					list_car_stop.clear();
					CarStopReport csr = gson.fromJson(carstoplist, CarStopReport.class);
					if(csr.getContent() != null && csr.getContent().getRecords() != null){
						CarStopRecord[] record = csr.getContent().getRecords();
						list_car_stop.clear();
						String hour;
						String minute;
						String target_time;
						int seconds_total = 0;
						for(CarStopRecord aRecord:record){
							int seconds = Integer.parseInt(aRecord.getStophour());
							seconds_total += seconds;
							// Formats each stop as hours and minutes and drops leftover seconds.
							// For example, 3725 s gives "1小时\n2分钟", 7200 s gives "2小时\n" with an
							// empty minute part, and 45 s gives two empty parts, so the empty
							// check below turns it into "0分钟".
							if (seconds/3600 == 0) {
								hour= "";
							}else{
								hour= seconds/3600+"小时";
							}
							if (seconds/60%60 == 0) {
								minute = "";
							}else{
								minute = seconds/60%60+"分钟";
							}
							if ("".equals(hour)) {
								target_time = minute;
							}else{	
								target_time = hour+"\n"+minute;
							}
							if(target_time.length()<=0){
								target_time = "0分钟";
							}
							aRecord.setStophour(target_time);
							list_car_stop.add(aRecord);
						}
						// The footer total uses the unrounded seconds, so stops shorter than a
						// minute still count toward it.
						park_sumView.setText(MyApplication.converSecondsTimeToCommonTime(seconds_total+""));
					}else{
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						list_car_stop.clear();
						if(carstoplist.contains("Status")){
							try {
								JSONObject jsonObject = new JSONObject(carstoplist);
								int status = jsonObject.getInt("Status");
								if(status == 2000){
									Toast.makeText(ReportActivity.this, "暂无记录!", Toast.LENGTH_SHORT).show();
									park_sumView.setText("00:00:00");
									mCarStopAdapter.notifyDataSetChanged();
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						Toast.makeText(myApp, "服务器返回为空"+carstoplist, Toast.LENGTH_SHORT).show();
					}
					
					mCarStopAdapter.notifyDataSetChanged();
				}
				break;
				
			// The vehicle list is ready. The spinner is rebuilt from the reportList field, which
			// onResume points at the application's list, so its positions match the indexes
			// onClick uses.
			case 4:
				dialog.dismiss();
				spCarDevList.clear();
				for(int i = 0;i<reportList.size();i++){
					spCarDevList.add(reportList.get(i).getInfoRecords().getCar_no());
				}
				spinnerCarDevAdapter.notifyDataSetChanged();
	
				break;
			// Message 3, sent by checkData on each empty check, has no case and falls through to
			// default.
			case 6: //数据超时加载
				Toast.makeText(ReportActivity.this, "网络连接超时！请返回首页重新进入！", Toast.LENGTH_LONG).show();
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * Polls up to 10 times, 5 s apart. Once the shared list is non-empty it posts message 4 and
	 * returns; on the tenth empty check it posts message 6, after about 45 s, then sleeps once
	 * more and closes the dialog.
	 */
	private void checkData(){
		//启动子线程，每5秒检测一次车辆数据是否加载完毕，加载完毕刷新车辆列表
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				for(int i = 0;i<10;i++){
					if(MyApplication.reportList.size()!=0){
						handler.sendEmptyMessage(4);
						return;
					}else{
						handler.sendEmptyMessage(3);
					}
					if(i==9){
						handler.sendEmptyMessage(6);
					}
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				dialog.dismiss();
			}
		}).start();
	}
	/**
	 * Retry counter shared by all three report types, set back to 1 by each query. See the check
	 * in handleMessage.
	 */
	int retryCount = 1;
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.start_time:
			// 开始日期的点击事件
			String time1_expression = start_time.getText().toString();
			// The picker opens on the date already in the field, parsed by getCalendarByString.
			Calendar c = MyApplication.getCalendarByString(time1_expression);
			new DatePickerDialog(ReportActivity.this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					// 设置开始日期
					if (month < 9) {
						start_time.setText(year + "-0" + (month + 1) + "-"
								+ ((dayOfMonth >= 10) ? dayOfMonth : "0"+dayOfMonth ));
					} else {
						start_time.setText(year + "-" + (month + 1) + "-"
								+ ((dayOfMonth >= 10) ? dayOfMonth : "0"+dayOfMonth));
					}
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.end_time:
			// 结束日期点击事件
			String time2_expression = end_time.getText().toString();
			Calendar c1 = MyApplication.getCalendarByString(time2_expression);
			new DatePickerDialog(ReportActivity.this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					if (month < 9) {
						end_time.setText(year + "-0" + (month + 1) + "-"
								+ ((dayOfMonth >= 10) ? dayOfMonth : "0"+dayOfMonth ));
					} else {
						end_time.setText(year + "-" + (month + 1) + "-"
								+ ((dayOfMonth >= 10) ? dayOfMonth : "0"+dayOfMonth));
					}
				}
			}, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH),
					c1.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.nav_settings_back: 
			// 返回按钮事件，返回主界面
			finish();
			break;
			
		case R.id.start: 
			// 根据不同的spinner选项，开启不同的线程
			String timeString1 = MyApplication.convertCertainFormateString(start_time.getText().toString());// 获取开始时间字符串
			String timeString2 = MyApplication.convertCertainFormateString(end_time.getText().toString());// 获取结束时间字符串
			// A negative result is taken to mean the end date comes before the start date.
			int compareResult = MyApplication.timeStringcompare(timeString2, timeString1);
			if (compareResult < 0) {
				Toast.makeText(ReportActivity.this, "开始时间与结束时间设置不正确！", Toast.LENGTH_LONG).show();
				return ;
			}
			String t1 = timeString1.replaceAll("/", "-")+" 00:00:00";
			String t2 = timeString2.replaceAll("/", "-")+" 23:59:59";
			Log.d("t1t2",t1+" "+t2);
			// Passes the full-day bounds and an 8-day limit in milliseconds, 8*24*60*60*1000 =
			// 691,200,000, for isTimeSetValide to check.
			if(!MyApplication.isTimeSetValide(t2, t1, 8*24*60*60*1000L)){
				Toast.makeText(ReportActivity.this, "时间间隔最多为7天!", Toast.LENGTH_LONG).show();
				return ;
			}
			// reportList is still empty when the vehicle wait timed out; indexing it would throw.
			if (MyApplication.reportList.size() == 0) {
				Toast.makeText(ReportActivity.this, "车辆数据异常，请返回首页！", Toast.LENGTH_LONG).show();
				return ;
			}
			// Reads the application's list directly, so the index is the vehicle spinner position.
			CarsDevInfoContentRecords bean = MyApplication.reportList.get(mCarSelectNum).getInfoRecords();
			// Restarts the shared retry budget for this query; the handler's retries keep the
			// request object built here.
			retryCount = 1;
			if(iRT == 0){
				disReportParam = new DisReportParams();
				disReportParam.setCar_id(bean.getCar_id());
				disReportParam.setStart_time(timeString1.replaceAll("/", "-")+" 00:00:00");
				disReportParam.setEnd_time(timeString2.replaceAll("/", "-")+" 23:59:59");
				String JsonString = getGsonInstance().toJson(disReportParam);
				Log.d("请求里程报表数据", JsonString);
				// 根据请求的数据开启一个加载报表的线程
				new loadreportThread().onStart();
			}else if(iRT == 1){//工作时长报表
				workHourParam = new WorkHourParam();
				workHourParam.setCar_id(bean.getCar_id());
				workHourParam.setStart_time(timeString1.replaceAll("/", "-")+" 00:00:00");
				workHourParam.setEnd_time(timeString2.replaceAll("/", "-")+" 23:59:59");
				Log.d("请求工作时长报表数据", getGsonInstance().toJson(workHourParam)+"");
				new loadreportThread().onStart();
			}else if(iRT == 2){ //停车时长
				carStopParam = new CarStopParam();
				carStopParam.setCar_id(bean.getCar_id());
				carStopParam.setStart_time(timeString1.replaceAll("/", "-")+" 00:00:00");
				carStopParam.setEnd_time(timeString2.replaceAll("/", "-")+" 23:59:59");
				Log.d("请求停车时长报表数据", getGsonInstance().toJson(carStopParam)+"");
				new loadreportThread().onStart();
			}
			//显示进度框
			progressDialog = ProgressDialog.show(this, "正在与服务器连接",
					"数据");
			break;

		default:
			break;
		}
	}

	//根据不同的报表类型变化布局
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
		/**
		 * Shared by both spinners and told apart by view id: the vehicle spinner only records the
		 * index, and the report-type spinner also shows the one header and list pair that matches.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			switch (parent.getId()) {
			case R.id.sp_carDev:
				mCarSelectNum = position;
				break;
			case R.id.sp_reportType:
				iRT = position;
				if(position==0){
					ll_distance_report.setVisibility(View.VISIBLE);
					lv_distance_report.setVisibility(View.VISIBLE);
					ll_working_hours_report.setVisibility(View.GONE);
					lv_work_hour.setVisibility(View.GONE);
					ll_parking_time_report.setVisibility(View.GONE);
					lv_car_stop.setVisibility(View.GONE);
				}else if(position==1){
					ll_distance_report.setVisibility(View.GONE);
					lv_distance_report.setVisibility(View.GONE);
					ll_working_hours_report.setVisibility(View.VISIBLE);
					lv_work_hour.setVisibility(View.VISIBLE);
					ll_parking_time_report.setVisibility(View.GONE);
					lv_car_stop.setVisibility(View.GONE);
				}else{
					ll_distance_report.setVisibility(View.GONE);
					lv_distance_report.setVisibility(View.GONE);
					ll_working_hours_report.setVisibility(View.GONE);
					lv_work_hour.setVisibility(View.GONE);
					ll_parking_time_report.setVisibility(View.VISIBLE);
					lv_car_stop.setVisibility(View.VISIBLE);
				}
				break;
				
			default:
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Points the field at the application's shared list, so handler case 4 reads whatever that
		// list holds when it runs.
		reportList = MyApplication.reportList;
	}
	
	
	//请求报表数据线程
	private class loadreportThread extends Thread{
		/**
		 * Named onStart but unrelated to the lifecycle; it just starts the thread, and each call
		 * needs a new instance because a Thread can only be started once.
		 */
		void onStart(){
			this.start();
		}
		@Override
		public void run() {
			// Connection settings come from shared preferences, with "0" and "" as their defaults,
			// and are passed to APIManager.loadreport together with iRT.
			String base64encode = getSp().getString("base64encode", "0");
			String baseurl = getSp().getString("baseurl", "");
			// Switches on iRT as it is when the thread runs and uses the matching request object
			// from the last query, then always posts the message with the same number, even after
			// a failed call.
			switch (iRT) {
			case 0: //报表类型选了里程统计
				String JsonString = getGsonInstance().toJson(disReportParam);
				try {
					// If loadreport throws, reportlist is cleared and message 0 is still sent, so the
					// handler takes its failed-load path rather than showing the previous report.
					reportlist = APIManager.loadreport(baseurl,JsonString,iRT,base64encode);
				} catch (Exception e) {
					e.printStackTrace();
					reportlist = null;
				}
				handler.sendEmptyMessage(0);
				break;
			case 1: //报表类型选了工作时长统计
				String JsonString1 = getGsonInstance().toJson(workHourParam);
				try {
					workhourlist = APIManager.loadreport(baseurl,JsonString1,iRT,base64encode);
				} catch (Exception e) {
					e.printStackTrace();
					workhourlist = null;
				}
				handler.sendEmptyMessage(1);
				break;

			case 2: //报表类型选了停车时长统计
				String JsonString2 = getGsonInstance().toJson(carStopParam);
				try {
					carstoplist = APIManager.loadreport(baseurl,JsonString2,iRT,base64encode);
				} catch (Exception e) {
					e.printStackTrace();
					carstoplist = null;
				}
				handler.sendEmptyMessage(2);
				break;
				
			default:
				break;
			}
		}
		
	}
	
}
