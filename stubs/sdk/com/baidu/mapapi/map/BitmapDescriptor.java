package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a marker icon, either a resource or a
 * view drawn to a bitmap, with the text that view showed.
 */
public class BitmapDescriptor {
    final int resId;
    final Bitmap bitmap;
    final String label;

    BitmapDescriptor(int resId, Bitmap bitmap, String label) {
        this.resId = resId;
        this.bitmap = bitmap;
        this.label = label;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
