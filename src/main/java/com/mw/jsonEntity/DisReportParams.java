package com.mw.jsonEntity;

/**
 * Request body of the mileage report: one car over start_time to end_time.
 */
public class DisReportParams {
    private String car_id;
    private String start_time;
    private String end_time;

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
