/*
 * Feeds a ListView with work-hour records. getCount and getItem read straight from the list passed
 * in, and getView binds one record's start time, end time and hour value into a row. Rows are
 * inflated once, with their text views cached in a ViewHolder stored as the view's tag, so
 * recycled rows only get their text rebound.
 */
package com.mw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mw.jsonEntity.WorkHourRecord;
import com.mw.smarttrip.MyApplication;
import com.mw.smarttrip.R;

import java.util.LinkedList;

public class WorkHourAdapter extends BaseAdapter
{

	private LinkedList<WorkHourRecord>	list;
	private Context					   context;

	public WorkHourAdapter(Context context, LinkedList<WorkHourRecord> list)
	{
		// Keeps the caller's list itself, so later edits to that list change what getCount and
		// getView report.
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		WorkHourRecord bean = list.get(position);
		ViewHolder viewholder = null;

		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate
					(R.layout.listview_work_hour_item, null);
			viewholder = new ViewHolder();
			viewholder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			viewholder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
			viewholder.tv_hour_long = (TextView) convertView.findViewById(R.id.tv_hour_long);
			convertView.setTag(viewholder);
		} else
		{
			viewholder = (ViewHolder) convertView.getTag();
		}

		String timeString1 = bean.getStart_time();
		String timeString2 = bean.getEnd_time();

		// Slashes become dashes before formatting, so "a/b/c" turns into "a-b-c". Start and end
		// times must be non-null, or this line throws.
		timeString1=timeString1.replaceAll("/","-");
		timeString2=timeString2.replaceAll("/","-");
		viewholder.tv_start_time.setText(
				MyApplication.formatdata
						(timeString1));
		viewholder.tv_end_time.setText(
				MyApplication.formatdata
						(timeString2));

		// Only the exact string "0" gets the minute suffix and shows as "0分钟"; every other value
		// is shown as given.
		if ("0".equals(bean.getWorkhour()))
		{
			viewholder.tv_hour_long.setText(bean.getWorkhour() + "分钟");
		}
		else
		{
			viewholder.tv_hour_long.setText(bean.getWorkhour());
		}

		return convertView;
	}


	private class ViewHolder
	{
		TextView tv_start_time, tv_end_time, tv_hour_long, tv_car_no;
	}
}
