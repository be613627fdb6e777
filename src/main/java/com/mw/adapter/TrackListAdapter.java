/*
 * Vehicle list adapter with a tick box per row that writes the checked state back into the shared
 * CarInfoAndSelect list, with no select-all box. Each row's icon is chosen by checks in order,
 * later ones overriding earlier ones: alarm, then data age and speed, then a status string.
 */
package com.mw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mw.entity.CarInfoAndSelect;
import com.mw.jsonEntity.CarsDevInfoContentRecords;
import com.mw.smarttrip.MyApplication;
import com.mw.smarttrip.R;

import java.util.List;

public class TrackListAdapter extends BaseAdapter{
	
	private List<CarInfoAndSelect> mCarSelectList;
	private Context mContext;	
	private View.OnClickListener mOnClickListener;
	
	public TrackListAdapter(Context context,List<CarInfoAndSelect> carSelectList){
		mContext = context;
		mCarSelectList = carSelectList;
		// Tapping anywhere on the row flips its tick box, which then fires the checked-change
		// listener set in getView.
		mOnClickListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v.findViewById(R.id.selector);
				if(cb.isChecked()){
					cb.setChecked(false);
				}else{
					cb.setChecked(true);
				}						
			}
		};
	}
	
	@Override
	public int getCount() {			
		
		return mCarSelectList.size();
		
	}

	@Override
	public Object getItem(int position) {
		return mCarSelectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// Rows are recycled; the holder saves the findViewById lookups for views reused from the
		// tag.
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_car_list_item, null);
			viewholder = new ViewHolder();
			viewholder.carNo = (TextView) convertView.findViewById(R.id.car_no);
			viewholder.busLineName = (TextView) convertView.findViewById(R.id.busline_name);
			viewholder.selector = (CheckBox) convertView.findViewById(R.id.selector);			
			viewholder.oil_status = (TextView) convertView.findViewById(R.id.oil_status);
			viewholder.car_icon = (ImageView) convertView.findViewById(R.id.car_icon);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		convertView.setOnClickListener(mOnClickListener);
		
		// Rebinding the listener before the setChecked call below keeps a recycled row from
		// writing into the item it showed before.
		viewholder.selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mCarSelectList.get(position).setChecked(isChecked);
				
			}
		});
		
		CarsDevInfoContentRecords bean = mCarSelectList.get(position).getInfoRecords();
		
		viewholder.oil_status.setText(mCarSelectList.get(position).getInfoRecords().getGplace());
		// The alarm icon is replaced by the speed icon chosen next unless the data is stale.
		if(mCarSelectList.get(position).getAlarm()){
			viewholder.car_icon.setBackgroundResource(R.drawable.icon_car3);
		}
		
		viewholder.carNo.setText(bean.getCar_no());
		// Data older than 600000 by calculateTimes gets icon_car4, whatever the speed.
		if(MyApplication.calculateTimes(bean.getGtime()) > 10*60*1000){
			viewholder.car_icon.setBackgroundResource(R.drawable.icon_car4);		
		}else{
			// Speed 5 or more counts as moving; a speed of 3 gives icon_car2 and 5 gives
			// icon_car1.
			if (bean.getSpeed() >= 5)
				viewholder.car_icon.setBackgroundResource(R.drawable.icon_car1);		
			else if(bean.getSpeed() < 5){
				viewholder.car_icon.setBackgroundResource(R.drawable.icon_car2);
			}
		}

		// getStr_status must be non-null, as switching on a null String throws
		// NullPointerException; a matching status overrides every icon chosen above.
		switch (mCarSelectList.get(position).getStr_status()) {
			case "1HIRE_ON1":
				viewholder.car_icon.setBackgroundResource(R.mipmap.icon_ship1);
				break;
				
			case "1HIRE_OFF2":
				viewholder.car_icon.setBackgroundResource(R.mipmap.icon_ship2);
				break;
				
			case "1UNKNOW4":
				viewholder.car_icon.setBackgroundResource(R.mipmap.icon_ship4);
				break;

			default:
				break;
		}		

		viewholder.busLineName.setText(bean.getBusline_name());	
		// Restores the stored tick state, firing the listener above with the same value.
		viewholder.selector.setChecked(mCarSelectList.get(position).isChecked());
		return convertView;
	}
	

	private class ViewHolder{
		CheckBox selector;
		TextView busLineName;
		TextView carNo;
		TextView oil_status;
		ImageView car_icon;
	}
}
