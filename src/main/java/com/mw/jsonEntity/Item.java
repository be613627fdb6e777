/*
 * Holds a single device ID string, empty until set.
 */
package com.mw.jsonEntity;

public class Item {

	private String  dev_id="";
	 

	public String getDev_id() {
		return dev_id;
	}

	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}
		
}
