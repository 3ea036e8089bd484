// Stand-in for the AMap location SDK: the location comes from a device, which is not here.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** Sign-in asks for one fix; sport keeps locating. */
    public enum AMapLocationPurpose {
        SignIn, Sport
    }

    private long interval = 2000;
    private boolean onceLocation;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        onceLocation = purpose == AMapLocationPurpose.SignIn;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /** The stand-in's fix is always the latest one. */
    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }
}
