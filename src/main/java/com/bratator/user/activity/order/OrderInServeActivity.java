/*
 * Shows an order that is being served: the driver's car number, finished-order count and driving
 * years, a map with a pin that follows the camera center, and buttons to call the driver or open
 * the cancel page. onCreate reads the order from one of two intent extras and then fills the
 * header. The map and the location client are set up before that and torn down in onDestroy. Five
 * order-event broadcast receivers are registered in onResume and unregistered in onPause, so they
 * are active only while the screen is in the foreground, and a static field exposes the latest
 * instance.
 */
package com.bratator.user.activity.order;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.enums.socket.WebSocketTagEnum;
import com.bratator.user.model.dto.order.Order;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.model.dto.user.UserDriver;
import com.bratator.user.receivers.OrderCancelReceiver;
import com.bratator.user.receivers.OrderStartServeReceiver;
import com.bratator.user.receivers.OrderStartWaitReceiver;
import com.bratator.user.receivers.OrderStopServeReceiver;
import com.bratator.user.receivers.OrderStopWaitReceiver;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;

import java.lang.reflect.Type;

public class OrderInServeActivity extends BaseActivity {
    @BindView(R.id.orderCancelBtn)
    Button cancelBtn;
    @BindView(R.id.carNumberShow)
    TextView carNumberShow;
    @BindView(R.id.orderNumberShow)
    TextView orderNumberShow;
    @BindView(R.id.driverNumberShow)
    TextView driverNumberShow;

    /**
     * orderVO is set in onCreate and read by initOrderInfo, which copies driverPhone and orderNo
     * out of it for later use by callPhone and gotoCancelPage.
     */
    OrderVO orderVO;
    String driverPhone;
    String orderNo;
    
    /**
     * 高德地图
     */
    MapView mMapView = null;
    AMap aMap = null;
    Marker marker = null;
    // 初始化定位
    AMapLocationClient mLocationClient = null;
    AMapLocation mAMapLocation = null;

    /**
     * Points at the most recently created screen. It is assigned in onCreate and cleared when that
     * screen is destroyed.
     */
    public static OrderInServeActivity instance;
    /**
     * Returns null before any screen is created and after the latest one is destroyed, so callers
     * must check the result.
     */
    public static OrderInServeActivity getInstance(){
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first, so the static reference already points to this screen while the rest of
        // the setup runs.
        instance = this;
        setContentView(R.layout.activity_order_in_serve);
        initHawk(this);
        // The map is initialized before ButterKnife.bind because initAMap looks up its MapView
        // with findViewById rather than through a bound field.
        initAMap(savedInstanceState);

        // Must run before initOrderInfo, which writes into the bound text views.
        ButterKnife.bind(this);

        // 获取上页面传递过来的参数
        Intent intent = getIntent();
        // The unfinished-order extra holds the OrderVO as plain JSON and is parsed with Gson
        // through a TypeToken; otherwise the "orderVO" extra is handed to
        // OkHttpUtils.getResponseData.
        if (intent.getStringExtra("unFinishOrder") != null) {
            Type type = new TypeToken<OrderVO>(){}.getType();
            orderVO = MGsonUtil.gson.fromJson(intent.getStringExtra("unFinishOrder"), type);
        } else {
            orderVO = OkHttpUtils.getResponseData(intent.getStringExtra("orderVO"), OrderVO.class);
        }

        // 初始化头部信息
        initOrderInfo();
    }

    /**
     * Fills the header from the driver info and caches the phone number and order number. Counts
     * get a unit suffix: a finished-order count of 12 shows as "12次", and a driving age of 5 shows
     * as "5年". Requires orderVO, its order and its driver info to be set.
     */
    public void initOrderInfo () {
        Order order = orderVO.getOrder();
        UserDriver driverInfo = orderVO.getDriverInfo();
        orderNumberShow.setText(driverInfo.getFinishOrderNum() + "次");
        carNumberShow.setText(driverInfo.getCarNumber());
        driverNumberShow.setText(driverInfo.getDriveAge() + "年");
        driverPhone = orderVO.getDriverInfo().getWorkPhone();
        orderNo = order.getOrderNo();

        // When the order status equals 3000 the cancel button is set to GONE, so gotoCancelPage
        // can no longer be triggered from it; any other status leaves the button visible.
        if (order.getOrderStatus() == 3000) {
            ToastUtils.showShort("隐藏取消订单");
            findViewById(R.id.orderCancelBtn).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the cancel screen for this order, passing orderNo under the "orderNo" key and using
     * request code 100.
     */
    @OnClick(R.id.orderCancelBtn)
    public void gotoCancelPage () {
        Intent intent = new Intent();
        intent.setClass(this, OrderCancelActivity.class);
        intent.putExtra("orderNo", orderNo);
        addActivity(OrderInServeActivity.this);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older screen
        // after a newer one was created does not wipe the newer reference.
        if (instance == this) {
            instance = null;
        }

        // 销毁地图
        mMapView.onDestroy();
        // The marker exists only once a location or camera move has produced one, and the client
        // may be null, hence the checks before destroying them.
        if (marker != null) {
            marker.destroy();
        }
        if(mLocationClient!=null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with unLoadBroadcast in onPause; a fresh set of receiver objects is created on
        // every resume.
        initBroadcast();
        mMapView.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 广播在 onResume 中注册，此处不再重复注册
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Unregisters the receiver objects that the latest initBroadcast stored in the fields.
        unLoadBroadcast();
    }

    /**
     * 初始化地图
     */
    private void initAMap (Bundle savedInstanceState) {
        mMapView = findViewById(R.id.mMap);
        // The MapView needs the saved state here, and later the lifecycle calls forwarded from
        // onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // The listener is a field initializer, which runs when the object is constructed, so it is
        // already set when onCreate reaches initAMap.
        aMap.setOnCameraChangeListener(cameraChangeListener);
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        // 设置缩放等级为17 ，缩放级别范围为[3, 20]
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        // 定位选项
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);// 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.showMyLocation(true);// 设置当前位置点是否显示在地图上
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置定位圆圈颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置定位圆圈填充颜色
        myLocationStyle.myLocationType(4);
        myLocationStyle.myLocationType(7);
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location_now));// 定位图标
        aMap.setMyLocationStyle(myLocationStyle); // 设置为false表示不显示定位点，显示定位蓝点设置为true
        // initAMapLocation has to run before getLastKnownLocation below, because it is what creates
        // mLocationClient.
        aMap.setMyLocationEnabled(true);
        // 初始化定位
        initAMapLocation();

        // The last known location can be null when the client has no cached fix; in that case no
        // pin is drawn until the camera finishes its first move.
        mAMapLocation = mLocationClient.getLastKnownLocation();
        if (mAMapLocation != null) {
            addCenterMarker(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));

        }
    }

    /**
     * 监听地图移动
     */
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        int count = 0;

        // 地图移动结束后在中心点添加标记
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Each time the camera stops, the pin is replaced at the new center, so panning the
            // map moves the pin with it.
            LatLng latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
            addCenterMarker(latLng);
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }
    };

    /**
     * Keeps at most one pin: the previous marker is destroyed before a new draggable, flat marker
     * with the pin icon is added at the given center. The new marker is stored in marker and then
     * passed to jumpPoint together with the map.
     */
    public void addCenterMarker (LatLng center) {
        if (marker != null) {
            marker.destroy();
        }
        // 中间需要一个图片识别地图位置
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(center);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_main_map_pin)));
        markerOption.setFlat(true);// 设置marker平贴地图效果
        marker = aMap.addMarker(markerOption);
        jumpPoint(marker, aMap);
    }

    /**
     * 初始化定位参数配置
     *
     */
    private void initAMapLocation () {
        // Creates the client, attaches the listener, then applies options in two rounds. The first
        // round sets the purpose and stops and restarts so it takes effect. The second sets
        // high-accuracy, single-shot mode on the same option object and starts again.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);

        // 设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            // 设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 单次定位参数配置设置
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        // 设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.setOnceLocationLatest(true);

        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * 高德地图定位监听
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A non-zero error code marks a failed fix, which is logged with its code and info;
            // successful fixes are not used by this screen.
            if (null != amapLocation && 0 != amapLocation.getErrorCode()) {
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    };

    /**
     * One receiver per order event; each is created in initBroadcast and kept here so
     * unLoadBroadcast can unregister the same instance.
     */
    OrderCancelReceiver orderCancelReceiver;
    OrderStartServeReceiver orderStartServeReceiver;
    OrderStopServeReceiver orderStopServeReceiver;
    OrderStartWaitReceiver orderStartWaitReceiver;
    OrderStopWaitReceiver orderStopWaitReceiver;

    /**
     * Each receiver listens for the action string taken from a WebSocketTagEnum constant's
     * description, so senders must broadcast with exactly that string.
     */
    public void initBroadcast () {
        // 加载广播
        IntentFilter orderCancelFilter = new IntentFilter(WebSocketTagEnum.USER_ORDER_CANCEL.getDescription());
        orderCancelReceiver = new OrderCancelReceiver();
        registerReceiver(orderCancelReceiver, orderCancelFilter);

        IntentFilter orderStartServeFilter = new IntentFilter(WebSocketTagEnum.USER_START_SERVE.getDescription());
        orderStartServeReceiver = new OrderStartServeReceiver();
        registerReceiver(orderStartServeReceiver, orderStartServeFilter);

        IntentFilter orderStopServeFilter = new IntentFilter(WebSocketTagEnum.USER_STOP_SERVE.getDescription());
        orderStopServeReceiver = new OrderStopServeReceiver();
        registerReceiver(orderStopServeReceiver, orderStopServeFilter);

        IntentFilter orderStartWaitFilter = new IntentFilter(WebSocketTagEnum.USER_START_WAIT.getDescription());
        orderStartWaitReceiver = new OrderStartWaitReceiver();
        registerReceiver(orderStartWaitReceiver, orderStartWaitFilter);

        IntentFilter orderStopWaitFilter = new IntentFilter(WebSocketTagEnum.USER_STOP_WAITE.getDescription());
        orderStopWaitReceiver = new OrderStopWaitReceiver();
        registerReceiver(orderStopWaitReceiver, orderStopWaitFilter);
    }

    /**
     * Skips any receiver that was never created.
     */
    public void unLoadBroadcast () {
        // 卸载广播
        if (orderCancelReceiver != null) {
            unregisterReceiver(orderCancelReceiver);
        }
        if (orderStartServeReceiver != null) {
            unregisterReceiver(orderStartServeReceiver);
        }
        if (orderStopServeReceiver != null) {
            unregisterReceiver(orderStopServeReceiver);
        }
        if (orderStartWaitReceiver != null) {
            unregisterReceiver(orderStartWaitReceiver);
        }
        if (orderStopWaitReceiver != null) {
            unregisterReceiver(orderStopWaitReceiver);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the driver's work phone filled in and leaves the user to
     * place the call, so no call permission is needed.
     */
    @OnClick(R.id.phoneBtn)
    public void callPhone () {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + driverPhone));
        startActivity(intent);
    }

    /**
     * Closes the screen; onPause then unregisters the receivers and onDestroy releases the map.
     */
    @OnClick(R.id.backArea)
    public void back () {
        finish();
    }
}
