/*
 * Shows the details of one ride order and offers the actions that fit it. On create, initOrderVO
 * resolves the order from the launching intent. It either fetches it by order number or reads a
 * JSON OrderVO directly. initPageData then fills the text views and fee list, syncPageAction picks
 * which action panel to reveal from the order type and status, and showDriverLine asks the map
 * route service for a driving path drawn when the callback arrives. The fields orderVO, orderNo
 * and driverPhone are shared state that the click handlers read later, so they must be set before
 * any button can be used. The map view is given each lifecycle callback so it can manage its own
 * resources.
 */
package com.bratator.user.activity.order;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hutool.core.util.NumberUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.adapter.order.OrderFeeAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.enums.order.OrderStatusEnum;
import com.bratator.user.enums.order.OrderTypeEnum;
import com.bratator.user.enums.socket.WebSocketTagEnum;
import com.bratator.user.model.dto.order.Order;
import com.bratator.user.model.dto.order.OrderFee;
import com.bratator.user.model.dto.order.OrderPlace;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.overlay.DrivingRouteOverlay;
import com.bratator.user.utils.DateUtil;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

// 订单详情

public class OrderDetailActivity extends BaseActivity {
    /**
     * Hidden in onCreate and shown by syncPageAction only for a real-time order in the NO_PAY
     * status.
     */
    @BindView(R.id.payActionWrapper)
    ConstraintLayout payActionWrapper;

    @BindView(R.id.pageTitle)
    TextView pageTitle;

    @BindView(R.id.orderNoShow)
    TextView orderNoShow;
    @BindView(R.id.orderTypeShow)
    TextView orderTypeShow;
    @BindView(R.id.orderStartPlaceShow)
    TextView orderStartPlaceShow;
    @BindView(R.id.orderEndPlaceShow)
    TextView orderEndPlaceShow;

    @BindView(R.id.orderMoneyShow)
    TextView orderMoneyShow;

    @BindView(R.id.createOrder)
    Button createOrder;

    private MapView mapView;

    private AMap aMap;

    @BindView(R.id.userAvatar)
    ImageView userAvatar;
    @BindView(R.id.userGroupShow)
    TextView userGroupShow;

    /**
     * Set by initPageData from the driver info. It keeps its previous value when that lookup
     * throws, and callDriver dials whatever it holds.
     */
    String driverPhone;

    /**
     * Hidden in onCreate and shown by syncPageAction only for a real-time order in the NO_COMMENT
     * status.
     */
    @BindView(R.id.commentWrapper)
    ConstraintLayout commentWrapper;
    @BindView(R.id.commentText)
    EditText commentText;
    @BindView(R.id.orderCommentRate)
    MaterialRatingBar orderCommentRate;

    /**
     * Fills the screen from orderVO after initOrderVO has tried to resolve it. It calls finish
     * instead of drawing when the order or its place is missing, and onCreate detects that through
     * isFinishing.
     */
    private void initPageData() {
        initOrderVO();
        // Without an order and its place there is nothing to show: the screen closes.
        if (orderVO == null || orderVO.getOrder() == null || orderVO.getOrderPlace() == null) {
            finish();
            return;
        }
        OrderPlace orderPlace = orderVO.getOrderPlace();
        Order order = orderVO.getOrder();
        orderStartPlaceShow.setText(orderPlace.getStartPlaceName());
        orderEndPlaceShow.setText(orderPlace.getEndPlaceName());
        // In the branch that reads a JSON OrderVO, orderNo comes from a separate extra, so it may
        // be null here even when the order itself is present.
        orderNoShow.setText(orderNo);
        userGroupShow.setText("普通用户");
        // The numeric type is turned into a string before lookup. Only NOW and ORDER write text,
        // so any other type leaves the layout's default text.
        switch (OrderTypeEnum.of(String.valueOf(order.getOrderType()))) {
            case NOW:
                orderTypeShow.setText("实时 立即出发");
                break;
            case ORDER:
                // If the reservation time cannot be formatted, the exception is only printed and
                // the type label stays at its layout default.
                try {
                    orderTypeShow.setText("预约 " + DateUtil.getStringDate(order.getOrderTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // 初始化费用列表
        initOrderFeeList(orderVO.getOrderFeeList());
        // The amount shown is the order's original money, not a sum computed from the fee list.
        orderMoneyShow.setText(order.getOriginalOrderMoney().toString());

        // 初始化司机数据
        try {
            // An order without driver info makes getDriverInfo return null. The resulting
            // exception is caught, so the screen still opens but driverPhone is left unset.
            driverPhone = orderVO.getDriverInfo().getWorkPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list returns before any adapter is attached, so the fee list view simply
     * stays empty.
     */
    public void initOrderFeeList(List<OrderFee> orderFeeList) {
        if (CollectionUtils.isEmpty(orderFeeList)) {
            return;
        }

        OrderFeeAdapter orderFeeAdapter = new OrderFeeAdapter(orderFeeList, this);
        orderFeeListView.setAdapter(orderFeeAdapter);
    }

    /**
     * Shared state set by initOrderVO. Every click handler reads it later to identify or serialize
     * the order.
     */
    OrderVO orderVO;
    String orderNo;

    /**
     * Both this card and feeScrollView have their heights animated together by showOrderFeeList.
     */
    @BindView(R.id.bottomCardWrapper)
    ConstraintLayout bottomCardWrapper;
    @BindView(R.id.feeScrollView)
    ConstraintLayout feeScrollView;
    @BindView(R.id.orderFeeListView)
    ListView orderFeeListView;

    /**
     * Chooses one of three sources in this priority: an "orderNo" extra, then a pushed pay-pending
     * message, then a JSON OrderVO extra. Every failure path returns early, either leaving orderVO
     * null or leaving it incomplete. initPageData then finishes the screen in either case.
     */
    private void initOrderVO() {
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        String intentOrderNo = intent.getStringExtra("orderNo");
        if (!StringUtils.isEmpty(intentOrderNo)) {
            // 根据orderNo获取订单详情
            orderNo = intentOrderNo;
            // 发送get请求 查询订单信息
            String url = Url.BASE_DOMAIN + Url.ORDER_DETAIL + orderNo;
            // The response body comes back as a string from this call, so the order is ready as
            // soon as this method returns.
            String response = OkHttpUtils.get(url, null, OkHttpUtils.getBaseHeaders());
            if (!OkHttpUtils.isSuccess(response)) {
                ToastUtils.showShort(OkHttpUtils.getMsg(response));
                return;
            }
            // The response may parse but still lack an order or place. orderVO is already assigned
            // by then, which is why initPageData repeats the same null checks.
            orderVO = OkHttpUtils.getResponseData(response, OrderVO.class);
            LogUtils.e(orderVO);
            if (orderVO == null || orderVO.getOrder() == null || orderVO.getOrderPlace() == null) {
                ToastUtils.showShort("订单信息异常");
                return;
            }
        } else if (!StringUtils.isEmpty(from) && from.equals(WebSocketTagEnum.USER_NEED_PAY_ORDER.getCode())) {
            // 代表后台推送 订单待支付
            String orderInfo = intent.getStringExtra("orderVO");
            // The pushed "orderVO" extra is parsed as a bare Order only to get its order number.
            // The full detail is then fetched again, exactly as in the first branch.
            Order intentOrder = OkHttpUtils.getResponseData(orderInfo, Order.class);

            if (intentOrder == null || StringUtils.isEmpty(intentOrder.getOrderNo())) {
                // 订单信息有问题
                return;
            }
            orderNo = intentOrder.getOrderNo();
            // 发送get请求 查询订单信息
            String url = Url.BASE_DOMAIN + Url.ORDER_DETAIL + orderNo;
            String response = OkHttpUtils.get(url, null, OkHttpUtils.getBaseHeaders());
            if (!OkHttpUtils.isSuccess(response)) {
                ToastUtils.showShort(OkHttpUtils.getMsg(response));
                return;
            }
            orderVO = OkHttpUtils.getResponseData(response, OrderVO.class);
            LogUtils.e(orderVO);
            if (orderVO == null || orderVO.getOrder() == null || orderVO.getOrderPlace() == null) {
                ToastUtils.showShort("订单信息异常");
                return;
            }
        } else {
            // 直接传过来的orderVO信息
            String intentOrderVOData = intent.getStringExtra("orderVO");
            LogUtils.i("接收到的原始数据" + intentOrderVOData);
            // The TypeToken yields the plain OrderVO type here. A null or empty extra makes Gson
            // return null, which the check below turns into a toast.
            Type orderVOType = new TypeToken<OrderVO>() {
            }.getType();
            OrderVO intentOrderVO = MGsonUtil.gson.fromJson(intentOrderVOData, orderVOType);
            if (intentOrderVO == null) {
                ToastUtils.showShort("订单信息异常");
                return;
            }

            orderVO = intentOrderVO;
            // This branch trusts the passed object as-is and never asks the server for fresher
            // data.
            orderNo = intent.getStringExtra("orderNo");
        }
    }

    /**
     * Gets the AMap once and reuses it afterwards. The location style draws the accuracy circle
     * fully transparent with a 2000 ms interval. The location layer is then switched off, so the
     * style only matters if location display is enabled later.
     */
    public void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(false);
    }

    /**
     * The order matters here. setContentView comes before ButterKnife.bind so the bound views
     * exist. mapView.onCreate runs before initMap calls getMap. initPageData fills orderVO before
     * syncPageAction and showDriverLine read it, or finishes the screen when there is no order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在布局文件中，初始化地图View控件

        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        setContentView(R.layout.activity_order_detail);
        initHawk(this);
        ButterKnife.bind(this);

        // The map view is looked up directly rather than bound, and it must receive onCreate
        // before getMap is called in initMap.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        initPageData();
        // Without this return, syncPageAction and showDriverLine would dereference a null or
        // incomplete orderVO.
        if (isFinishing()) {
            return;
        }
        // All three action areas start hidden. syncPageAction then reveals at most one of them,
        // depending on the order type and status.
        payActionWrapper.setVisibility(View.GONE);
        commentWrapper.setVisibility(View.GONE);
        cancelOrderBtn.setVisibility(View.GONE);
        syncPageAction();

        initMap();
        showDriverLine();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to the map view so it can pause, resume, save and
        // free its rendering resources.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @OnClick(R.id.createOrder)
    public void createOrder() {
        // Calls finishAll before opening MainActivity, so the user lands back on the main screen
        // to place a new order.
        finishAll();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * The comment panel always starts hidden here. Reservation orders hide the new-order button
     * and show the cancel button only when the status equals ACCEPTED. Real-time orders change the
     * title and panels only for the statuses listed. Any other status keeps the default title and
     * a visible new-order button.
     */
    public void syncPageAction() {
        commentShowWrapper.setVisibility(View.GONE);
        Order order = orderVO.getOrder();
        if (order == null) {
            ToastUtils.showShort("订单信息异常");
            return;
        }
        if (OrderTypeEnum.of(String.valueOf(order.getOrderType())) == OrderTypeEnum.ORDER) {
            // 代表是预约单 则判断是否是已接单状态 然后提供一个取消的按钮
            createOrder.setVisibility(View.GONE);

            // NumberUtil.compare returns 0 only when both numbers are equal. For example, a status
            // equal to ACCEPTED's code shows the button, and any other status leaves it hidden.
            if (NumberUtil.compare(order.getOrderStatus(), OrderStatusEnum.ACCEPTED.getCode()) == 0) {
                // 提供订单取消按钮
                cancelOrderBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // 代表是实时订单
            switch (OrderStatusEnum.of(order.getOrderStatus())) {
                // DEFAULT is treated as an invalid status. The screen stays as initialised, with a
                // warning toast.
                case DEFAULT:
                    ToastUtils.showShort("订单状态异常");
                    return;
                case NO_PAY:
                    // 待支付 则隐藏下单按钮 显示支付按钮
                    pageTitle.setText("待支付");

                    createOrder.setVisibility(View.GONE);
                    payActionWrapper.setVisibility(View.VISIBLE);
                    return;
                case NO_COMMENT:
                    pageTitle.setText("待评价");

                    createOrder.setVisibility(View.GONE);
                    commentWrapper.setVisibility(View.VISIBLE);
                    return;
                case CLOSE:
                    pageTitle.setText("已关闭");
                    return;
            }
        }
    }

    @BindView(R.id.cancelOrderBtn)
    Button cancelOrderBtn;

    /**
     * Opens the cancel-reason screen with request code 100. The outcome comes back through
     * onActivityResult.
     */
    @OnClick(R.id.cancelOrderBtn)
    public void cancelOrder() {
        // 取消订单
        // 跳转到订单取消原因页面
        Intent callIntent = new Intent();
        callIntent.setClass(this, OrderCancelActivity.class);
        callIntent.putExtra("orderNo", orderNo);
        startActivityForResult(callIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the result intent's action is checked, not the request or result code. Any returned
        // intent carrying the "order_canceled" action closes this screen.
        if (data != null && "order_canceled".equals(data.getAction())) {
            // 如果是订单取消页面过来的
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clicking the comment panel submits the comment. A rating of 0, such as an untouched bar, is
     * raised to one star first, so the server always receives a starLevel of at least 1.
     */
    @OnClick(R.id.commentShowWrapper)
    public void doSubmitComment() {
        // The BigDecimal is built from the float rating. For example, 3.5 becomes exactly 3.5,
        // since half-star values are exact in binary.
        BigDecimal rate = new BigDecimal(orderCommentRate.getRating());
        if (rate.compareTo(BigDecimal.ZERO) <= 0) {
            orderCommentRate.setRating(1);
            rate = new BigDecimal(orderCommentRate.getRating());
        }
        Map<String, Object> userComment = new HashMap<>();
        userComment.put("orderNo", orderNo);
        userComment.put("starLevel", rate);
        userComment.put("commentText", String.valueOf(commentText.getText()));
        LogUtils.i(MGsonUtil.gson.toJson(userComment));

        String url = Url.BASE_DOMAIN + Url.ORDER_COMMENT;
        LogUtils.i(url);
        // The request is posted with the base headers. On failure the server's message is shown
        // and the panel stays open so the user can retry.
        String response = OkHttpUtils.postJson(url, GsonUtils.toJson(userComment), OkHttpUtils.getBaseHeaders());
        LogUtils.i(response);
        if (!OkHttpUtils.isSuccess(response)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(response));
            return;
        }

        ToastUtils.showShort("评价成功");
        // After a successful submit the panel is hidden and the screen closes. The order is not
        // reloaded.
        hideComment();
        finish();
    }

    /**
     * mDriveRouteResult holds the last route result that had at least one path. routeSearch is
     * replaced on every call to showDriverLine.
     */
    DriveRouteResult mDriveRouteResult;
    RouteSearch routeSearch;

    // 显示出发地到目的地的驾车路径
    public void showDriverLine() {
        // The listener reacts only to driving results. The bus, walk and ride callbacks are left
        // empty because only a driving query is sent.
        routeSearch = new RouteSearch(this);
        RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
            // 路径规划结果回调
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // Overlays are cleared before the result is checked, so a failed search leaves an
                // empty map.
                aMap.clear();// 清理地图上的所有覆盖物
                // 1000 表示查询成功
                if (errorCode == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        // A result with an empty path list shows neither a route nor a message.
                        if (driveRouteResult.getPaths().size() > 0) {
                            mDriveRouteResult = driveRouteResult;
                            // 只取查询路线的第一条
                            final DrivePath drivePath = mDriveRouteResult.getPaths()
                                    .get(0);
                            if (drivePath == null) {
                                return;
                            }
                            // The overlay uses the start and target positions echoed in the
                            // result, not the order place read earlier.
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    OrderDetailActivity.this, aMap, drivePath,
                                    mDriveRouteResult.getStartPos(),
                                    mDriveRouteResult.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);// 去除途经点标志
                            drivingRouteOverlay.setIsColorfulline(true);// 是否使用颜色标记路段交通情况
                            // The overlay is cleared and then added, so calling this again would
                            // not stack duplicate polylines from the same overlay.
                            drivingRouteOverlay.removeFromMap();// 删除previous的图层点
                            drivingRouteOverlay.addToMap(); // 将路线规划的结果展示到地图上
                            drivingRouteOverlay.zoomToSpan(); // 自动缩放展示路线
                        } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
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
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        };
        routeSearch.setRouteSearchListener(routeSearchListener);

        // 设置出发地和目的地
        OrderPlace orderPlace = orderVO.getOrderPlace();
        // LatLonPoint takes latitude first, then longitude. The place coordinates are boxed
        // numbers converted with doubleValue, so a missing coordinate would throw here.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(
                orderPlace.getStartPlaceLatitude().doubleValue(),
                orderPlace.getStartPlaceLongitude().doubleValue()), new LatLonPoint(
                orderPlace.getEndPlaceLatitude().doubleValue(),
                orderPlace.getEndPlaceLongitude().doubleValue()));

        // 发送请求 计算路线
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 18, null, null, "");
        // The search runs asynchronously, and the route appears only when onDriveRouteSearched
        // fires.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @OnClick(R.id.orderComplainBtn)
    public void gotoOrderComplain() {
        Intent intent = new Intent();
        intent.setClass(this, OrderComplainActivity.class);
        // The whole order is passed to the complaint screen as JSON, serialized with the same Gson
        // instance used to read it in initOrderVO.
        intent.putExtra("orderVO", MGsonUtil.gson.toJson(orderVO));
        startActivity(intent);
    }

    /**
     * Tracks whether the fee area is expanded. It flips on every showOrderFeeList click.
     */
    boolean orderFeeLarge = false;

    @OnClick(R.id.moreFee)
    public void showOrderFeeList() {
        // The collapsed targets are 250 dp and 100 dp, converted to pixels for the device. The
        // expanded targets, 1200 and 700, are used as raw pixel values. So the first click grows
        // the card and fee area, and the next click shrinks them back.
        int orderDetailHeight = SizeUtils.dp2px(250);
        int feeScrollHeight = SizeUtils.dp2px(100);
        if (!orderFeeLarge) {
            orderDetailHeight = 1200;
            feeScrollHeight = 700;

            orderFeeLarge = true;
        } else {
            orderFeeLarge = false;
        }

        // Each animation starts from the view's current measured height. That lets a click during
        // a running animation continue from wherever the view is.
        ValueAnimator orderDetailAnimator = ValueAnimator.ofInt(bottomCardWrapper.getMeasuredHeight(), orderDetailHeight);
        orderDetailAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the height into the layout params. Setting them again triggers
                // a new layout pass.
                int curHeight = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams para = bottomCardWrapper.getLayoutParams();
                para.height = curHeight;
                bottomCardWrapper.setLayoutParams(para);
            }
        });

        ValueAnimator feeDetailAnimator = ValueAnimator.ofInt(feeScrollView.getMeasuredHeight(), feeScrollHeight);
        feeDetailAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curHeight = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams para = feeScrollView.getLayoutParams();
                para.height = curHeight;
                feeScrollView.setLayoutParams(para);
            }
        });
        // Both animators run for 300 ms and start together, so the card and the fee area resize in
        // step.
        feeDetailAnimator.setDuration(300);
        orderDetailAnimator.setDuration(300);
        orderDetailAnimator.start();
        feeDetailAnimator.start();
    }

    @OnClick(R.id.driverCall)
    public void callDriver() {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + driverPhone));
        startActivity(dialIntent);
    }

    @BindView(R.id.commentShowWrapper)
    ConstraintLayout commentShowWrapper;

    /**
     * Both the comment text and the comment button open the same panel. hideComment closes it and
     * is also called after a successful submit.
     */
    @OnClick({R.id.commentTextClick, R.id.commentClick})
    public void showComment() {
        // 显示评价面板
        commentShowWrapper.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.commentCancel)
    public void hideComment() {
        commentShowWrapper.setVisibility(View.GONE);
    }

    @OnClick(R.id.back)
    public void back() {
        // Closes this screen without reloading anything, returning to whichever screen is below
        // it.
        finish();
    }
}
