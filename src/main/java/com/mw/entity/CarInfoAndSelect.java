/*
 * Serializable holder for one car's display and selection state: position, speed, direction, alarm
 * flag and type text, GPS details, the raw device record and a checked flag. Status is kept twice,
 * as the CAR_STATUS enum through getStatus/setStatus and as the str_status string that getIsStart
 * reads. Neither setter updates the other.
 */
package com.mw.entity;

import android.util.Log;

import com.mw.jsonEntity.CarsDevInfoContentRecords;

import java.io.Serializable;

public class CarInfoAndSelect implements Serializable
{
	public boolean                     Alarm      = false;//报警
	/**
	 * Defaults to 0 here, while GPSData starts its own mAcc at 1.
	 */
	public int                      mAcc       = 0;    //acc
	public String                      mAlarmTypeStr = "";//报警类型字符串
	public            int              Orientation   = 0 ;    //方向
	private           CAR_STATUS       car_status;
	private           String           str_status;
	private           int              cartype_id;
	private           int              speed         = 0;
	/**
	 * Separate from the private speed field; setSpeed changes only speed.
	 */
	public            int              intSpeed      = 0;
	public            String           GPSType       = "0";//GPS类型
	public            String           GPSTime;//GPS时间
	private           boolean          bShow;
	private           double           latitude = 0.0;
	private           double           longtitude = 0.0;
	private           String           carLocation;
	/**
	 * Stays null until setInfoRecords is called.
	 */
	private           CarsDevInfoContentRecords infoRecords;
	private           boolean isChecked;



	public enum CAR_STATUS
	{
		HIRE_ON1,
		HIRE_OFF2,
		UNKNOW4,
	}

	public String getStr_status()
	{
		return str_status;
	}

	public void setStr_status(String str_status)
	{
		this.str_status = str_status;
	}

	public int getCartype_id()
	{
		return cartype_id;
	}

	public void setCartype_id(int cartype_id)
	{
		this.cartype_id = cartype_id;
	}

	public int getSpeed()
	{
		return speed;
	}

	public void setSpeed(int speed)
	{
		this.speed = speed;
	}

	public CAR_STATUS getStatus()
	{
		return car_status;
	}

	/**
	 * Returns the status it was given, so a caller can assign it and use it in one expression.
	 */
	public CAR_STATUS setStatus(CAR_STATUS status)
	{
		this.car_status = status;
		return status;
	}

	public boolean getAlarm()
	{
		return Alarm;
	}

	public void setAlarm(boolean Alarm)
	{
		this.Alarm = Alarm;
	}

	/**
	 * Compares the string field with the enum constant's name, so setStr_status("HIRE_OFF2")
	 * yields true, while setStatus(HIRE_OFF2) alone leaves it false. A null str_status gives
	 * false, and each call writes a debug log.
	 */
	public boolean getIsStart()
	{
		Log.d("str_status",String.valueOf(str_status));
		if("HIRE_OFF2".equals(str_status))
		{
			return true;
		}
		return false;
	}

	public String getGPSType()
	{
		return GPSType;
	}

	public void setGPSType(String GPSType)
	{
		this.GPSType = GPSType;
	}

	public String getGPSTime()
	{
		return GPSTime;
	}

	public void setGPSTime(String GPSTime)
	{
		this.GPSTime = GPSTime;
	}

	public boolean isbShow()
	{
		return bShow;
	}

	public void setbShow(boolean bShow)
	{
		this.bShow = bShow;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongtitude()
	{
		return longtitude;
	}

	public void setLongtitude(double longtitude)
	{
		this.longtitude = longtitude;
	}

	public String getCarLocation()
	{
		return carLocation;
	}

	public void setCarLocation(String carLocation)
	{
		this.carLocation = carLocation;
	}

	public CarsDevInfoContentRecords getInfoRecords()
	{
		return infoRecords;
	}

	public void setInfoRecords(CarsDevInfoContentRecords infoRecords)
	{
		this.infoRecords = infoRecords;
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setChecked(boolean checked)
	{
		isChecked = checked;
	}

	/**
	 * Leaves out latitude, longtitude, carLocation and isChecked, and prints infoRecords through
	 * its own toString.
	 */
	@Override
	public String toString()
	{
		return "CarInfoAndSelect{" +
				"Alarm=" + Alarm +
				", mAcc=" + mAcc +
				", mAlarmTypeStr='" + mAlarmTypeStr + '\'' +
				", Orientation=" + Orientation +
				", car_status=" + car_status +
				", str_status='" + str_status + '\'' +
				", cartype_id=" + cartype_id +
				", speed=" + speed +
				", intSpeed=" + intSpeed +
				", GPSType='" + GPSType + '\'' +
				", GPSTime='" + GPSTime + '\'' +
				", bShow=" + bShow +
				", infoRecords=" + infoRecords +
				"\n}";
	}
}
