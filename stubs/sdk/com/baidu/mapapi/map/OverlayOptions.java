package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: what an overlay should look like;
 * BaiduMap.addOverlay makes the overlay from it.
 */
public abstract class OverlayOptions {
    abstract Overlay newOverlay(BaiduMap map);
}
