/*
 * Imitates one map's overlay and status bookkeeping with plain views and log lines instead of
 * drawing.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK, which no registry serves. It keeps the overlays, the status and
 * the switches of one MapView, shows each marker and the info window as views on it (on the main
 * thread, whatever thread asks), and logs under the tag "BaiduMap" each overlay added or removed,
 * each info window and each change of centre, zoom, map type and traffic.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final String TAG = "BaiduMap";

    final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, 0);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private View infoWindowView;
    private boolean trafficEnabled;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) {
                    // A click anywhere on the view reports the current centre in this stub, while
                    // Baidu's map passes the tapped point; onMapPoiClick is never called here.
                    mapClickListener.onMapClick(status.target);
                }
            }
        });
    }

    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        final Overlay overlay = options.newOverlay(this);
        synchronized (overlays) {
            overlays.add(overlay);
        }
        Log.i(TAG, "add " + overlay.description);
        if (overlay.view != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    mapView.addView(overlay.view);
                }
            });
        }
        return overlay;
    }

    void removeOverlay(final Overlay overlay) {
        synchronized (overlays) {
            if (!overlays.remove(overlay)) {
                return;
            }
        }
        Log.i(TAG, "remove " + overlay.description);
        if (overlay.view != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    mapView.removeView(overlay.view);
                }
            });
        }
    }

    void clickMarker(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    public void clear() {
        final List<Overlay> removed;
        synchronized (overlays) {
            removed = new ArrayList<Overlay>(overlays);
            overlays.clear();
        }
        Log.i(TAG, "clear " + removed.size() + " overlays");
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (Overlay overlay : removed) {
                    if (overlay.view != null) {
                        mapView.removeView(overlay.view);
                    }
                }
            }
        });
        hideInfoWindow();
    }

    public void showInfoWindow(final InfoWindow infoWindow) {
        hideInfoWindow();
        Log.i(TAG, "info window at " + infoWindow.position + ": "
                + BitmapDescriptorFactory.textOf(infoWindow.view));
        infoWindowView = infoWindow.view;
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (infoWindow.view.getParent() != null) {
                    ((ViewGroup) infoWindow.view.getParent()).removeView(infoWindow.view);
                }
                mapView.addView(infoWindow.view);
            }
        });
    }

    public void hideInfoWindow() {
        final View shown = infoWindowView;
        if (shown == null) {
            return;
        }
        infoWindowView = null;
        Log.i(TAG, "info window hidden");
        onMainThread(new Runnable() {
            @Override
            public void run() {
                mapView.removeView(shown);
            }
        });
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = status;
        status = update.applyTo(old);
        if (status.target != old.target) {
            Log.i(TAG, "centre " + status.target);
        }
        if (status.zoom != old.zoom) {
            Log.i(TAG, "zoom " + status.zoom);
        }
        if (status.overlook != old.overlook) {
            Log.i(TAG, "overlook " + status.overlook);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // This stub applies the update at once, with no animation as there is in Baidu's map.
        setMapStatus(update);
    }

    public void setMapType(int type) {
        // This stub only logs the change; the shown map doesn't switch to satellite as Baidu's
        // would.
        Log.i(TAG, "map type " + (type == MAP_TYPE_SATELLITE ? "satellite" : "normal"));
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        Log.i(TAG, "traffic " + (enabled ? "on" : "off"));
    }

    /**
     * Empty in this stub, so no location layer is drawn, unlike Baidu's map.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setCompassPosition(Point point) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }
}
