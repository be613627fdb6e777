package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a change of centre, zoom or the whole
 * status, applied by BaiduMap.
 */
public class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    MapStatusUpdate(MapStatus status, LatLng target, float zoom, float zoomBy) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        float newZoom = zoom > 0 ? zoom : current.zoom + zoomBy;
        return new MapStatus(target != null ? target : current.target,
                Math.max(3, Math.min(21, newZoom)), current.overlook);
    }
}
