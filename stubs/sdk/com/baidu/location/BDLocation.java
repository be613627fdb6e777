package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, which no registry serves: one position of the phone, in the
 * coordinate type the client asked for.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String address;

    BDLocation(double latitude, double longitude, float radius, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return address;
    }
}
