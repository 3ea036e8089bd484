/*
 * Runs the waiting screen shown after an order is placed and before a driver accepts it. It shows
 * a map with the user's location and a center marker, a seven-minute countdown, and a receiver for
 * the order-accepted broadcast. onCreate binds the views and sets up the map, which also creates
 * the location client and places the first marker from the last known fix. It then starts the
 * countdown, reads orderNo from the launch extras and registers the receiver. The receiver is
 * registered again on restart and resume and dropped on pause and destroy. Cancelling opens
 * OrderCancelActivity, and this screen closes when that activity reports the order as cancelled.
 */
package com.bratator.user.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.ToastUtils;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.enums.socket.WebSocketTagEnum;
import com.bratator.user.receivers.OrderAcceptReceiver;

import java.util.Objects;

public class OrderInCallActivity extends BaseActivity {
  /**
   * Set to the most recently created instance in onCreate, and back to null when that instance is
   * destroyed.
   */
  public static Activity instance = null;
  @BindView(R.id.mMap)
  MapView mMapView;

  @BindView(R.id.cancel_btn)
  Button cancelBtn;

  @BindView(R.id.countdownView)
  CountdownView countdownView;

  /**
   * This field is non-null exactly while the receiver is registered. initBroadcast and
   * unLoadBroadcast use it as the registration flag, so repeated lifecycle calls register at most
   * once and never unregister twice.
   */
  OrderAcceptReceiver orderAcceptReceiver;

  AMap aMap;

  /**
   * Holds the single center marker; addCenterMarker destroys the previous one before adding a new
   * one, so at most one exists.
   */
  Marker marker = null;

  AMapLocationClient mLocationClient = null;

  String orderNo;

  AMapLocation mAMapLocation = null;

  String driverPhone;

  /**
   * Only a failed fix has an effect here: a nonzero error code is logged together with the SDK's
   * error info.
   */
  AMapLocationListener mLocationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
      if (aMapLocation != null) {
        if (aMapLocation.getErrorCode() == 0) {

        } else {
          Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
      }
    }
  };

  /**
   * ButterKnife.bind must precede initCountDownBtn, which starts the bound countdownView. The
   * launch intent must carry extras with orderNo, because a missing extras bundle makes getString
   * throw here.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    instance = this;
    setContentView(R.layout.activity_order_in_call);
    initHawk(this);
    ButterKnife.bind(this);
    initAMap(savedInstanceState);
    initCountDownBtn();
    Bundle bundle = getIntent().getExtras();
    orderNo = bundle.getString("orderNo");
    initBroadcast();
  }

  /**
   * Re-registers the receiver that onPause dropped. On the first resume after onCreate, the null
   * check makes this call do nothing.
   */
  @Override
  protected void onResume() {
    super.onResume();
    initBroadcast();
    mMapView.onResume();
  }

  /**
   * Unregisters the receiver while the screen is paused, so order-accepted broadcasts sent in that
   * time do not reach this screen.
   */
  @Override
  protected void onPause() {
    super.onPause();
    mMapView.onPause();
    unLoadBroadcast();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mMapView.onSaveInstanceState(outState);
  }

  /**
   * Returns null when no instance is alive.
   */
  public static Activity getInstance() {
    return instance;
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    initBroadcast();
  }

  /**
   * 7 * 60 * 1000 gives 420000 ms, which is seven minutes. The end listener is empty, so the
   * countdown simply stops at zero.
   */
  private void initCountDownBtn() {
    if (countdownView == null) {
      countdownView = findViewById(R.id.countDownView);
    }

    long countdownMillis = 7 * 60 * 1000;
    countdownView.start(countdownMillis);
    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
      @Override
      public void onEnd(CountdownView cv) {}
    });
  }

  /**
   * The cancel button and the back area both open the cancel screen with request code 100 and pass
   * orderNo, so pressing back does not simply leave the screen.
   */
  @OnClick({R.id.cancel_btn, R.id.backArea})
  public void gotoCancelPage() {
    Intent intent = new Intent();
    intent.setClass(this, OrderCancelActivity.class);
    intent.putExtra("orderNo", orderNo);
    startActivityForResult(intent, 100);
  }

  /**
   * The request code is not checked. Null data, such as returning without a result, keeps this
   * screen open. A result whose action is "order_canceled" finishes it. A non-null intent without
   * an action makes requireNonNull throw.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data == null) {
    } else {
      if (Objects.requireNonNull(data.getAction()).equals("order_canceled")) {
        finish();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * instance is cleared only if it still points here, so a newer instance set by a later onCreate
   * is not wiped out.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (instance == this) {
      instance = null;
    }
    unLoadBroadcast();
    mMapView.onDestroy();
    if (marker != null) marker.destroy();
  }

  /**
   * The filter's action string comes from the USER_ORDER_ACCEPT description, so the sender must
   * broadcast with that same string.
   */
  public void initBroadcast() {
    if (orderAcceptReceiver == null) {
      IntentFilter intentFilter = new IntentFilter(WebSocketTagEnum.USER_ORDER_ACCEPT.getDescription());
      orderAcceptReceiver = new OrderAcceptReceiver();
      registerReceiver(orderAcceptReceiver, intentFilter);
    }
  }

  /**
   * Also tears down the location client, which ties its lifetime to the same pause and destroy
   * calls as the receiver.
   */
  public void unLoadBroadcast() {
    if (mLocationClient != null) {
      mLocationClient.onDestroy();
    }
    if (orderAcceptReceiver != null) {
      unregisterReceiver(orderAcceptReceiver);
      orderAcceptReceiver = null;
    }
  }

  /**
   * mMapView.onCreate must receive the saved state before getMap is called. The camera starts at
   * zoom 17 with rotation disabled. The location dot refreshes every 2000 ms, and its accuracy
   * circle is fully transparent (alpha 0).
   */
  private void initAMap(Bundle bundle) {
    mMapView = findViewById(R.id.mMap);
    mMapView.onCreate(bundle);

    if (aMap == null) {
      aMap = mMapView.getMap();
    }
    aMap.setOnCameraChangeListener(cameraChangeListener);
    UiSettings uiSettings = aMap.getUiSettings();
    uiSettings.setRotateGesturesEnabled(false);
    float zoomLevel = 17F;
    CameraUpdate update = CameraUpdateFactory.zoomTo(zoomLevel);
    aMap.moveCamera(update);
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    myLocationStyle.interval(2000);
    myLocationStyle.showMyLocation(true);
    myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
    myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
    myLocationStyle.myLocationType(4);
    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location_now));
    aMap.setMyLocationStyle(myLocationStyle);
    aMap.setMyLocationEnabled(true);
    initAMapLocation();
    // initAMapLocation must run first because it creates mLocationClient. The cached fix can be
    // null; in that case a short toast is shown and no initial marker is placed.
    mAMapLocation = mLocationClient.getLastKnownLocation();
    if (mAMapLocation == null) {
      ToastUtils.showShort("当前定位不可用，请重新开启应用重试");
      return;
    }

    LatLng lng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
    addCenterMarker(lng);
  }

  /**
   * The client is started twice: first with only the sign-in purpose set, then again after the
   * high-accuracy, single-shot and latest-fix options are applied.
   */
  private void initAMapLocation() {
    mLocationClient = new AMapLocationClient(this.getApplicationContext());

    //设置定位回调监听
    mLocationClient.setLocationListener(mLocationListener);

    //初始化定位参数
    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

    mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

    if (null != mLocationClient) {
      mLocationClient.setLocationOption(mLocationOption);
      mLocationClient.stopLocation();
      mLocationClient.startLocation();
    }

    //设置定位模式为高精度模式
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

    //获取一次定位结果
    mLocationOption.setOnceLocation(true);

    mLocationOption.setOnceLocationLatest(true);

    //给定位客户端对象设置定位参数
    mLocationClient.setLocationOption(mLocationOption);

    mLocationClient.startLocation();
  }


  /**
   * Each time a camera move finishes, the center marker is placed again at the new camera target,
   * so the pin follows the map's center after every pan.
   */
  private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
    int count = 0;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
      double latitude = cameraPosition.target.latitude; //获取纬度
      double longitude = cameraPosition.target.longitude; //获取经度
      LatLng lng = new LatLng(latitude, longitude);
      addCenterMarker(lng);
    }
  };

  /**
   * Replaces the center marker with a draggable, flat pin at lng, then passes the new marker and
   * the map to the inherited jumpPoint.
   */
  public void addCenterMarker(LatLng lng) {
    if (marker != null) marker.destroy();

    MarkerOptions options = new MarkerOptions();
    options.position(lng);
    options.title("西安市").snippet("西安市：34.341568, 108.940174");
    options.draggable(true);
    options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_main_map_pin)));
    options.setFlat(true);
    marker = aMap.addMarker(options);
    jumpPoint(marker, aMap);
  }
}
