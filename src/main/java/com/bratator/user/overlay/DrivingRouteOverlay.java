/*
 * Renders one drive route on an AMap and can later take it off again. addToMap draws each step's
 * polyline and the markers, recording every map object it creates in markers and lines;
 * removeFromMap walks those lists to clear them. zoomToSpan fits the camera around the start, the
 * end and all step points. Node icon visibility is read inside addToMap, so it must be set before
 * that call.
 */
package com.bratator.user.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a drive path on the map: its line, a start and an end marker, a marker at each pass-by
 * point and, when node icons are visible, one at the start of each step.
 */
public class DrivingRouteOverlay {

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<LatLonPoint> throughPoints;
    /**
     * Read only in addToMap, so changing it later does not affect markers already placed.
     */
    private boolean nodeIconVisible = true;
    /**
     * Every marker this overlay added is kept here, and removeFromMap uses it to take them off;
     * calling addToMap twice without removing in between draws and records everything twice.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /** The path carries no traffic states, so the line keeps one colour either way. */
    public void setIsColorfulline(boolean colorful) {
    }

    public void addToMap() {
        // Each step is drawn as its own polyline, all in the same fixed colour at width 12.
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> points = toLatLngs(step.getPolyline());
            lines.add(aMap.addPolyline(new PolylineOptions().addAll(points).color(Color.rgb(0x1e, 0x88, 0xe5)).width(12)));
            // A step with no points still adds an empty line, but gets no node marker.
            if (nodeIconVisible && !points.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(points.get(0))));
            }
        }
        // Pass-by points are optional; null means there are none.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")));
            }
        }
        // The start and end markers come from the constructor's points, not from the path's steps.
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点")));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.destroy();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        // Emptying both lists lets a later addToMap start a fresh drawing.
        markers.clear();
        lines.clear();
    }

    /** Moves the camera so that the whole route shows. */
    public void zoomToSpan() {
        // The bounds cover the start, the end and every step point; pass-by points count only
        // where they lie on the steps.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(toLatLng(start)).include(toLatLng(end));
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLng point : toLatLngs(step.getPolyline())) {
                builder.include(point);
            }
        }
        // 50 is the padding, in pixels, kept between the route and the map's edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Converts the points one by one, keeping their order.
     */
    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(toLatLng(point));
        }
        return latLngs;
    }
}
