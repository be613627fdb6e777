package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a marker's point and icon. The icon is
 * copied when the marker is made, as the caller may recycle it right after.
 */
public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    @Override
    Overlay newOverlay(final BaiduMap map) {
        final Marker marker = new Marker(map, "marker '" + icon.label + "' at " + position, position);
        ImageView image = new ImageView(map.mapView.getContext());
        if (icon.bitmap != null) {
            image.setImageBitmap(icon.bitmap.copy(icon.bitmap.getConfig(), false));
        } else {
            image.setImageResource(icon.resId);
        }
        image.setContentDescription(icon.label);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clickMarker(marker);
            }
        });
        marker.view = image;
        return marker;
    }
}
