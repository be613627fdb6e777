/*
 * Feeds a ListView from a LinkedList of DisReportContentRecord, one row per record. getView
 * inflates the row layout only when Android hands in no recycled view, and caches the two
 * TextViews in a ViewHolder stored as the view's tag. Later calls reuse that holder and only reset
 * the texts.
 */
package com.mw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mw.jsonEntity.DisReportContentRecord;
import com.mw.smarttrip.MyApplication;
import com.mw.smarttrip.R;

import java.util.LinkedList;

/**
 * Shows one day of the mileage report per row: the date and its distance, rounded to two decimals.
 */
public class ReportListDistanceAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so the count and the rows follow whatever the caller later
	 * does to this list.
	 */
	private LinkedList<DisReportContentRecord> list;
	private Context context;

	public ReportListDistanceAdapter(Context context, LinkedList<DisReportContentRecord> list) {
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
		// The id is just the position, so it does not follow a record if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DisReportContentRecord bean = list.get(position);
		ViewHolder viewholder;
		// A recycled row already carries its ViewHolder in its tag, so findViewById runs once per
		// created row, not once per bind.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_distance_report_item, null);
			viewholder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewholder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.tv_date.setText(bean.getDt());
		// RoundingDouble keeps two decimals, e.g. "9.999" becomes "10.00" as HelpersTest checks.
		viewholder.tv_distance.setText(MyApplication.RoundingDouble(bean.getSum_dis()));
		return convertView;
	}

	private class ViewHolder {
		TextView tv_date;
		TextView tv_distance;
	}
}
