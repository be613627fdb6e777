package com.mw.jsonEntity;

/**
 * Request body of the alarm report: one device over start_time to end_time; alarm_name holds the
 * alarm type ("1" for all types).
 */
public class AlarmDetailParam {
    private String dev_id;
    private String start_time;
    private String end_time;
    private String alarm_name;

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setAlarm_name(String alarm_name) {
        this.alarm_name = alarm_name;
    }
}
