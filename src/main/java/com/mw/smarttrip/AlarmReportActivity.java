/*
 * Shows a vehicle's alarm records for a chosen date range and alarm type, and lets the user open a
 * track playback around one alarm. onCreate starts a polling thread that waits for vehicle data,
 * after which the handler fills the car spinner from MyApplication.alarmList. The query button
 * builds a JSON request and runs loadalarmThread, whose raw response comes back through handler
 * message 0 to fill the result list. Tapping a row opens a track dialog covering fifteen minutes
 * either side of the alarm. Its buttons either broadcast the alarm or run loadgjhfThread, whose
 * result returns as message 5 and is broadcast before the activity finishes. Background threads
 * and the main thread share state through fields that are written before each message is sent.
 */
package com.mw.smarttrip;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mw.adapter.ReportListAlarmAdapter;
import com.mw.adapter.TrackListAdapter;
import com.mw.entity.CarInfoAndSelect;
import com.mw.jsonEntity.AlarmDetailParam;
import com.mw.jsonEntity.AlarmDetailRecord;
import com.mw.jsonEntity.AlarmDetailReport;
import com.mw.jsonEntity.AlarmDetailReportItem;
import com.mw.jsonEntity.CarsDevInfoContentRecords;
import com.mw.jsonEntity.TrackSmallParams;
import com.mw.service.APIManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself through onClick, including the buttons of the track dialog, so view
 * ids from both layouts share one switch.
 */
public class AlarmReportActivity extends BaseActivity implements View.OnClickListener {
    private TextView start_time, end_time;
    private AlarmDetailReportItem alarmCar;
    /**
     * Backing list of the result ListView's adapter; it is only changed on the main thread, and
     * each change is followed by notifyDataSetChanged.
     */
    private LinkedList<AlarmDetailReportItem> linkedList = new LinkedList<AlarmDetailReportItem>();
    private ReportListAlarmAdapter mListViewAdapter;
    private ProgressDialog progressDialog;
    /**
     * Raw alarm query response, written by loadalarmThread and read by handler message 0; it is
     * null after a request exception.
     */
    private String alarmlist;
    /**
     * JSON request body for the alarm query, built in onClick and reused by every retry of that
     * query.
     */
    private String JsonString;
    private Spinner alaramTypeSpinner;
    private Spinner sp_carDev;
    private ArrayAdapter<String> spCarDevAdapter;
    /**
     * Car numbers shown in sp_carDev, added in MyApplication.alarmList order by message 4, so a
     * spinner position is also an alarmList index.
     */
    private ArrayList<String> mCarDevList = new ArrayList<String>();
    private Dialog mTrackDialog;
    /**
     * Holds the single vehicle shown in the track dialog; loadgjhfThread reads its first entry for
     * the device id.
     */
    private List<CarInfoAndSelect> mCarSelectListTempDialog = new LinkedList<CarInfoAndSelect>();
    /**
     * Loading dialog used both while waiting for vehicle data and while a track request runs;
     * progressDialog covers alarm queries instead.
     */
    private ProgressDialog dialog;
    private int sp_position;
    /** The sp_carDev position of the last query, the vehicle its alarm rows belong to. */
    private int query_position;
    /**
     * time_hf is the clicked alarm's time as yyyy-MM-dd HH:mm:ss; gjhf is the raw track response
     * that message 5 checks.
     */
    private String time_hf = "", gjhf = "";
    private boolean isqx = false;
    private int retryCount = 0;
    /**
     * Alarm type labels; the selected position plus one is sent as alarm_name, so the first entry
     * is sent as 1.
     */
    private static final String[] alarmTypeNames = new String[]{"所有类型", "终端主电源掉电", "超速报警", "出区域报警", "紧急报警", "超时停车报警"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        Button start = (Button) findViewById(R.id.start);
        // Shown before checkData starts, so the polling thread's messages 3 and 4 have a dialog to
        // show and dismiss.
        dialog = ProgressDialog.show(this, "", "数据加载中，请稍候...", false, true);
        // Overrides the cancelable flag passed to show, so back cannot close the dialog while
        // vehicle data loads.
        dialog.setCancelable(false);
        checkData();

        try {
            SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
            // The default range ends today and starts 604800000 ms (7 × 24 × 3600 × 1000, seven
            // days) earlier, both as yyyy-MM-dd; if the current time fails to parse, both views
            // keep their layout text.
            long timein = df0.parse(MyApplication.getCurrentTime()).getTime();
            start_time.setText(df1.format(timein - 604800000));
            end_time.setText(MyApplication.getCurrentTime("yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        start.setOnClickListener(this);
        ImageView nav_back = (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        alaramTypeSpinner = (Spinner) findViewById(R.id.sp_alarmType);
        ArrayAdapter<String> spinnerAlarmAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, alarmTypeNames);
        spinnerAlarmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alaramTypeSpinner.setAdapter(spinnerAlarmAdapter);
        sp_carDev = (Spinner) findViewById(R.id.sp_carDev);
        spCarDevAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mCarDevList);
        spCarDevAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_carDev.setAdapter(spCarDevAdapter);

        sp_carDev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Records the selection in sp_position; a query reads the spinner's selected
                // position directly when the button is pressed.
                sp_position = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        mListViewAdapter = new ReportListAlarmAdapter(this, linkedList);
        ListView result_list = (ListView) findViewById(R.id.lv_distance_report);
        result_list.setAdapter(mListViewAdapter);
        mListViewAdapter.notifyDataSetChanged();
        result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The clicked row; its alarm date seeds the track window, and it is the object the
                // dialog buttons broadcast.
                alarmCar = linkedList.get(position);
                // query_position is the vehicle the rows were queried for. That vehicle gets the
                // alarm place and is marked checked before the track dialog is built from it.
                MyApplication.alarmList.get(query_position).getInfoRecords().setGplace(alarmCar.getAlarm_place());
                MyApplication.alarmList.get(query_position).setChecked(true);
                // Must be set before getTrackDialog, which parses it with yyyy-MM-dd HH:mm:ss; it
                // is trimmed so the parse sees just the timestamp.
                time_hf = alarmCar.getAlarm_date().trim();
                getTrackDialog().show();
            }
        });
    }

    /**
     * Builds a fresh dialog view on every call: wires its three buttons to onClick, puts the query
     * vehicle in a one-item track list and fills the window's start and end views.
     */
    private Dialog getTrackDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_track2, null);
        ListView car_list = (ListView) view.findViewById(R.id.car_list);
        Button btn_alarm = (Button) view.findViewById(R.id.btn_alarm);
        btn_alarm.setOnClickListener(this);
        Button btn_start_track = (Button) view.findViewById(R.id.btn_start_track);
        btn_start_track.setOnClickListener(this);
        Button btn_start_track_all = (Button) view.findViewById(R.id.btn_start_track_all);
        btn_start_track_all.setOnClickListener(this);
        TrackListAdapter trackAdapter;
        // Cleared first so the list holds just the query vehicle, however often the dialog is
        // opened.
        mCarSelectListTempDialog.clear();
        mCarSelectListTempDialog.add(MyApplication.alarmList.get(query_position));
        trackAdapter = new TrackListAdapter(this, mCarSelectListTempDialog);
        trackAdapter.notifyDataSetChanged();
        car_list.setAdapter(trackAdapter);
        DateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        DateFormat df3 = new SimpleDateFormat("MM-dd HH:mm:ss");
        try {
            // These locals are the dialog's time views; the activity's start_time and end_time keep
            // the query range. loadgjhfThread reads the track window from the dialog's views.
            TextView start_time = (TextView) view.findViewById(R.id.start_time);
            TextView end_time = (TextView) view.findViewById(R.id.end_time);
            // Window start is the alarm time minus 15 minutes (1000 × 60 × 15 ms), written as date
            // plus time; an alarm at 10:20:00 gives 10:05:00, and the end view below gets
            // 10:35:00.
            start_time.setText(df1.format(df0.parse(time_hf).getTime() - 1000 * 60 * 15) + " " + df2.format(df0.parse(time_hf).getTime() - 1000 * 60 * 15));
            end_time.setText(df1.format(df0.parse(time_hf).getTime() + 1000 * 60 * 15) + " " + df2.format(df0.parse(time_hf).getTime() + 1000 * 60 * 15));
            // The same window in MM-dd HH:mm:ss form is stored on the row, so the broadcast item
            // carries it.
            alarmCar.setGjhf_time(df3.format(df0.parse(time_hf).getTime() - 1000 * 60 * 15) + " ~ " + df3.format(df0.parse(time_hf).getTime() + 1000 * 60 * 15));
        } catch (ParseException e) {
            // If time_hf does not parse, the views keep their layout text and the row's window is
            // left unchanged.
            e.printStackTrace();
        }

        // The dialog is created on the first call and the same instance is returned afterwards,
        // showing the view this call built.
        if (mTrackDialog == null) {
            mTrackDialog = new Dialog(this, R.style.dialog) {

                @Override
                public void dismiss() {
                    super.dismiss();
                }
            };
        }
        // Replaces the content on each call, so the dismiss calls in message 5 and btn_alarm
        // rebuild the view before closing the shared dialog.
        mTrackDialog.setContentView(view);
        return mTrackDialog;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // An empty, null or "0" response is treated as no answer and retried; any
                    // other text counts as a server reply.
                    if ("".equals(alarmlist) || alarmlist == null ||
                            "0".equals(alarmlist)) {
                        // Each retry starts a new thread, which posts message 0 again. retryCount
                        // is reset by each query, so each query is allowed three retries.
                        if (retryCount < 3) {//强制重连3次
                            new loadalarmThread().onStart();
                            retryCount++;
                        } else {
                            Toast.makeText(AlarmReportActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) progressDialog.dismiss();
                        }
                    } else {
                        // A reply that parses but has no content or records is checked for a
                        // Status field before being shown.
                        AlarmDetailReport adr = gson.fromJson(alarmlist, AlarmDetailReport.class);
                        if (adr == null || adr.getContent() == null || adr.getContent().getRecords() == null) {
                            if (alarmlist.contains("Status")) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(alarmlist);
                                    // Status 2000 is handled as an empty result: the list is
                                    // cleared, a no-records toast is shown and the handler returns
                                    // early.
                                    if (jsonObject.getInt("Status") == 2000) {
                                        linkedList.clear();
                                        mListViewAdapter.notifyDataSetChanged();
                                        Toast.makeText(myApp, "暂无记录!", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Any other reply without records, including one whose Status text
                            // fails JSON parsing, is shown to the user as raw text.
                            Toast.makeText(myApp, alarmlist, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else {
                            AlarmDetailRecord[] record = adr.getContent().getRecords();
                            // Cleared before filling so repeated queries never append to older
                            // rows.
                            linkedList.clear();
                            for (AlarmDetailRecord aRecord : record) {
                                AlarmDetailReportItem bean = new AlarmDetailReportItem();
                                bean.setAlarm_area(aRecord.getAlarm_area());
                                bean.setAlarm_date(aRecord.getAlarm_date());
                                bean.setAlarm_name(aRecord.getAlarm_name());
                                bean.setAlarm_place(aRecord.getAlarm_place());
                                // Every row gets the car number of the vehicle the query was
                                // sent for.
                                bean.setCar_no(MyApplication.alarmList.get(query_position).getInfoRecords().getCar_no());
                                bean.setCur_speed(aRecord.getCur_speed());
                                bean.setLatitude(aRecord.getLatitude());
                                bean.setLongitude(aRecord.getLongitude());
                                linkedList.add(bean);
                            }
                            mListViewAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        }
                    }
                    break;
                case 3:
                    dialog.show();
                    break;
                case 4:
                    // Appends one car number per alarmList entry; the spinner then offers them and
                    // the loading dialog closes.
                    for (int i = 0; i < MyApplication.alarmList.size(); i++) {
                        mCarDevList.add(MyApplication.alarmList.get(i).getInfoRecords().getCar_no());
                    }
                    spCarDevAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    break;
                case 5:
                    dialog.dismiss();
                    // Only an empty or "0" track response counts as failure and shows a timeout
                    // toast; anything else is forwarded.
                    if ("".equals(gjhf) || "0".equals(gjhf)) {
                        Toast.makeText(AlarmReportActivity.this, "网络连接超时！", Toast.LENGTH_SHORT).show();
                        isqx = false;
                    } else {
                        // The raw track JSON and the alarm row go out in a GJHF_json broadcast,
                        // then the dialog and the activity close.
                        Intent intent = new Intent("GJHF_json");
                        intent.putExtra("GJHF_Str", gjhf);
                        // isqx is true after "track all"; a failed track request clears it.
                        alarmCar.setIsqx(isqx);
                        intent.putExtra("GJHF_List", alarmCar);
                        sendBroadcast(intent);
                        getTrackDialog().dismiss();
                        finish();
                    }
                    break;
                case 6:
                    // Sent by checkData on its tenth empty check; that thread then sleeps once
                    // more and dismisses the loading dialog.
                    Toast.makeText(AlarmReportActivity.this, "网络连接超时！请返回首页重新进入！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Polls MyApplication.reportList on a background thread up to ten times, five seconds apart
     * (about 50 s at most), and reports through the handler.
     */
    private void checkData() {
        new Thread(new Runnable() { // 轮询等待车辆数据加载完成
            @Override
            public void run() {
                for (int index = 0; index < 10; index++) {
                    // While reportList is empty, message 3 keeps the loading dialog up; once it
                    // has entries, message 4 fills the car spinner from alarmList and the thread
                    // returns.
                    if (MyApplication.reportList.size() == 0) {
                        handler.sendEmptyMessage(3);
                        if (index == 9) {
                            handler.sendEmptyMessage(6);
                        }
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        handler.sendEmptyMessage(4);
                        return;
                    }
                }
                dialog.dismiss();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.start:
                // The list is emptied before validation, so a rejected range also clears old
                // results.
                linkedList.clear();
                mListViewAdapter.notifyDataSetChanged();
                String timeString1 = MyApplication.convertCertainFormateString(start_time.getText().toString());
                String timeString2 = MyApplication.convertCertainFormateString(end_time.getText().toString());
                // A negative comparison is taken as end before start and stops the query.
                if (MyApplication.timeStringcompare(timeString2, timeString1) < 0) {
                    Toast.makeText(this, "开始时间与结束时间设置不正确！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The range is widened to whole days: t1 from midnight of the start date, t2
                    // to the last second of the end date.
                    String t1 = timeString1.replaceAll("/", "-") + " 00:00:00";
                    String t2 = timeString2.replaceAll("/", "-") + " 23:59:59";
                    // The limit passed is 604800000 + 86400000 ms, eight days, leaving room for t2
                    // ending at 23:59:59; start and end dates seven days apart span 7 days
                    // 23:59:59.
                    boolean isvalide = MyApplication.isTimeSetValide(t2, t1, 604800000L + 86400000L);
                    if (!isvalide) {
                        Toast.makeText(this, "时间间隔最多为7天!", Toast.LENGTH_LONG).show();
                    } else {
                        // Guards the index below; with no vehicles there is no device id to query.
                        if (MyApplication.alarmList.size() == 0) {
                            Toast.makeText(this, "车辆数据异常，请返回首页！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Fixed here so the response handler, row clicks and track dialog all
                        // refer to the vehicle this query was for, even if the spinner changes
                        // later.
                        query_position = sp_carDev.getSelectedItemPosition();
                        String dev_id = MyApplication.alarmList.get(query_position).getInfoRecords().getDev_id();
                        AlarmDetailParam alarmparam = new AlarmDetailParam();
                        alarmparam.setDev_id(dev_id);
                        alarmparam.setStart_time(t1);
                        alarmparam.setEnd_time(t2);
                        int num = alaramTypeSpinner.getSelectedItemPosition() + 1;
                        alarmparam.setAlarm_name("" + num);
                        JsonString = getGsonInstance().toJson(alarmparam);
                        retryCount = 0;
                        new loadalarmThread().onStart();
                        showProgressDialog();
                    }
                }
                break;
            case R.id.start_time:
                String time1_expression = start_time.getText().toString();
                Calendar c = MyApplication.getCalendarByString(time1_expression);
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based: month < 9 means months 1 to 9, which get
                        // a leading zero, and days under 10 are padded too, so month 2, day 5
                        // gives year-03-05.
                        if (month < 9) {
                            start_time.setText(new StringBuilder().append("").append(year).append("-").append("0")
                                    .append(month + 1).append("-").append(dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth)));
                        } else {
                            start_time.setText(new StringBuilder().append("").append(year).append("-")
                                    .append(month + 1).append("-").append(dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth)));
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)).show();
                break;
            case R.id.end_time:
                String time2_expression = end_time.getText().toString();
                // Reuses c from the start_time case, which is legal because both cases share the
                // switch block's scope.
                c = MyApplication.getCalendarByString(time2_expression);

                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Same padding as the start date, giving yyyy-MM-dd text that the query
                        // step later converts.
                        if (month < 9) {
                            end_time.setText(new StringBuilder().append("").append(year).append("-").append("0")
                                    .append(month + 1).append("-").append(dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth)));
                        } else {
                            end_time.setText(new StringBuilder().append("").append(year).append("-")
                                    .append(month + 1).append("-").append(dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth)));
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)).show();
                break;
            case R.id.btn_alarm:
                // Broadcasts the clicked alarm row as GJHF_ALARM without requesting a track, then
                // closes the dialog and the activity.
                Intent intent = new Intent("GJHF_ALARM");
                intent.putExtra("GJHF_List", alarmCar);
                sendBroadcast(intent);
                getTrackDialog().dismiss();
                finish();
                break;
            case R.id.btn_start_track_all:
                // No break: track all sets isqx and then runs the same request as a single track.
                isqx = true;
            case R.id.btn_start_track:
                // Shown here and dismissed by message 5 when the track request finishes.
                dialog.show();
                new loadgjhfThread().onStart();
                break;
        }
    }

    private void showProgressDialog() {
        progressDialog = ProgressDialog.show(AlarmReportActivity.this, "正在与服务器连接", "数据加载中，请稍候……", true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 报警查询线程
     */
    private class loadalarmThread extends Thread {
        /**
         * Named onStart but only calls Thread.start, so run executes on a new thread; it is
         * unrelated to the activity lifecycle.
         */
        void onStart() {
            start();
        }

        @Override
        public void run() {
            // Server settings come from shared preferences, with defaults when the keys are
            // missing.
            String base64encode = getSp().getString("base64encode", "0");
            String baseurl = getSp().getString("baseurl", "");
            try {
                alarmlist = APIManager.loadalarm(baseurl, JsonString, base64encode);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed request is stored as null so message 0 treats it like an empty answer
                // and retries.
                alarmlist = null;
            }
            // Message 0 is sent in every case, so each started thread gives exactly one handler
            // pass.
            handler.sendEmptyMessage(0);
        }
    }

    private class loadgjhfThread extends Thread {
        void onStart() {
            start();
        }

        @Override
        public void run() {
            // Reads the one vehicle that getTrackDialog placed in the list.
            CarsDevInfoContentRecords bean = mCarSelectListTempDialog.get(0).getInfoRecords();
            TrackSmallParams ghtstParam = new TrackSmallParams();
            ghtstParam.setDev_id(bean.getDev_id());
            // The window comes from the dialog's current time views, as yyyy-MM-dd HH:mm:ss text.
            ghtstParam.setStime(((TextView) mTrackDialog.findViewById(R.id.start_time)).getText().toString());
            ghtstParam.setEtime(((TextView) mTrackDialog.findViewById(R.id.end_time)).getText().toString());
            String base64encode = getSp().getString("base64encode", "0");
            String JsonString = getGsonInstance().toJson(ghtstParam);
            String baseurl = getSp().getString("baseurl", "");
            // cartype from preferences, default 0, is passed through to the track request.
            int type = getSp().getInt("cartype", 0);
            try {
                gjhf = APIManager.loadgjhf(baseurl, JsonString, base64encode, type);
            } catch (Exception e) {
                // The exception is logged and message 5 is still sent, so the loading dialog is
                // dismissed either way.
                Log.d("网络超时", "网络超时");
                isqx = false;
                e.printStackTrace();
            }
            handler.sendEmptyMessage(5);
        }
    }
}
