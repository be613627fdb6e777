/*
 * Adapter that shows alarm report items from a LinkedList, one row each with alarm name, car
 * number, time, place and speed. Only the speed is changed before display, being rounded and given
 * a unit.
 */
package com.mw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mw.jsonEntity.AlarmDetailReportItem;
import com.mw.smarttrip.MyApplication;
import com.mw.smarttrip.R;

import java.util.LinkedList;

public class ReportListAlarmAdapter extends BaseAdapter {

	private LinkedList<AlarmDetailReportItem> list;
	private Context context;

	public ReportListAlarmAdapter(Context context, LinkedList<AlarmDetailReportItem> list) {
		
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// New rows are inflated and their views cached in the tag; recycled rows reuse the cached
		// holder.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_alarm_report_item, null);
			viewholder.rl_no = (RelativeLayout) convertView.findViewById(R.id.rl_no);
			viewholder.no = (TextView) convertView.findViewById(R.id.no);
			viewholder.carNO = (TextView) convertView.findViewById(R.id.car_no);	
			viewholder.alarm_location = (TextView) convertView.findViewById(R.id.alarm_location);
			viewholder.alarm_time = (TextView) convertView.findViewById(R.id.alarm_time);
			viewholder.alarm_speed = (TextView) convertView.findViewById(R.id.alarm_speed);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		AlarmDetailReportItem bean = list.get(position);
		// The view held as no shows the alarm name, not a number.
		viewholder.no.setText(bean.getAlarm_name());
		viewholder.carNO.setText(bean.getCar_no());
		viewholder.alarm_time.setText(bean.getAlarm_date());
		viewholder.alarm_location.setText(bean.getAlarm_place());
		// The speed is turned into a string, rounded by RoundingDouble, then suffixed with "
		// km/h".
		viewholder.alarm_speed.setText(MyApplication.RoundingDouble(String.valueOf(bean.getCur_speed())) +" km/h");
		return convertView;
	}

	private class ViewHolder {
		RelativeLayout rl_no;
		TextView no;
		TextView carNO;
		TextView alarm_location;
		TextView alarm_time;
		TextView alarm_speed;
		
	}

}
