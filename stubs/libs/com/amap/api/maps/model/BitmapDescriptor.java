// Stand-in for the AMap map SDK: the served map needs native libraries, which cannot run here.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Null for an icon given as a resource: the map draws a dot for it. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
