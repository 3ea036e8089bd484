// Stand-in for the AMap location SDK: the location comes from a device, which is not here.
// The device's position is a setting, read at each fix from JVM system properties:
// amap.latitude, amap.longitude (default: 35.4150, 116.5870 in 济宁市), amap.city (default 济宁市)
// and amap.poiName (default: the nearest place of the search stand-in's place list).
// Fixes are posted to the main looper: the first at once, then every interval unless the
// option asks for one fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(getLastKnownLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The device has not moved since its last fix: its position now. */
    public AMapLocation getLastKnownLocation() {
        double lat = Double.parseDouble(System.getProperty("amap.latitude", "35.4150"));
        double lng = Double.parseDouble(System.getProperty("amap.longitude", "116.5870"));
        String poiName = System.getProperty("amap.poiName");
        if (poiName == null) {
            PoiItem nearest = Places.nearest(lat, lng);
            poiName = nearest == null ? "" : nearest.getTitle();
        }
        return new AMapLocation(lat, lng, System.getProperty("amap.city", Places.CITY), poiName);
    }
}
