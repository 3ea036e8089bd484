/*
 * Shows an unpaid order and lets the user pay it by WeChat, Alipay or account balance, optionally
 * after applying a coupon. onCreate resolves an order number from the launching intent and fetches
 * the order detail into orderVO. initPageData then fills the views and orderMoney from it, and a
 * chosen coupon in onActivityResult replaces orderVO and redraws. Each payment path posts orderNo
 * with its own payType to the same pay URL: WeChat then starts a status poll, Alipay reports back
 * through mHandler, and balance payment moves on as soon as the request succeeds. Each path, once
 * it sees success, opens OrderDetailActivity with orderNo and finishes this screen, while two
 * broadcast receivers are registered in onCreate and onResume and released in onPause and
 * onDestroy.
 */
package com.bratator.user.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.adapter.order.OrderFeeAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.enums.order.OrderTypeEnum;
import com.bratator.user.enums.socket.WebSocketTagEnum;
import com.bratator.user.model.dto.coupon.UserCouponDTO;
import com.bratator.user.model.dto.order.Order;
import com.bratator.user.model.dto.order.OrderFee;
import com.bratator.user.model.dto.order.OrderPlace;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.model.model.recharge.PayResult;
import com.bratator.user.receivers.OrderOfflinePayReceiver;
import com.bratator.user.receivers.OrderOnLinePayReceiver;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInPayActivity extends BaseActivity {

    /**
     * Set by initOrderVO; it is the key sent with every pay, detail and redirect request on this
     * screen.
     */
    String orderNo;
    /**
     * Holds the last fetched order detail; the coupon response and each poll tick replace it.
     */
    OrderVO orderVO;

    /**
     * Lets other code reach the live screen through getInstance; onDestroy clears it only if it
     * still points at this object, so a newer screen's reference survives an older one's teardown.
     */
    public static Activity instance;//将此activity静态化
    /**
     * Filled by initPageData from the driver info and used to build the dial URI in callDriver.
     */
    String driverPhone;

    @BindView(R.id.couponTitleShow)
    TextView couponTitleShow;

    @BindView(R.id.payChannelWrapper)
    ConstraintLayout payChannelWrapper;

    /**
     * Tapping the overlay itself hides it again; showOnlinePay is what makes it visible.
     */
    @OnClick(R.id.payChannelWrapper)
    public void payChannelWrapperHide() {
        payChannelWrapper.setVisibility(View.GONE);
    }

    @BindView(R.id.orderNoShow)
    TextView orderNoShow;
    @BindView(R.id.userAvatar)
    ImageView userAvatar;
    @BindView(R.id.orderTypeShow)
    TextView orderTypeShow;
    @BindView(R.id.orderStartPlaceShow)
    TextView orderStartPlaceShow;
    @BindView(R.id.orderEndPlaceShow)
    TextView orderEndPlaceShow;
    @BindView(R.id.orderMoneyShow)
    TextView orderMoneyShow;
    @BindView(R.id.orderFeeListView)
    ListView orderFeeListView;
    @BindView(R.id.userGroupShow)
    TextView userGroupShow;

    /**
     * Copies orderVO into the views and stores the original order money as orderMoney, which
     * gotoSelectCouponPage passes on. It expects orderVO, its order, place and driver info to be
     * non-null, and it runs again after a coupon is applied.
     */
    private void initPageData() {

        OrderPlace orderPlace = orderVO.getOrderPlace();
        Order order = orderVO.getOrder();
        List<OrderFee> orderFeeList = orderVO.getOrderFeeList();

        orderStartPlaceShow.setText(orderPlace.getStartPlaceName());
        orderEndPlaceShow.setText(orderPlace.getEndPlaceName());
        orderNoShow.setText(orderNo);
        userGroupShow.setText("普通用户");

        // The numeric order type is turned into a string for OrderTypeEnum.of; only NOW and ORDER
        // set a label, any other constant leaves orderTypeShow as it was.
        switch (OrderTypeEnum.of(String.valueOf(order.getOrderType()))) {
            case NOW:
                orderTypeShow.setText("实时 立即出发");
                break;
            case ORDER:
                orderTypeShow.setText("预约 预约时间");
                break;
        }

        // toString keeps the server's scale, so 25.5 shows as 25.5 and 25.50 as 25.50.
        orderMoneyShow.setText(order.getOriginalOrderMoney().toString());
        orderMoney = order.getOriginalOrderMoney();
        driverPhone = orderVO.getDriverInfo().getWorkPhone();
        // The adapter is set only for a non-empty list; a null or empty fee list leaves the
        // ListView as it was.
        if (!CollectionUtils.isEmpty(orderFeeList)) {
            OrderFeeAdapter adapter = new OrderFeeAdapter(orderFeeList,this);
            orderFeeListView.setAdapter(adapter);
        }

    }

    /**
     * Prefers the orderNo extra; when it is null or empty, the orderVO extra is parsed as an Order
     * response and its number used. Then the detail is fetched and parsed into orderVO. Each
     * failure shows a toast and returns early, leaving orderVO null or incomplete, which onCreate
     * treats as a reason to finish.
     */
    private void initOrderVO() {


        Intent intent = this.getIntent();
        String param = intent.getStringExtra("orderNo");

        if (param == null || param.equals("")) {
            final String orderVOStr = intent.getStringExtra("orderVO");
            Order order = OkHttpUtils.getResponseData(orderVOStr, Order.class);

            if (order==null||order.getOrderNo()==null){
                ToastUtils.showShort("订单信息异常");
                return;
            }
            orderNo = order.getOrderNo();
        } else {
            orderNo = param;
        }

        // Catches an empty order number that passed the null check in the orderVO branch; a
        // non-empty extra never reaches this.
        if (StringUtils.isEmpty(orderNo)) {
            ToastUtils.showShort("订单信息异常");
            return;
        }
        // The order number is appended directly to the detail path, with no query parameters.
        String result = OkHttpUtils.get(Url.BASE_DOMAIN + Url.ORDER_DETAIL + orderNo, null, OkHttpUtils.getBaseHeaders());
        if (!OkHttpUtils.isSuccess(result)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }
        orderVO = OkHttpUtils.getResponseData(result, OrderVO.class);
        LogUtils.e(orderVO);
        if (orderVO == null || orderVO.getOrder() == null || orderVO.getOrderPlace() == null) {
            ToastUtils.showShort("订单信息异常");
            return;
        }

    }

    /**
     * Each receiver is null while not registered; bindBroadCast and unBindBroadCast use that null
     * as the registered flag.
     */
    private OrderOfflinePayReceiver offlinePayReceiver;
    private OrderOnLinePayReceiver onLinePayReceiver;

    /**
     * Registers each receiver only when its field is null, so the calls from both onCreate and
     * onResume register each once. Both listen for the action named by the description of
     * USER_NEED_PAY_ORDER.
     */
    public void bindBroadCast() {
        if (offlinePayReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(WebSocketTagEnum.USER_NEED_PAY_ORDER.getDescription());
            this.offlinePayReceiver = new OrderOfflinePayReceiver();
            registerReceiver(this.offlinePayReceiver, intentFilter);
        }

        if (onLinePayReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(WebSocketTagEnum.USER_NEED_PAY_ORDER.getDescription());
            this.onLinePayReceiver = new OrderOnLinePayReceiver();
            registerReceiver(this.onLinePayReceiver, intentFilter);
        }
    }

    /**
     * Nulling each field after unregistering lets a later bindBroadCast register a fresh receiver
     * and keeps a second unregister from running.
     */
    public void unBindBroadCast() {
        if (offlinePayReceiver != null) {
            unregisterReceiver(this.offlinePayReceiver);
            this.offlinePayReceiver = null;
        }
        if (onLinePayReceiver != null) {
            unregisterReceiver(this.onLinePayReceiver);
            this.onLinePayReceiver = null;
        }
    }

    /**
     * ButterKnife.bind has to run before initPageData, which writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_in_pay);
        instance = this;
        initHawk(this);
        ButterKnife.bind(this);
        initOrderVO();
        // Without an order and its place there is nothing to pay: the screen closes.
        if (orderVO == null || orderVO.getOrder() == null || orderVO.getOrderPlace() == null) {
            finish();
            return;
        }
        initPageData();



        // The channel overlay starts hidden until the online pay button is pressed.
        payChannelWrapper.setVisibility(View.GONE);

        // iwxapi must exist before the WeChat branch of submitOnlinePay calls sendReq.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        bindBroadCast();
    }


    /**
     * Removing all timerHandler callbacks ends any status poll, so no tick runs against a finished
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBindBroadCast();
        timerHandler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindBroadCast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unBindBroadCast();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * ACTION_DIAL only opens the dialer with driverPhone filled in; the user still places the
     * call.
     */
    @OnClick(R.id.phoneBtn)
    public void callDriver() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + driverPhone));
        startActivity(intent);

    }

    @OnClick(R.id.onLinePayBtn)
    public void showOnlinePay() {
        payChannelWrapper.setVisibility(View.VISIBLE);
    }


    /**
     * Each channel's button and text label share one branch. Both branches post orderCode and
     * payType to ORDER_PAY and need a pay entry in the response data; a failed request shows the
     * server message, and a missing pay entry shows a generic error.
     */
    @OnClick({R.id.wechatPayBtn, R.id.wechatPayText, R.id.aliPayBtn, R.id.aliPayText})
    public void submitOnlinePay(View view) {


        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.wechatPayBtn:
            case R.id.wechatPayText:

                params.put("orderCode", orderNo);
                // The WeChat branch sends payType 2000 plus port android; the Alipay branch sends
                // 1000 and no port.
                params.put("payType", "2000");
                params.put("port", "android");
                LogUtils.i(MGsonUtil.gson.toJson(params));
                LogUtils.i(Url.BASE_DOMAIN + Url.ORDER_PAY);
                String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ORDER_PAY, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
                LogUtils.i(result);

                if (!OkHttpUtils.isSuccess(result)) {
                    ToastUtils.showShort(OkHttpUtils.getMsg(result));
                    return;
                }
                // The response data is read as a raw Map so the pay entry can be taken out by key.
                Map<String, Object> resultMap = OkHttpUtils.getResponseData(result, Map.class);
                if (resultMap != null && resultMap.containsKey("pay")) {


                    String orderInfo = String.valueOf(resultMap.get("pay"));

                    Button onLinePayBtn = findViewById(R.id.onLinePayBtn);
                    // The button is disabled only while the request is built and sent, then
                    // enabled again.
                    onLinePayBtn.setEnabled(false);


                    PayReq req = new PayReq();
                    LogUtils.i(orderInfo);
                    // pay is round-tripped through JSON to get a plain Map; each field is cast to
                    // String, so a non-string value from the server throws ClassCastException
                    // here.
                    Map<String, Object> payMap = GsonUtils.fromJson(GsonUtils.toJson(resultMap.get("pay")), Map.class);
                    LogUtils.i(payMap);
                    req.appId = (String) payMap.get("appId");
                    req.partnerId = (String) payMap.get("partnerId");
                    req.prepayId = (String) payMap.get("prepayId");
                    req.nonceStr = (String) payMap.get("nonceStr");
                    req.timeStamp = (String) payMap.get("timeStamp");
                    req.packageValue = (String) payMap.get("packageValue");
                    req.sign = (String) payMap.get("sign");
                    req.extData = "app data"; // optional
                    // sendReq hands the request to WeChat and returns; the outcome is learned only
                    // by the order status poll started next.
                    iwxapi.sendReq(req);
                    onLinePayBtn.setEnabled(true);
                    //支付结束调用获取订单消息来跳转到订单详情界面

                    getOrderStatus();


                } else {
                    ToastUtils.showShort("支付异常，请联系客服");
                    return;
                }


                break;
            case R.id.aliPayBtn:
            case R.id.aliPayText:

                params.put("orderCode", orderNo);
                params.put("payType", "1000");
                LogUtils.i(MGsonUtil.gson.toJson(params));
                LogUtils.i(Url.BASE_DOMAIN + Url.ORDER_PAY);
                String result1 = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ORDER_PAY, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
                LogUtils.i(result1);

                if (!OkHttpUtils.isSuccess(result1)) {
                    ToastUtils.showShort(OkHttpUtils.getMsg(result1));
                    return;
                }
                Map<String, Object> resultMap1 = OkHttpUtils.getResponseData(result1, Map.class);


                if (resultMap1 != null && resultMap1.containsKey("pay")) {
                    // The pay value goes to the Alipay SDK unchanged as the order info string.
                    final String orderInfo = String.valueOf(resultMap1.get("pay"));


                    // payV2 waits for the user to finish, so it runs on a new thread; its result
                    // map returns to the main thread through mHandler, tagged with SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(OrderInPayActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtils.showShort("支付异常，请联系客服");
                    return;
                }

                break;
        }

    }

    IWXAPI iwxapi;
    /**
     * Created during construction, this Handler uses the main looper; it reacts only to
     * SDK_PAY_FLAG messages.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status 9000 leads anywhere; any other status leaves the screen as it
                    // is, with no message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付成功");

                        Intent intent = new Intent();
                        intent.setClass(OrderInPayActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * A final int with a constant initialiser, so mHandler's switch can use it as a case label.
     */
    public final int SDK_PAY_FLAG = 10111;

    /**
     * Asks for confirmation through mShowDialog; only the first listener pays, and both dismiss
     * alertDialog. It posts payType 3000 and, unlike the online channels, takes a successful
     * response as paid and goes straight to the detail page.
     */
    @OnClick({R.id.accountPayBtn})
    public void submitAccountPay() {


        mShowDialog("确定使用余额支付吗？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
                Map<String, String> params = new HashMap<>();

                params.put("orderCode", orderNo);
                params.put("payType", "3000");
                LogUtils.i(MGsonUtil.gson.toJson(params));
                LogUtils.i(Url.BASE_DOMAIN + Url.ORDER_PAY);
                String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ORDER_PAY, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
                LogUtils.i(result);

                if (!OkHttpUtils.isSuccess(result)) {
                    ToastUtils.showShort(OkHttpUtils.getMsg(result));
                    return;
                } else {
                    ToastUtils.showShort("支付成功");

                    Intent intent = new Intent();
                    intent.setClass(OrderInPayActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    finish();
                }


            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();


            }
        });

    }


    /**
     * Every result passes through here whatever its request code. A null data intent makes
     * getSerializableExtra throw, the catch swallows it, selectCoupon stays null and nothing is
     * posted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        UserCouponDTO selectCoupon = null;
        try {
            selectCoupon = (UserCouponDTO) data.getSerializableExtra("selectCoupon");
        } catch (Exception e) {
        }

        if (selectCoupon != null) {

            Map<String, String> params = new HashMap();
            params.put("orderNo", orderVO.getOrder().getOrderNo());
            params.put("userCouponCode", selectCoupon.getUserCouponCode());

            LogUtils.i(MGsonUtil.gson.toJson(params));
            LogUtils.i(Url.BASE_DOMAIN + Url.ORDER_USE_COUPON);
            String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ORDER_USE_COUPON, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
            LogUtils.i(result);
            if (!OkHttpUtils.isSuccess(result)) {
                ToastUtils.showShort(OkHttpUtils.getMsg(result));
                return;
            }
            // The server answers with the recalculated OrderVO; initPageData then redraws every
            // field and refreshes orderMoney from it.
            orderVO = OkHttpUtils.getResponseData(result, new TypeToken<OrderVO>() {
            }.getType());
            // setScale(2) with no rounding mode turns 5 into 5.00, but a value with more decimals,
            // such as 5.125, throws ArithmeticException.
            couponTitleShow.setText("优惠券使用：-" + selectCoupon.getCouponMoney().setScale(2));
            initPageData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends orderMoney as a string and waits for a result with request code 300, which
     * onActivityResult does not check.
     */
    @OnClick(R.id.selectCouponWrapper)
    public void gotoSelectCouponPage() {
        Intent intent = new Intent();
        intent.setClass(this, SelectCouponActivity.class);
        intent.putExtra("money", orderMoney.toString());
        startActivityForResult(intent, 300);
    }

    /**
     * Null until initPageData first runs; each redraw refreshes it from the order's original
     * money.
     */
    BigDecimal orderMoney;

    /** Runs getOrderStatus's polling; onDestroy removes it. */
    final Handler timerHandler = new Handler();

    /**
     * Polls the order every 2000 ms, first run 2 s after the call, on the main looper, replacing
     * orderVO each time. Polling ends when orderStatus equals 5000 (detail page opens, this
     * activity finishes), when the request fails, when the response parses to null, or when the
     * activity is destroyed. A new call replaces the loop that is running.
     */
    public void getOrderStatus() {
        timerHandler.removeCallbacksAndMessages(null);

        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String result = OkHttpUtils.get(Url.BASE_DOMAIN + Url.ORDER_DETAIL + orderNo, null, OkHttpUtils.getBaseHeaders());
                if (!OkHttpUtils.isSuccess(result)) {
                    ToastUtils.showShort(OkHttpUtils.getMsg(result));
                    return;
                }
                orderVO = OkHttpUtils.getResponseData(result, OrderVO.class);
                if (orderVO != null) {
                    // Status 5000 ends the loop; any other status re-posts this same Runnable, so
                    // at most one tick is pending at a time.
                    if (orderVO.getOrder().getOrderStatus() == 5000) {
                        timerHandler.removeCallbacks(this);
                        Intent intent = new Intent();
                        intent.setClass(OrderInPayActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderNo", orderNo);

                        startActivity(intent);

                        finish();
                    } else {
                        timerHandler.postDelayed(this, 2000);
                    }
                }

            }
        }, 2000);//延迟运行，2000为毫秒数
    }

    /**
     * Closes the screen without paying; onPause and onDestroy then release the receivers and any
     * poll.
     */
    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }

    /**
     * Returns null once the last screen to set it has been destroyed.
     */
    public static Activity getInstance() {
        return instance;
    }


}
