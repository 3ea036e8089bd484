// Stand-in for the AMap SDK's route search: it needs AMap's own servers. A drive route is one
// path of two legs, first east-west and then north-south (a street grid), measured by
// great-circle distance, and driven at 30 km/h; result code 1000 is success.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    private static final double SPEED = 30 / 3.6; // metres per second

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** The stand-in drives the plain route: mode, waypoints and avoided areas are not used. */
    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        LatLonPoint corner = new LatLonPoint(from.getLatitude(), to.getLongitude());
        List<DriveStep> steps = new ArrayList<>();
        double distance = 0;
        for (LatLonPoint[] leg : new LatLonPoint[][]{{from, corner}, {corner, to}}) {
            double length = Places.distance(leg[0].getLatitude(), leg[0].getLongitude(),
                    leg[1].getLatitude(), leg[1].getLongitude());
            if (length > 0) {
                steps.add(new DriveStep(Arrays.asList(leg)));
                distance += length;
            }
        }
        DrivePath path = new DrivePath((float) distance, Math.round(distance / SPEED), steps);
        final DriveRouteResult result = new DriveRouteResult(from, to, Collections.singletonList(path));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(result, 1000);
            }
        });
    }
}
