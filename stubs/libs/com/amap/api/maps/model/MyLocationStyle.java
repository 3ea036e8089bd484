// Stand-in for the AMap map SDK: the served map needs native libraries, which cannot run here.
package com.amap.api.maps.model;

/**
 * Location types: 0 shows the fix once, 1 shows it once and centres the map on it, 2 to 4 keep
 * locating and keep the map centred, 5 to 7 keep locating without moving the map.
 */
public class MyLocationStyle {
    private int myLocationType = 4;
    private long interval = 1000;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    /** The stand-in map draws the location as a plain dot. */
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    /** The stand-in map draws no accuracy circle. */
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    /** The stand-in map draws no accuracy circle. */
    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
