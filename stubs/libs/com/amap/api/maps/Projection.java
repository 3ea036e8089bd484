// Stand-in for the AMap map SDK: the served map needs native libraries, which cannot run here.
// Screen points are linear around the camera target, at the scale of 256-pixel world tiles
// for the camera's zoom (Mercator scale taken at the target's latitude).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegreeLng(double zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    static double pixelsPerDegreeLat(double zoom, double latitude) {
        return pixelsPerDegreeLng(zoom) / Math.cos(Math.toRadians(latitude));
    }

    public Point toScreenLocation(LatLng point) {
        LatLng c = camera.target;
        return new Point(
                (int) Math.round(width / 2.0 + (point.longitude - c.longitude) * pixelsPerDegreeLng(camera.zoom)),
                (int) Math.round(height / 2.0 - (point.latitude - c.latitude) * pixelsPerDegreeLat(camera.zoom, c.latitude)));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng c = camera.target;
        return new LatLng(c.latitude - (point.y - height / 2.0) / pixelsPerDegreeLat(camera.zoom, c.latitude),
                c.longitude + (point.x - width / 2.0) / pixelsPerDegreeLng(camera.zoom));
    }
}
