/*
 * Serializable row for one alarm in a detail report: car number, alarm name and date, position,
 * current speed, area and place, car type id, a time string and the isqx flag. Coordinates go in
 * as whole numbers and come out divided by one million, so callers must set the scaled values.
 */
package com.mw.jsonEntity;

import java.io.Serializable;

public class AlarmDetailReportItem implements Serializable{

    private String car_no;
    private String alarm_name;
    private String alarm_date;
    /**
     * Stored as the long passed to setLongitude, still scaled; only the getter divides.
     */
    private double longitude;
    private double latitude;
    private float cur_speed;
    private String alarm_area;
    private String alarm_place;
    private int mCarTypeID;
    private String gjhf_time;
    private boolean isqx;
    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getAlarm_name() {
        return alarm_name;
    }

    public void setAlarm_name(String alarm_name) {
        this.alarm_name = alarm_name;
    }

    public String getAlarm_date() {
        return alarm_date;
    }

    public void setAlarm_date(String alarm_date) {
        this.alarm_date = alarm_date;
    }

    /**
     * Divides by one million in floating point, so a stored 121473700 gives 121.4737.
     */
    public double getLongitude() {
        return longitude/1000000;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    /**
     * Uses the same scaling as longitude, so a stored 31230400 returns 31.2304.
     */
    public double getLatitude() {
        return latitude/1000000;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public float getCur_speed() {
        return cur_speed;
    }

    public void setCur_speed(float cur_speed) {
        this.cur_speed = cur_speed;
    }

    public String getAlarm_area() {
        return alarm_area;
    }

    public void setAlarm_area(String alarm_area) {
        this.alarm_area = alarm_area;
    }

    public String getAlarm_place() {
        return alarm_place;
    }

    public void setAlarm_place(String alarm_place) {
        this.alarm_place = alarm_place;
    }

    /**
     * Prints the stored, unscaled coordinates and omits mCarTypeID, gjhf_time and isqx.
     */
    @Override
    public String toString() {
        return "AlarmDetailReportItem{" +
                "car_no='" + car_no + '\'' +
                ", alarm_name='" + alarm_name + '\'' +
                ", alarm_date='" + alarm_date + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", cur_speed=" + cur_speed +
                ", alarm_area='" + alarm_area + '\'' +
                ", alarm_place='" + alarm_place + '\'' +
                '}';
    }

    public int getmCarTypeID() {
        return mCarTypeID;
    }

    public void setmCarTypeID(int mCarTypeID) {
        this.mCarTypeID = mCarTypeID;
    }

    public String getGjhf_time() {
        return gjhf_time;
    }

    public void setGjhf_time(String gjhf_time) {
        this.gjhf_time = gjhf_time;
    }

    public boolean isqx() {
        return isqx;
    }

    public void setIsqx(boolean isqx) {
        this.isqx = isqx;
    }

}
