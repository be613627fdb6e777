package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: the map's centre, zoom level (3 to 21)
 * and overlook angle.
 */
public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    public static class Builder {
        private final MapStatus from;
        private float overlook;

        public Builder(MapStatus from) {
            this.from = from;
            this.overlook = from.overlook;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(from.target, from.zoom, overlook);
        }
    }
}
