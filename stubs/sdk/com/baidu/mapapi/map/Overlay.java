package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: something drawn on the map; a marker
 * also has a view on the MapView.
 */
public class Overlay {
    final BaiduMap map;
    final String description;
    View view;

    Overlay(BaiduMap map, String description) {
        this.map = map;
        this.description = description;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
