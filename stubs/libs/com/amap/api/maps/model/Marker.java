// Stand-in for the AMap map SDK: the served map needs native libraries, which cannot run here.
package com.amap.api.maps.model;

import java.util.Collection;

public class Marker {
    private final Collection<Marker> owner;
    private final Runnable onChange;
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    /** Made by AMap.addMarker: owner is the map's marker list, onChange redraws the map. */
    public Marker(MarkerOptions options, Collection<Marker> owner, Runnable onChange) {
        this.owner = owner;
        this.onChange = onChange;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void destroy() {
        owner.remove(this);
        onChange.run();
    }
}
