package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: gesture and compass switches; the
 * stand-in has no gestures or compass to switch.
 */
public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
