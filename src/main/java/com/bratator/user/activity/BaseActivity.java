/*
 * Holds what every screen of the app shares. onCreate lifts StrictMode's thread checks, initHawk
 * builds the Hawk store once, and getUserInfo reads the saved user from it. A static list lets
 * finishAll close every activity that registered through addActivity, and serviceConnection fills
 * jWebSClientService once the websocket service binds. mShowDialog and jumpPoint are helpers that
 * subclasses call from their click handlers and map callbacks.
 */
package com.bratator.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.orhanobut.hawk.Hawk;
import com.bratator.user.model.dto.user.UserLoginDTO;
import com.bratator.user.service.JWebSocketClientService;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: Hawk, the user stored at login, one list of open activities, the
 * websocket service binding, a confirm dialog and the marker bounce.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so all subclass instances share one list; it keeps strong references to the
     * registered activities until finishAll clears it.
     */
    private static final List<Activity> activities = new ArrayList<>();

    protected Context mContext;

    protected UserLoginDTO userInfo;

    /**
     * Null until onServiceConnected runs, which happens asynchronously after bindService, and null
     * again after a disconnect; code that sends on it has to wait for the connection.
     */
    protected JWebSocketClientService jWebSClientService;

    protected AlertDialog alertDialog;

    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the binder that the app's own JWebSocketClientService
            // returns from onBind.
            jWebSClientService = ((JWebSocketClientService.JWebSocketClientBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            jWebSClientService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screens call OkHttpUtils on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    public void initHawk(Context context) {
        // Hawk is built once per process; the isBuilt check lets every screen call this from
        // onCreate without building the store again.
        if (!Hawk.isBuilt()) {
            Hawk.init(context).build();
        }
    }

    /**
     * 登录时保存的用户信息, 未登录时为null
     */
    public UserLoginDTO getUserInfo() {
        // Read again from Hawk on each call, so a login or logout done on another screen shows up
        // here; the field only caches the last read.
        userInfo = Hawk.get("userInfo");
        return userInfo;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being added twice when it registers again.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop so that a later call does not finish the same activities a second
        // time.
        activities.clear();
    }

    /**
     * 启动并绑定websocket服务
     */
    public void initWebSocketService() {
        Intent intent = new Intent(this, JWebSocketClientService.class);
        // Started as well as bound, so the service keeps running after this activity unbinds;
        // BIND_AUTO_CREATE creates it if the start has not already done so.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public void mShowDialog(String message, View.OnClickListener ok, View.OnClickListener cancel) {
        // Each call replaces alertDialog, so listeners that dismiss through the field close the
        // most recent dialog.
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        // getButton returns the buttons only once show has built the dialog's views, so the
        // listeners are set after this line.
        alertDialog.show();
        // Set after show, so the buttons only close the dialog through alertDialog.dismiss().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ok);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(cancel);
    }

    // 点击跃动
    public void jumpPoint(final Marker marker, AMap aMap) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // The start point is the marker's screen position moved 100 pixels up and turned back into
        // map coordinates, so the marker drops onto its place from above.
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Elapsed time divided by 1500 ms gives the progress before the bounce curve is
                // applied; for example, 750 ms gives 0.5.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                // Linear blend between the two points: t of 0 puts the marker at startLatLng, t of
                // 1 puts it at its own position, and t of 0.5 puts it halfway between.
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Reposts itself about every 16 ms, roughly once per frame, until the curve
                // reaches 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
