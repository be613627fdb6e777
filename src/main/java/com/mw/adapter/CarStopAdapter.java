/*
 * Adapter that shows stop records from a LinkedList, one row each with start and end time, place,
 * status and duration. Times are reformatted through MyApplication.formatdata; the other fields
 * are shown as given.
 */
package com.mw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mw.jsonEntity.CarStopRecord;
import com.mw.smarttrip.MyApplication;
import com.mw.smarttrip.R;

import java.util.LinkedList;

public class CarStopAdapter extends BaseAdapter {
	private LinkedList<CarStopRecord> list;
	private Context context;

	public CarStopAdapter(Context context, LinkedList<CarStopRecord> list) {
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
		// LinkedList.get walks the list, so each row costs time in proportion to its position.
		CarStopRecord bean = list.get(position);
		ViewHolder viewholder;
		// A recycled row keeps its holder in the tag, so only new rows are inflated and looked up.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_car_stop_item, null);
			viewholder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);						
			viewholder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);	
			viewholder.tv_car_stop_location = (TextView) convertView.findViewById(R.id.tv_car_stop_location);
			viewholder.tv_state_name = (TextView) convertView.findViewById(R.id.tv_state_name);
			viewholder.tv_work_hour = (TextView) convertView.findViewById(R.id.tv_work_hour);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}	
		
		String timeString1 = bean.getStart_time();
		String timeString2 = bean.getEnd_time();
		// Start and end times must be non-null; slashes become dashes before formatting, so
		// "a/b/c" reaches formatdata as "a-b-c".
		String t1 = timeString1.replaceAll("/", "-");
		String t2 = timeString2.replaceAll("/", "-"); 
		
		viewholder.tv_start_time.setText(MyApplication.formatdata(t1));
		viewholder.tv_end_time.setText(MyApplication.formatdata(t2));
		viewholder.tv_car_stop_location.setText(bean.getStopplace());
		viewholder.tv_state_name.setText(bean.getStopstatus());
		viewholder.tv_work_hour.setText(bean.getStophour());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_start_time;		
		TextView tv_end_time;
		TextView tv_car_stop_location;
		TextView tv_state_name;
		TextView tv_work_hour;
	}
	
}
