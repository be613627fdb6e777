/*
 * Carries one stop row as strings; stophour alone has a setter, so a caller can replace the raw
 * seconds in place.
 */
package com.mw.jsonEntity;

/**
 * One stop of the stop report; stophour arrives as seconds.
 */
public class CarStopRecord {
    private String start_time;
    private String end_time;
    private String stopplace;
    private String stopstatus;
    private String stophour;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStopplace() {
        return stopplace;
    }

    public String getStopstatus() {
        return stopstatus;
    }

    public String getStophour() {
        return stophour;
    }

    /**
     * After this call getStophour returns the new text, no longer seconds.
     */
    public void setStophour(String stophour) {
        this.stophour = stophour;
    }
}
