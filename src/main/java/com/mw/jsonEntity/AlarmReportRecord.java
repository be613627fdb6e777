/*
 * Pairs an alarm name with its times value. Both stay strings exactly as set, so any count parsing
 * is left to callers.
 */
package com.mw.jsonEntity;

public class AlarmReportRecord {
    private String alarm_name;
    private String times;

    public String getAlarm_name() {
        return alarm_name;
    }

    public void setAlarm_name(String alarm_name) {
        this.alarm_name = alarm_name;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

}
