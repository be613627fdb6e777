/*
 * Holds one violation record for a device: its position, alarm time in text and Date form, car and
 * station IDs, driver number, speed limit and free-text notes. Getters and setters copy values in
 * and out with no checks. The Date and device-ID string fields are public and written directly,
 * unlike the text alarm time.
 */
package com.mw.jsonEntity;

import java.util.Date;

public class ViolationData {
	private long m_DevId = 0;// [设备号]
	private int m_Latitude = 0;// 纬度

	private int m_Longitude = 0; // 经度
	private String m_AlarmTime;// 本次违规开始时间
	/**
	 * Public and separate from m_AlarmTime, so setAlarmTime leaves it unchanged and callers must
	 * fill both.
	 */
	public Date m_AlarmTime_D=null;					
	public String   m_devIdStr;
	
	
	private long      m_Car_ID=0;                  //车辆ID
	private String    m_Violation;
	private String    m_strMemo;                //备注
	private int       m_StationId=0;
	private String    m_Driver_NO;
	

	
	private float			m_fSpeedLimited=0;
	private long			m_lSStationID=0;
	private long			m_lIsOtherRun=0;
	private String			m_strCOMMENTS;
	



	public long getDevId() {
		return m_DevId;
	}
	public void setDevId(long devId) {
		this.m_DevId = devId;
	}

	
	
	public int getLatitude() {
		return m_Latitude;
	}
	public void setLatitude(int latitude) {
		this.m_Latitude = latitude;
	}
	
	
	public int getLongitude() {
		return m_Longitude;
	}
	public void setLongitude(int longitude) {
		this.m_Longitude = longitude;
	}
	
	public String getAlarmTime() {
		return m_AlarmTime;
	}
	public void setAlarmTime(String gpsTime) {
		this.m_AlarmTime = gpsTime;
	}
	
	public  int getStation_Id(){
		return m_StationId ;
	}
	
	public  void setStation_Id(int Station_Id){
		   this.m_StationId =Station_Id ;
	}
		
	public  long getCar_Id(){
		return m_Car_ID ;
	}
	
	/**
	 * Takes an int and widens it into the long field, so IDs beyond the int range cannot be set
	 * through this method.
	 */
	public  void setCar_Id(int Car_Id){
		   this.m_Car_ID =Car_Id ;
	}

	public  String getViolation(){
		return m_Violation ;
	}
	
	public  void setViolation(String  Violation){
		   this.m_Violation =Violation ;
	}

			
		
	public  String getMemo(){
		return m_strMemo ;
	}
	
	public  void setMemo(String  Memo){
		   this.m_strMemo =Memo ;
	}

	public  String getDriver_NO(){
		return m_Driver_NO ;
	}
	
	public  void setDriver_NO(String  Driver_NO){
		   this.m_Driver_NO =Driver_NO ;
	}
	

	
	public  float getSpeedLimited(){
		return m_fSpeedLimited ;
	}
	/**
	 * The long argument is converted to float, so very large values lose precision.
	 */
	public  void setSpeedLimited(long  SpeedLimited){
		   this.m_fSpeedLimited =SpeedLimited ;
	}



	public  long getSStationID(){
		return m_lSStationID ;
	}
	public  void setSStationID(long  SStationID){
		   this.m_lSStationID =SStationID ;
	}


	
	public  long getIsOtherRun(){
		return m_lIsOtherRun ;
	}
	public  void setIsOtherRun(long   IsOtherRun){
	   this.m_lIsOtherRun =IsOtherRun ;
	}
	
	public  String getCOMMENTS(){
		return m_strCOMMENTS ;
	}
	public  void setCOMMENTS(String   COMMENTS){
	   this.m_strCOMMENTS =COMMENTS ;
	}
	
	
	

}
