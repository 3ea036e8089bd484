// Stand-in for the AMap map SDK: the served map needs native libraries, which cannot run here.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    /**
     * zoomTo does not clamp the zoom here, unlike newLatLngBounds, so any value reaches the
     * camera; the AMap map keeps the zoom within its own levels.
     */
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((c, w, h) -> position);
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, w, h) -> {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double fitW = Math.max(w - 2 * padding, 1) / (ne.longitude - sw.longitude) / Projection.pixelsPerDegreeLng(0);
            double fitH = Math.max(h - 2 * padding, 1) / (ne.latitude - sw.latitude) / Projection.pixelsPerDegreeLat(0, center.latitude);
            double zoom = Math.log(Math.min(fitW, fitH)) / Math.log(2);
            return new CameraPosition(center, (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), c.tilt, c.bearing);
        });
    }
}
