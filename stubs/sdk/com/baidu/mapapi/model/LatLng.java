package com.baidu.mapapi.model;

import java.util.Locale;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a point in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "(%.6f, %.6f)", latitude, longitude);
    }
}
