// Stand-in for the AMap location SDK: the location comes from a device, which is not here.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
