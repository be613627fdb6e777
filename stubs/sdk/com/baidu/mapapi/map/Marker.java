package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a marker; its view is an icon on the
 * MapView that reports a click to the map's OnMarkerClickListener.
 */
public class Marker extends Overlay {
    private final LatLng position;
    private Bundle extraInfo;

    Marker(BaiduMap map, String description, LatLng position) {
        super(map, description);
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
