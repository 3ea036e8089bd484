// Stand-in for the AMap map SDK: the served map needs native libraries, which cannot run here.
package com.amap.api.maps.model;

import java.util.Collection;
import java.util.List;

public class Polyline {
    private final Collection<Polyline> owner;
    private final Runnable onChange;
    private final PolylineOptions options;

    /** Made by AMap.addPolyline: owner is the map's line list, onChange redraws the map. */
    public Polyline(PolylineOptions options, Collection<Polyline> owner, Runnable onChange) {
        this.options = options;
        this.owner = owner;
        this.onChange = onChange;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public int getColor() {
        return options.color;
    }

    public float getWidth() {
        return options.width;
    }

    public void remove() {
        owner.remove(this);
        onChange.run();
    }
}
