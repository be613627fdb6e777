package com.mw.jsonEntity;

/**
 * One playback point. Latitude and longtitude are degrees, drawn as they come; speed is km/h.
 */
public class TrackSmallContentRecord {
    private double latitude;
    private double longtitude;
    private int speed;
    private int direction;
    private String gtime;
    private String status;

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public int getSpeed() {
        return speed;
    }

    public int getDirection() {
        return direction;
    }

    public String getGtime() {
        return gtime;
    }

    public String getStatus() {
        return status;
    }
}
