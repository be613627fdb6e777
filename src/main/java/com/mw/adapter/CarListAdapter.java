/*
 * List adapters that show vehicle rows with a tick box, plus a select-all box that mirrors whether
 * every row is ticked. Each row's icon comes from a chain of checks where later ones override
 * earlier ones: alarm, then data age and speed, then a status string. Ticking a row or tapping
 * anywhere on it writes the new state back into the shared CarInfoAndSelect list, which callers
 * read to find the chosen vehicles.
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

public class CarListAdapter extends BaseAdapter{
	
	private List<CarInfoAndSelect> mCarSelectList;
	private Context mContext;	
	private View.OnClickListener mOnClickListener;
	/**
	 * Select-all box kept in step with the rows; it stays null when the two-argument constructor
	 * is used.
	 */
	private CheckBox cb_all;
	
	public CarListAdapter(Context context,List<CarInfoAndSelect> carSelectList,CheckBox cb){
		mContext = context;
		mCarSelectList = carSelectList;
		cb_all = cb;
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
	public CarListAdapter(Context context,List<CarInfoAndSelect> carSelectList){
		mContext = context;
		mCarSelectList = carSelectList;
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
		
		// A fresh listener bound to this position replaces the one from the recycled row before
		// setChecked below runs, so the write-back goes to the right item.
		viewholder.selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mCarSelectList.get(position).setChecked(isChecked);
				// An adapter built without a select-all box has none to update.
				if (cb_all == null) {
					return;
				}
				
				// Select-all ends checked only if every item is checked: with three items and the
				// second unchecked, the loop clears it at i=1; with all three checked it sets it
				// at i=2. An empty list leaves it unchanged.
				for (int i = 0; i < mCarSelectList.size(); i++) {					
					if (!mCarSelectList.get(i).isChecked()){
						cb_all.setChecked(false);
						break;
					}
					if (i == mCarSelectList.size()-1) {
						cb_all.setChecked(true);
					}
				}
			}
		});
		
		CarsDevInfoContentRecords bean = mCarSelectList.get(position).getInfoRecords();
		
		viewholder.oil_status.setText(mCarSelectList.get(position).getInfoRecords().getGplace());
		// The alarm icon is kept only if no later branch sets another background.
		if(mCarSelectList.get(position).getAlarm()){
			viewholder.car_icon.setBackgroundResource(R.drawable.icon_car3);
		}
		
		viewholder.carNo.setText(bean.getCar_no());
		// Data older than 600000 by calculateTimes gets icon_car4; otherwise speed above 0 gives
		// icon_car1 and exactly 0 gives icon_car2.
		if(MyApplication.calculateTimes(bean.getGtime()) > 10*60*1000){
			viewholder.car_icon.setBackgroundResource(R.drawable.icon_car4);		
		}else{
			if (bean.getSpeed() > 0)
				viewholder.car_icon.setBackgroundResource(R.drawable.icon_car1);		
			else if(bean.getSpeed() == 0){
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
		// Runs after the listener is attached, so it also fires that listener with the stored
		// value.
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
