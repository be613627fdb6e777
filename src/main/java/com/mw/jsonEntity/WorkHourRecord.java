package com.mw.jsonEntity;

/**
 * One working period of the work-hour report; workhour arrives as seconds.
 */
public class WorkHourRecord {
    private String start_time;
    private String end_time;
    private String workhour;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getWorkhour() {
        return workhour;
    }

    public void setWorkhour(String workhour) {
        this.workhour = workhour;
    }
}
