// Stand-in for the AMap map SDK: the served map needs native libraries, which cannot run here.
// It keeps the camera, the markers and lines, and the location layer, and draws them on its
// MapView. Camera changes are reported on the main looper, as the served map reports them once
// it has drawn.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable redraw;
    private final UiSettings uiSettings = new UiSettings();
    // Before the first move the map shows Beijing.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraChangeListener;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient myLocationClient;
    LatLng myLocation;

    AMap(MapView view) {
        this.view = view;
        this.redraw = view::postInvalidate;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.change.apply(camera, view.getWidth(), view.getHeight());
        camera = position;
        redraw.run();
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    /** The stand-in map does not animate: the camera goes there at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes markers and lines; the location layer stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
        redraw.run();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /** The location layer locates the device with the location SDK, as the served map does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (myLocationClient != null) {
            myLocationClient.onDestroy();
            myLocationClient = null;
        }
        myLocation = null;
        redraw.run();
        if (!enabled) {
            return;
        }
        final int type = myLocationStyle.getMyLocationType();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(type <= 1);
        option.setInterval(myLocationStyle.getInterval());
        myLocationClient = new AMapLocationClient(view.getContext());
        myLocationClient.setLocationOption(option);
        myLocationClient.setLocationListener(location -> {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            if (type >= 1 && type <= 4) {
                moveCamera(CameraUpdateFactory.newLatLng(myLocation));
            } else {
                redraw.run();
            }
        });
        myLocationClient.startLocation();
    }

    boolean isMyLocationShowing() {
        return myLocation != null && myLocationStyle.isMyLocationShowing();
    }
}
