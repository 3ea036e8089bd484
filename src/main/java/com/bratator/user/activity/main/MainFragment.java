/*
 * Shows a map centred on the device's location and collects the fields of a ride order: start and
 * destination, business type, real-time or reserved order type, reservation time and an optional
 * phone number for ordering on someone else's behalf. All of these are gathered into
 * createOrderCommand. Location fixes fill mAMapLocation and, until the user picks a place, the
 * start place. Places picked on PlaceSearchActivity come back through onActivityResult. Once both
 * places are known, refreshPlaceInfo fetches a price estimate and draws a driving route.
 * createOrder validates the command, posts it, and opens OrderInCallActivity with the returned
 * order number; mapView.onCreate must run before initMap reads the map.
 */
package com.bratator.user.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.bratator.user.R;
import com.bratator.user.activity.order.OrderInCallActivity;
import com.bratator.user.activity.order.PlaceSearchActivity;
import com.bratator.user.activity.paotui.PaotuiActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.enums.order.OrderPlaceIntendCode;
import com.bratator.user.model.command.order.CreateOrderCommand;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.model.dto.place.PlaceDTO;
import com.bratator.user.model.model.business.Business;
import com.bratator.user.overlay.DrivingRouteOverlay;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragment extends Fragment implements AMapLocationListener {

    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * 位置
     */
    public final static int POSITION = 0;
    /**
     * Taken from mapView in initMap; every camera move, driver marker and route overlay in this
     * class goes through it.
     */
    private AMap aMap;
    MyLocationStyle myLocationStyle;

    private View mapLayout;
    private GeocodeSearch geocodeSearch;
    private String cityName;
    /**
     * Filled only by getBusinessList when the server returns a non-empty list, so it stays null or
     * keeps its previous contents otherwise. Its indexes match the wheel's items, which is how
     * onItemSelected maps a wheel position back to a Business.
     */
    List<Business> businessList;
    /**
     * The business whose code is sent with the order and with the price request. It stays null
     * until loadBusiness gets a non-empty list, and createOrder rejects the order while it is
     * null.
     */
    Business selectBusiness;
    @BindView(R.id.citydname)
    TextView citydname;
    // 站点信息输入信息
    @BindView(R.id.start_place_input)
    EditText startPlaceInput;
    @BindView(R.id.order_time_wrapper)
    ConstraintLayout orderTimeWrapper;
    // 代叫相关变量
    @BindView(R.id.for_other_wrapper)
    ConstraintLayout forOtherWrapper;
    @BindView(R.id.for_other_radio)
    CheckBox forOtherRadio;
    // 路线规划
    RouteSearch routeSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Rebuilt on every onCreateView with order type "2000" and nulled in onDestroy. It is the
     * single holder of the order fields read by createOrder, showDriverLine and loadPreOrderMoney.
     */
    private CreateOrderCommand createOrderCommand;

    @BindView(R.id.order_type_order_btn)
    Button orderTypeOrderBtn;
    @BindView(R.id.order_type_realtime_btn)
    Button orderTypeRealTimeBtn;

    @BindView(R.id.businessNameShow)
    TextView businessName;
    @BindView(R.id.businessWrapper)
    ConstraintLayout businessWrapper;
    @BindView(R.id.otherPhoneInput)
    EditText otherPhoneInput;
    @BindView(R.id.choseTimeText)
    TextView choseTimeText;
    @BindView(R.id.for_other_text)
    TextView forOtherText;
    @BindView(R.id.end_place_input)
    EditText endPlaceInput;
    @BindView(R.id.preOrderMoneyShow)
    TextView preOrderMoneyShow;
    @BindView(R.id.relocateBtn)
    ImageButton relocateBtn;

    WheelView wheelView;
    MapView mapView;
    Date orderTime;
    /**
     * Becomes true on the first valid fix so the camera is centred only once per instance.
     */
    boolean mapCenterInit = false;
    /**
     * 0 while the start place follows the device; onActivityResult sets it to 1 once a start or
     * end place has been picked.
     */
    private Integer placePicked = 0;
    /**
     * Shared click guard for the two place inputs and the price label: 1 for one second after any
     * of them fires, which blocks all three in that time.
     */
    private Integer monitor = 0;
    /**
     * Most recent valid fix. It is seeded with the client's last known location, so it can be null
     * before the first callback.
     */
    AMapLocation mAMapLocation = null;
    Marker marker = null;
    /**
     * Non-null places are shown in the inputs; refreshPlaceInfo needs both to be set before it
     * loads a price and a route.
     */
    PlaceDTO endPlace;
    PlaceDTO startPlace;
    public AMapLocationClient mLocationClient = null;
    @BindView(R.id.paotuiBtn)
    Button paotuiBtn;
    @BindView(R.id.create_order_btn)
    Button createOrderBtn;

    /**
     * Only message 0x111, posted after an order is created, is handled. It is delivered 1.5 s
     * after it is sent, which delays the label reset without holding up the main thread.
     */
    private Handler orderCreatedHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x111) {
                createOrderBtn.setText("立即下单");
            }
        }
    };


    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Backing field for newInstance; onDestroy clears it only when it still points at the instance
     * being destroyed.
     */
    private static MainFragment fragment = null;

    /**
     * Every call returns the same instance, created once under the class lock, until onDestroy
     * drops it. The section-number arguments are replaced on each call.
     */
    public static MainFragment newInstance(int sectionNumber) {
        if (MainFragment.fragment == null) {
            synchronized (MainFragment.class) {
                if (MainFragment.fragment == null) {
                    MainFragment.fragment = new MainFragment();
                }
            }
        }
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        MainFragment.fragment.setArguments(args);
        return MainFragment.fragment;
    }

    public MainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initMap() {
        aMap = null;
        if (aMap == null) {
            aMap = this.mapView.getMap();
        }
        Log.e("初始化地图", "初始定位");
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location_now));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        // The built-in location button is hidden; relocateBtn does the same job through
        // relocateAction.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(true);
        // Zoom 16 is applied before any fix exists; onLocationChanged applies zoom 16 again after
        // centring on the first valid fix.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(16);
        this.aMap.moveCamera(cameraUpdate);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        initAMapLocationClient();
    }

    private void initAMapLocationClient() {
        //初始化client
        if (this.mLocationClient != null) {
            // Any earlier client is destroyed before a new one is made, so repeated initMap calls
            // do not leave a second client delivering fixes to this listener.
            this.mLocationClient.onDestroy();
        }
        this.mLocationClient = new AMapLocationClient(this.getContext());
        this.mLocationClient.setLocationListener(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A fix every 5000 ms; each fix goes to onLocationChanged.
        locationOption.setInterval(5000);
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(locationOption);
            // Stopping before starting makes the client restart with the options just set, even if
            // it was already running.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        // Seeds mAMapLocation before the first callback, so firstInitStartPlace and
        // initNearbyDriver can use it right away in onCreateView. If there is no cached fix this
        // is null, firstInitStartPlace then does nothing and initNearbyDriver only shows its
        // toast.
        this.mAMapLocation = this.mLocationClient.getLastKnownLocation();
    }

    @OnClick({R.id.order_type_order_btn, R.id.order_type_realtime_btn})
    void setOrderType(View view) {
        // "1000" is the reserved order, which needs a time, so the time row is shown; "2000" is
        // the real-time order and hides it. createOrder requires orderTime only for "1000".
        switch (view.getId()) {
            case R.id.order_type_order_btn:
                this.createOrderCommand.setOrderType("1000");
                orderTimeWrapper.setVisibility(View.VISIBLE);
                orderTypeRealTimeBtn.setBackground(ResourceUtils.getDrawable(R.drawable.bg_order_type_order));
                orderTypeRealTimeBtn.setTextColor(Color.parseColor("#333333"));
                break;

            case R.id.order_type_realtime_btn:
                this.createOrderCommand.setOrderType("2000");
                orderTimeWrapper.setVisibility(View.GONE);
                orderTypeOrderBtn.setBackground(ResourceUtils.getDrawable(R.drawable.bg_order_type_order));
                orderTypeOrderBtn.setTextColor(Color.parseColor("#333333"));
                break;
        }
        // Each branch first resets the other button to the unselected style; the clicked button
        // then gets the selected background and white text, so exactly one button looks selected.
        view.setBackground(ResourceUtils.getDrawable(R.drawable.bg_order_type_realtime));
        ((Button) view).setTextColor(Color.parseColor("#ffffff"));
        LogUtils.e(this.createOrderCommand);
    }

    /**
     * 选择预约时间
     */

    @OnClick({R.id.choseTimeRow, R.id.choseTimeBtn})
    public void choseOrderTime() {
        // The picker shows month, day, hour and minute, with a range from today to 90 days ahead.
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The field is overwritten even when the time is then rejected; only the label and
                // the command wait for the check below.
                orderTime = date;
                // The chosen time must be strictly later than now. For example, a time picked a
                // minute ago gives a result of 0 or less, so only the toast appears and the
                // command keeps its previous orderTime.
                if (DateUtil.compare(orderTime, new Date()) > 0) {
                    String orderTimeStr = com.bratator.user.utils.DateUtil.getStringDate(orderTime);
                    choseTimeText.setText(orderTimeStr);
                    createOrderCommand.setOrderTime(orderTimeStr);
                } else {
                    ToastUtils.showShort("预约时间必须大于当前时间");
                }
            }
        })
                .setType(new boolean[]{false, true, true, true, true, false}).setRangDate(DateUtil.offsetDay(new Date(), 0).toCalendar(), DateUtil.offsetDay(new Date(), 90).toCalendar())
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh command starts as real-time ("2000"), which matches hiding the time row further
        // down.
        this.createOrderCommand = new CreateOrderCommand();
        createOrderCommand.setOrderType("2000");
        // Hawk must be built before onLocationChanged reads and writes "CityCode".
        if (!Hawk.isBuilt()) {
            Hawk.init(this.getContext()).build();
        }
        // The inflated layout is kept and reused across view recreations. A reused view is first
        // removed from its old parent, because a View can have only one parent and adding it again
        // would throw.
        if (this.mapLayout == null) {
            this.mapLayout = inflater.inflate(R.layout.fragment_main_near, null);
        } else {
            if (this.mapLayout.getParent() != null) {
                ((ViewGroup) mapLayout.getParent()).removeView(this.mapLayout);
            }
        }
        this.businessWrapper = this.mapLayout.findViewById(R.id.businessWrapper);
        businessWrapper.setVisibility(View.GONE);
        // Binding must follow inflation, since the @BindView fields are looked up in mapLayout.
        ButterKnife.bind(this, mapLayout);
        this.mapView = this.mapLayout.findViewById(R.id.mMap);
        this.wheelView = this.mapLayout.findViewById(R.id.wheelview);
        // mapView.onCreate has to run before initMap calls mapView.getMap.
        mapView.onCreate(savedInstanceState);
        this.initMap();
        orderTimeWrapper.setVisibility(View.GONE);
        forOtherWrapper.setVisibility(View.GONE);
        // These calls rely on the order set above: the last known location from initMap feeds the
        // start place and the nearby-driver query, and loadBusiness fills selectBusiness before
        // refreshPlaceInfo may ask for a price.
        this.firstInitStartPlace();
        this.initNearbyDriver();
        this.loadBusiness();
        this.refreshPlaceInfo();
        return this.mapLayout;
    }


    @OnClick(R.id.businessNameShow)
    public void showBusinessSelect() {
        // If the list is still empty it is fetched again before the picker opens; loadBusiness
        // hides the picker again when the fetch still returns nothing.
        if (CollectionUtil.isEmpty(this.businessList)) {
            this.loadBusiness();
        }
        this.businessWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the current fix into both the command and startPlace, using the POI name as the place
     * text. It does nothing while mAMapLocation is null.
     */
    public void firstInitStartPlace() {
        if (mAMapLocation != null) {
            this.startPlaceInput.setText(mAMapLocation.getPoiName());
            this.createOrderCommand.setStartPlaceLongitude(new BigDecimal(mAMapLocation.getLongitude()));
            this.createOrderCommand.setStartPlace(mAMapLocation.getPoiName());
            this.createOrderCommand.setStartPlaceLatitude(new BigDecimal(mAMapLocation.getLatitude()));
            // A device fix carries no POI id, so an empty id is stored; places picked from search
            // carry their own id.
            this.createOrderCommand.setStartPlacePOIId("");
            // 赋值
            this.startPlace = new PlaceDTO();
            this.startPlace.setPlaceLongitude(new BigDecimal(mAMapLocation.getLongitude()));
            this.startPlace.setPlace(mAMapLocation.getPoiName());
            this.startPlace.setPlaceLatitude(new BigDecimal(mAMapLocation.getLatitude()));
            this.startPlace.setPoiId("");
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Forwards to the host activity only while attached; mListener is null before onAttach and
     * after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick({R.id.for_other_radio, R.id.for_other_text})
    public void changeForOther() {
        // Both the box and its label call this method, but it reads the box's current state rather
        // than toggling it.
        if (forOtherRadio.isChecked()) {
            this.forOtherWrapper.setVisibility(View.VISIBLE);
            this.createOrderCommand.setForOther(true);
        } else {
            this.forOtherWrapper.setVisibility(View.GONE);
            this.createOrderCommand.setForOther(false);
            // The phone number is cleared so a number typed earlier is not sent once the option is
            // turned off.
            this.createOrderCommand.setOtherUserPhone("");
        }
    }

    /**
     * Runs for every fix the client delivers, about every 5 s. An error code of 0 means the fix is
     * valid; any other code is only logged and the fix is dropped. Only the first valid fix moves
     * the camera to the user at zoom 16; relocateBtn does it later.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            if (!mapCenterInit) {
                mapCenterInit = true;
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                aMap.moveCamera(cameraUpdate);
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            }
            // cityName is what getCityCode sends to the server.
            this.cityName = aMapLocation.getCity();
            this.citydname.setText(aMapLocation.getCity());
            // The city code is fetched only while none is cached in Hawk. After a successful fetch
            // stores it, later fixes skip the request.
            if (Hawk.get("CityCode") == null || Hawk.get("CityCode").equals("")) {
                // 获取城市编码
                this.getCityCode();
            }
            // Business loading is retried on every valid fix until a non-empty list has arrived.
            if (CollectionUtil.isEmpty(this.businessList)) {
                this.loadBusiness();
            }
            // 更新当前定位
            this.mAMapLocation = aMapLocation;
            // The start place follows the device only while placePicked is 0. After the user picks a
            // start or end place from search, placePicked becomes 1, and later fixes no longer
            // overwrite the chosen start place.
            if (this.mAMapLocation != null && this.mAMapLocation.getPoiName() != null && this.positionInfo != this.mAMapLocation.getPoiName() && this.placePicked == 0) {
                this.positionInfo = this.mAMapLocation.getPoiName();
                this.firstInitStartPlace();
            }
        } else {
            Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
    }

    // 创建订单

    @OnClick(R.id.create_order_btn)
    public void createOrder() {
        // The button stays unclickable until onError, onComplete or onResume restores it, which
        // prevents double submission.
        this.createOrderBtn.setClickable(false);
        createOrderBtn.setText("提交中");
        // No scheduler is given, so the subscribe body, including the HTTP post, runs on the
        // calling thread and the observer runs before subscribe returns.
        Observable<Map<String, String>> result = Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Throwable {
                // Checks run in a fixed order and the first failure ends the emission. Its message
                // reaches onError, which shows it as a toast and re-enables the button.
                if (StringUtils.isEmpty(createOrderCommand.getStartPlace())) {
                    emitter.tryOnError(new Exception("请选择出发地点"));
                    return;
                }
                if (StringUtils.isEmpty(createOrderCommand.getEndPlace())) {
                    emitter.tryOnError(new Exception("请选择出发目的地"));
                    return;
                }
                if (createOrderCommand.getStartPlaceLongitude() == null || createOrderCommand.getStartPlaceLatitude() == null) {
                    emitter.tryOnError(new Exception("出发地点信息不正确"));
                    return;
                }
                if (createOrderCommand.getEndPlaceLatitude() == null || createOrderCommand.getEndPlaceLongitude() == null) {
                    emitter.tryOnError(new Exception("目的地信息不正确"));
                    return;
                }
                if (createOrderCommand.getOrderType() == null) {
                    emitter.tryOnError(new Exception("请选择订单类型"));
                    return;
                }

                // The phone number is read from the input only at submit time and only when
                // ordering for someone else.
                if (createOrderCommand.getForOther() != null && createOrderCommand.getForOther() == true) {
                    createOrderCommand.setOtherUserPhone(String.valueOf(otherPhoneInput.getText()));
                    if (StringUtils.isEmpty(createOrderCommand.getOtherUserPhone())) {
                        emitter.tryOnError(new Exception("请输入对方手机号"));
                        return;
                    }
                }
                // Only reserved orders ("1000") need a time. Real-time orders ("2000") are sent
                // with whatever orderTime the command holds.
                if (createOrderCommand.getOrderType().equals("1000")) {
                    if (createOrderCommand.getOrderTime() == null) {
                        emitter.tryOnError(new Exception("预约订单必须选择预约时间"));
                        return;
                    }
                }
                if (selectBusiness == null) {
                    emitter.tryOnError(new Exception("请选择业务类型"));
                    return;
                }
                // The business code is copied at submit time, so a change on the wheel after the
                // price was loaded still reaches the order.
                createOrderCommand.setBusinessCode(selectBusiness.getBusinessCode());
                String response = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.CREATE_ORDER, GsonUtils.toJson(createOrderCommand), OkHttpUtils.getBaseHeaders());
                LogUtils.i(GsonUtils.toJson(createOrderCommand));
                LogUtils.i(response);
                if (!OkHttpUtils.isSuccess(response)) {
                    emitter.tryOnError(new Exception(OkHttpUtils.getMsg(response)));
                }
                // The raw response is wrapped in a map under "orderData", which onNext unwraps.
                Map<String, String> data = new HashMap<>();
                data.put("orderData", response);
                emitter.onNext(data);
            }
        });
        // 回调信息
        result.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The observer is raw, so the item is cast back to the map built above and its
            // "orderData" body is parsed as an OrderVO.
            @Override
            public void onNext(Object o) {
                Type type = new TypeToken<OrderVO>() {
                }.getType();
                OrderVO orderVO = OkHttpUtils.getResponseData(((Map<String, String>) o).get("orderData"), type);
                if (orderVO != null && orderVO.getOrder() != null) {
                    String orderNo = orderVO.getOrder().getOrderNo();
                    Intent intent = new Intent();
                    intent.setClass(getContext(), OrderInCallActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    // On success onComplete is never called, so the label is reset 1.5 s later
                    // through message 0x111 and the button stays unclickable until onResume.
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 0x111;
                            orderCreatedHandle.sendMessageDelayed(msg, 1500);
                        }
                    };
                    Thread thread = new Thread(task);
                    thread.start();

                } else {
                    LogUtils.e("出错了，无法获取订单信息");
                    ToastUtils.showShort("无法获取订单信息");
                    // Without an order number the button is restored directly through this
                    // observer's onComplete.
                    this.onComplete();
                }
            }

            // Receives every validation failure and server error message from the subscribe body.
            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
                createOrderBtn.setText("立即下单");
                createOrderBtn.setClickable(true);
            }

            @Override
            public void onComplete() {
                createOrderBtn.setText("立即下单");
                createOrderBtn.setClickable(true);
            }
        });


    }

    // 创建订单结束
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Restores the submit button whenever the fragment comes back, for example after returning
        // from OrderInCallActivity.
        createOrderBtn.setText("立即下单");
        createOrderBtn.setClickable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops the 5 s fixes so the client does not keep calling this fragment after it is
        // destroyed.
        mLocationClient.onDestroy();
        // The shared instance goes with its activity; newInstance makes a new one for the next.
        if (MainFragment.fragment == this) {
            MainFragment.fragment = null;
        }
        // Clearing these means a later onCreateView starts without places; it builds a new command
        // itself.
        this.createOrderCommand = null;
        this.startPlace = null;
        this.endPlace = null;
    }

    @OnClick(R.id.start_place_input)
    public void gotoSelectPlace() {
        // The guard blocks a second launch within one second, so a double tap opens only one
        // search screen.
        if (this.monitor == 0) {
            this.monitor = 1;
            Intent intent = new Intent();
            intent.setClass(getContext(), PlaceSearchActivity.class);
            intent.putExtra("requestCode", OrderPlaceIntendCode.START_PLACE_REQUEST_CODE.getCode());
            startActivityForResult(intent, OrderPlaceIntendCode.START_PLACE_REQUEST_CODE.getCode());
            // Each Timer runs its task once after 1000 ms, clears the guard and cancels itself,
            // which ends that Timer's thread.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    monitor = 0;
                    timer.cancel();
                }
            };
            timer.schedule(task, 1000);
        }
    }

    @OnClick(R.id.end_place_input)
    public void gotoSelectPlaceOfEnd() {
        // Same guard and one-second reset as the start input, with the end-place request code.
        if (this.monitor == 0) {
            this.monitor = 1;
            Intent intent = new Intent();
            intent.setClass(getContext(), PlaceSearchActivity.class);
            intent.putExtra("requestCode", OrderPlaceIntendCode.END_PLACE_REQUEST_CODE.getCode());
            startActivityForResult(intent, OrderPlaceIntendCode.END_PLACE_REQUEST_CODE.getCode());
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    monitor = 0;
                    timer.cancel();
                }
            };
            timer.schedule(task, 1000);
        }
    }

    @OnClick(R.id.preOrderMoneyShow)
    public void preOrderMoneyinfo() {
        // Uses the same guard as the place inputs, so a tap here also blocks them for a second.
        if (this.monitor == 0) {
            this.monitor = 1;
            ToastUtils.showShort("查看订单金额详情==" + this.preOrderMoneyShow.getText());
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    monitor = 0;
                    timer.cancel();
                }
            };
            timer.schedule(task, 1000);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data nothing changes, and even refreshPlaceInfo is skipped.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // 出发地点
        if (requestCode == OrderPlaceIntendCode.START_PLACE_REQUEST_CODE.getCode() && resultCode == OrderPlaceIntendCode.START_PLACE_RESPONSE_CODE.getCode()) {
            String placeStr = bundle.getString("place");
            if (!StringUtils.isEmpty(placeStr)) {
                PlaceDTO placeDTO = GsonUtils.fromJson(placeStr, PlaceDTO.class);
                if (placeDTO != null) {
                    // From now on location fixes no longer overwrite the start place, because
                    // onLocationChanged only does that while this is 0.
                    this.placePicked = 1;
                    // 设置位置
                    createOrderCommand.setStartPlace(placeDTO.getPlace());
                    createOrderCommand.setStartPlaceLatitude(placeDTO.getPlaceLatitude());
                    createOrderCommand.setStartPlaceLongitude(placeDTO.getPlaceLongitude());
                    createOrderCommand.setStartPlacePOIId(placeDTO.getPoiId());
                    this.startPlace = placeDTO;
                }

            }
        }
        // 目的地地点
        if (requestCode == OrderPlaceIntendCode.END_PLACE_REQUEST_CODE.getCode() && resultCode == OrderPlaceIntendCode.END_PLACE_RESPONSE_CODE.getCode()) {
            String placeStr = bundle.getString("place");
            if (!StringUtils.isEmpty(placeStr)) {
                PlaceDTO placeDTO = GsonUtils.fromJson(placeStr, PlaceDTO.class);
                if (placeDTO != null) {
                    this.placePicked = 1;
                    // 设置位置
                    createOrderCommand.setEndPlace(placeDTO.getPlace());
                    createOrderCommand.setEndPlaceLatitude(placeDTO.getPlaceLatitude());
                    createOrderCommand.setEndPlaceLongitude(placeDTO.getPlaceLongitude());
                    createOrderCommand.setEndPlacePOIId(placeDTO.getPoiId());
                    this.endPlace = placeDTO;
                }
            }
        }
        // Runs for every result that carries data; once both places are set it reloads the price
        // and redraws the route.
        this.refreshPlaceInfo();
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 加载业务
    public void loadBusiness() {
        // getBusinessList runs synchronously (no scheduler), so businessList already reflects its
        // response when the check below runs.
        this.getBusinessList();
        this.wheelView.setCyclic(false);
        List<String> list = new ArrayList<>();
        this.wheelView.setTextSize(20);
        this.wheelView.setCyclic(false);
        this.wheelView.setLineSpacingMultiplier(2);
        this.wheelView.setItemsVisibleCount(5);
        this.wheelView.setDividerType(WheelView.DividerType.FILL);
        // With no businesses the picker stays hidden and selectBusiness keeps its previous value,
        // null if none was ever loaded.
        if (CollectionUtils.isEmpty(this.businessList)) {
            this.businessWrapper.setVisibility(View.GONE);
            ToastUtils.showShort("当前城市没有开通业务，请联系客服");
        } else {
            for (Business business : this.businessList) {
                list.add(business.getName());
            }
            this.wheelView.setAdapter(new ArrayWheelAdapter(list));
            // Picking an item selects the business at the same index and closes the picker.
            this.wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    Business business = businessList.get(index);
                    initShowSelectedBusiness(business);
                    businessWrapper.setVisibility(View.GONE);
                }
            });
            // The first business becomes the default each time the list loads, which replaces any
            // earlier choice.
            Business business = this.businessList.get(0);

            this.initShowSelectedBusiness(business);
        }
    }


    /**
     * Sets the business sent with the price request and the order, and shows its name.
     */
    public void initShowSelectedBusiness(Business business) {
        this.selectBusiness = business;
        businessName.setText(this.selectBusiness.getName());
    }


    public void getBusinessList() {
        Observable<Map<String, String>> result = Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Throwable {
                Map<String, Object> params = new HashMap<>();
                // The request filters the list with a businessTag of 1000.
                params.put("businessTag", 1000);
                LogUtils.i(MGsonUtil.gson.toJson(params));
                LogUtils.i(Url.BASE_DOMAIN + Url.BUSINESS_LIST);
                String response = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.BUSINESS_LIST, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
                LogUtils.i(response);
                // Only a successful response is emitted, followed by onComplete. Failures reach
                // onError as a toast carrying the server message.
                if (OkHttpUtils.isSuccess(response)) {
                    Map<String, String> data = new HashMap<>();
                    data.put("businessData", response);
                    emitter.onNext(data);
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(new Exception(OkHttpUtils.getMsg(response)));
                }
            }
        });
        // 回调信息
        result.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                Type type = new TypeToken<List<Business>>() {
                }.getType();
                List<Business> businessList = OkHttpUtils.getResponseData(((Map<String, String>) o).get("businessData"), type);
                // An empty list leaves the previous businessList in place; only a non-empty list
                // replaces it.
                if (CollectionUtils.isEmpty(businessList)) {
                    ToastUtils.showShort("当前城市没有开放业务，请联系客服");
                } else {
                    MainFragment.this.businessList = businessList;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 点击跃动
    public void jumpPoint(final Marker marker) {
        // Drops the marker from 100 screen pixels above its position back onto it with a bounce
        // over 1500 ms, redrawing about every 16 ms on this thread's Handler.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        // Negative y is upward on screen, so the start point is 100 px above the marker, converted
        // back to map coordinates.
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Elapsed time over 1500 ms gives the animation fraction, which the bounce
                // interpolator reshapes.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                // Linear blend between the raised start and the real position: at t = 0 the marker
                // is at startLatLng, at t = 1 on markerLatlng, and at t = 0.5 halfway between.
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // A new frame is scheduled until the interpolated value reaches 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    // 点击自动定位
    @OnClick(R.id.relocateBtn)
    public void relocateAction() {
        // Animates to the latest fix at zoom 17 with no tilt or rotation. It does nothing before
        // any fix exists.
        if (this.mAMapLocation != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(this.mAMapLocation.getLatitude(), this.mAMapLocation.getLongitude()), 17, 0, 0));
            this.aMap.animateCamera(cameraUpdate);
        }
    }

    @OnClick(R.id.paotuiBtn)
    public void gotoPaotui() {
        Intent intent = new Intent();
        intent.setClass(getContext(), PaotuiActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.cusPhoneBtn)
    public void cusPhone() {
        callCustomerService();
    }

    /**
     * Shows each place or a prompt in its input. Once both are set, it loads the price and draws
     * the route, both of which read coordinates from createOrderCommand.
     */
    public void refreshPlaceInfo() {
        if (this.startPlace != null) {
            this.startPlaceInput.setText(this.startPlace.getPlace());
        } else {
            this.startPlaceInput.setText("请选择出发地点");
        }
        if (this.endPlace != null) {
            this.endPlaceInput.setText(this.endPlace.getPlace());
        } else {
            this.endPlaceInput.setText("请选择目的地");
        }
        if (this.startPlace != null && this.endPlace != null) {
            this.loadPreOrderMoney();
            this.showDriverLine();
        }

    }

    public void callCustomerService() {
        // Asks for confirmation before opening the dialer.
        new AlertDialog.Builder(getContext())
                .setTitle("是否联系客服")
                .setMessage("电话：0000-0000000")
                .setPositiveButton("确认", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                intent.setAction(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + "0000-0000000");
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }).show();
    }

    public void showDriverLine() {
        // A new RouteSearch and listener are made on every call; the result arrives asynchronously
        // in onDriveRouteSearched.
        routeSearch = new RouteSearch(this.getContext());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Clearing removes every overlay, including the driver markers from
                // initNearbyDriver, before anything is drawn.
                aMap.clear();// 清理地图上的所有覆盖物
                // Only error code 1000 is treated as success; any other code is shown in a toast.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            mDriveRouteResult = result;
                            // Only the first returned path is drawn.
                            final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                            if (drivePath == null) {
                                return;
                            }

                            // Location updates stop once a route is drawn, so later fixes no
                            // longer move the start place or change the city.
                            mLocationClient.stopLocation();
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    getContext(), aMap, drivePath,
                                    mDriveRouteResult.getStartPos(),
                                    mDriveRouteResult.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            // Removing before adding keeps the overlay's own markers and lines
                            // from being added twice.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            // The camera is fitted so the whole route is visible.
                            drivingRouteOverlay.zoomToSpan();

                        } else if (result != null && result.getPaths() == null) {
                            ToastUtils.showShort(R.string.no_result);
                        }

                    } else {
                        ToastUtils.showShort(R.string.no_result);
                    }
                } else {
                    ToastUtils.showShort(errorCode);
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

            }


        });
        // Coordinates come from createOrderCommand, not from startPlace and endPlace, so both must
        // have been copied into the command first.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(this.createOrderCommand.getStartPlaceLatitude().doubleValue(), this.createOrderCommand.getStartPlaceLongitude().doubleValue()),
                new LatLonPoint(this.createOrderCommand.getEndPlaceLatitude().doubleValue(), this.createOrderCommand.getEndPlaceLongitude().doubleValue())
        );
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 18, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    // 加载预约金额
    public void loadPreOrderMoney() {
        // selectBusiness must be set before this runs; the price request carries its business code
        // along with the whole command.
        this.createOrderCommand.setBusinessCode(this.selectBusiness.getBusinessCode());
        // The post is made on the calling thread and the label is updated directly from its
        // response.
        String response = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.PRE_ORDER_MONEY, MGsonUtil.gson.toJson(this.createOrderCommand), OkHttpUtils.getBaseHeaders());
        LogUtils.i(response);
        if (OkHttpUtils.isSuccess(response)) {
            // Only a successful response with an "estimatedPrice" key changes the label; otherwise
            // the previous price stays shown.
            Map<String, String> data = OkHttpUtils.getResponseData(response, Map.class);
            if (data != null && data.containsKey("estimatedPrice")) {
                this.preOrderMoneyShow.setText(String.valueOf(data.get("estimatedPrice")));
            }
        } else {
            ToastUtils.showShort(OkHttpUtils.getMsg(response));
        }
    }

    private void getCityCode() {
        // Returns without a request while no city name has arrived from a fix.
        if (this.cityName != "" && this.cityName != null) {
            // This Handler is bound to the looper of the thread that calls getCityCode, so the
            // response is handled there and not on the worker thread.
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Bundle reply = msg.getData(); //获得服务器返回数据
                    String cityData = reply.getString("cityData");
                    Map<String, String> data = OkHttpUtils.getResponseData(cityData, Map.class);
                    String cityCode = data.get("cityCode");
                    // Stores the code that onLocationChanged checks, which stops further city-code
                    // requests.
                    if (cityCode != "") {
                        Hawk.put("CityCode", cityCode);
                    }
                }
            };
            Runnable task = new Runnable() {
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("cityName", cityName);
                    LogUtils.i(MGsonUtil.gson.toJson(params));
                    String response = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.GET_CITY_CODE, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
                    LogUtils.i(response);
                    if (OkHttpUtils.isSuccess(response)) {
                        Message msg = new Message(); //创建message对象
                        Bundle data = new Bundle(); //创建bundle对象用于保存要发给主线程的数据
                        data.putString("cityData", response);
                        msg.setData(data); //将信息打包到message中
                        handler.sendMessage(msg); //将message发送到绑定的handler中进行处理
                    } else {
                        ToastUtils.showShort(OkHttpUtils.getMsg(response));
                    }
                }
            };
            // The network call runs on a new thread, and only a successful response is passed back
            // to the handler.
            new Thread(task).start();
        }
    }


    private void initNearbyDriver() {
        // Needs a fix for the query centre; without one only a toast is shown.
        if (mAMapLocation == null) {
            ToastUtils.showShort("当前定位不稳定，请检查");
            return;
        }
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle reply = msg.getData(); //获得服务器返回数据
                String driverData = reply.getString("driverData");
                Type type = new TypeToken<List<Map<String, Object>>>() {
                }.getType();
                // Driver entries are read from the response records as generic maps.
                List<Map<String, Object>> driverList = OkHttpUtils.getResponseRecords(driverData, type);
                if (!CollectionUtils.isEmpty(driverList)) {
                    for (Map<String, Object> driverMarker : driverList) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.draggable(false);//设置Marker不可拖动
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.ic_marker_driver)));
                        markerOptions.setFlat(true);
                        if (driverMarker.get("location") != null) {
                            // "location" holds "longitude,latitude", so the parts are swapped for
                            // LatLng. For example "116.4,39.9" gives LatLng(39.9, 116.4). Entries
                            // without a location are skipped.
                            String[] location = driverMarker.get("location").toString().split(",");
                            markerOptions.position(new LatLng(Double.valueOf(location[1]), Double.valueOf(location[0])));
                            aMap.addMarker(markerOptions);
                        }
                    }
                }
            }
        };
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // 获取当前在线的车辆司机
                Map<String, Object> params = new HashMap<>();
                // The centre for the marker request is sent as "longitude,latitude".
                params.put("center", mAMapLocation.getLongitude() + "," + mAMapLocation.getLatitude());
                LogUtils.e(params);
                LogUtils.e(Url.BASE_DOMAIN + Url.DRIVER_NEARBY);
                LogUtils.e(OkHttpUtils.getBaseHeaders());
                String response = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.DRIVER_NEARBY, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
                Map<String, Object> params1 = new HashMap<>();
                // A second request sends the centre as "latitude,longitude"; its response is not
                // read.
                params1.put("center", mAMapLocation.getLatitude() + "," + mAMapLocation.getLongitude());
                OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.DRIVER_NEARBY_LIST, GsonUtils.toJson(params1), OkHttpUtils.getBaseHeaders());
                if (OkHttpUtils.isSuccess(response)) {
                    Message msg = new Message(); //创建message对象
                    Bundle data = new Bundle(); //创建bundle对象用于保存要发给主线程的数据
                    data.putString("driverData", response);
                    msg.setData(data); //将信息打包到message中
                    handler.sendMessage(msg); //将message发送到绑定的handler中进行处理
                    return;
                } else {
                    ToastUtils.showShort(OkHttpUtils.getMsg(response));
                }
            }
        };
        new Thread(task).start();
    }

    // 修改定位信息查询
    private String positionInfo;

    /**
     * Waits three seconds on a background thread, then reapplies the latest fix as the start place
     * if its POI name differs from positionInfo.
     */
    private void updatePositionInfo() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (mAMapLocation != null && positionInfo != mAMapLocation.getPoiName()) {
                    positionInfo = mAMapLocation.getPoiName();
                    firstInitStartPlace();
                }
            }
        };
        new Thread(task).start();
    }
}
