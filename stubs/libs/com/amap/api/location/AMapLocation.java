// Stand-in for the AMap location SDK: the location comes from a device, which is not here.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String poiName;

    AMapLocation(double latitude, double longitude, String city, String poiName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.poiName = poiName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getPoiName() {
        return poiName;
    }

    /** 0: a fix. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }
}
