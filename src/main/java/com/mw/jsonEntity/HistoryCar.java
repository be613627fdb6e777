/*
 * Collects one vehicle's track records in order under an ID string and turns a chosen record into
 * a Baidu map coordinate.
 */
package com.mw.jsonEntity;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class HistoryCar {
	public List<TrackSmallContentRecord> mCarList = null;
	// 记录车辆数ID
	public String mStrCarId = "";
	private int cartypeid=0;

	public HistoryCar(String carId) {
		mCarList = new ArrayList<TrackSmallContentRecord>();
		mStrCarId = carId;
	}

	public void setCarId(String carId) {
		mStrCarId = carId;
	}

	public void addCarListItem(TrackSmallContentRecord trackSmallContent) {
		mCarList.add(trackSmallContent);
	}
	
		public LatLng getlatlng(int index) {
			
			// Stored coordinates are divided by one million, so a stored latitude of 39915000
			// becomes 39.915. An index outside the list throws from List.get.
			LatLng gp=new LatLng(this.mCarList.get(index).getLatitude()/1000000.0,this.mCarList.get(index).getLongtitude()/1000000.0);
			
			return gp;
		}

	public int getCartypeid() {
		return cartypeid;
	}

	public void setCartypeid(int cartypeid) {
		this.cartypeid = cartypeid;
	}
	
	
}
