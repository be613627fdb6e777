package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: the app only registers its listener
 * and starts no search, so nothing is looked up or held.
 */
public class GeoCoder {
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
    }

    public void destroy() {
    }
}
