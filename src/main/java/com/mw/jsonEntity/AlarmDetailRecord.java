/*
 * Holds one alarm row as plain fields with getters only; nothing in this class sets them after
 * construction.
 */
package com.mw.jsonEntity;

/**
 * One alarm as received. Latitude and longitude are millionths of a degree.
 */
public class AlarmDetailRecord {
    private String alarm_name;
    private String alarm_date;
    private String alarm_area;
    private String alarm_place;
    private float cur_speed;
    /**
     * Divide by 1,000,000 for degrees, e.g. 39913500 gives 39.9135, the value AlarmTest sees as
     * 39.913500.
     */
    private long latitude;
    private long longitude;

    public String getAlarm_name() {
        return alarm_name;
    }

    public String getAlarm_date() {
        return alarm_date;
    }

    public String getAlarm_area() {
        return alarm_area;
    }

    public String getAlarm_place() {
        return alarm_place;
    }

    public float getCur_speed() {
        return cur_speed;
    }

    public long getLatitude() {
        return latitude;
    }

    public long getLongitude() {
        return longitude;
    }
}
