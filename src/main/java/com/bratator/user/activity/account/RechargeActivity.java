/*
 * Lets the user pick a preset or typed recharge amount and a payment channel, asks the server to
 * create a recharge order, and launches the matching payment SDK with the returned pay data.
 * togglePayType keeps payType and the two check icons in step. submitRecharge validates the
 * amount, posts amount, payType and port, and branches on payType. Alipay runs payV2 on a worker
 * thread and hands the result to mHandler, while WeChat builds a PayReq from the pay map and sends
 * it through iwxapi, registered in onCreate.
 */
package com.bratator.user.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.model.model.recharge.PayResult;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {
    /**
     * Tags Alipay results posted to mHandler; as a constant it can serve as the case label there.
     */
    public final int SDK_PAY_FLAG = 10111;
    @BindView(R.id.wechatIcon)
    ImageView wechatIcon;
    @BindView(R.id.alipayIcon)
    ImageView alipayIcon;
    @BindView(R.id.submitRechargeBtn)
    Button submitRechargeBtn;

    @BindView(R.id.money100)
    Button money100;

    @BindView(R.id.money200)
    Button money200;

    @BindView(R.id.money500)
    Button money500;

    @BindView(R.id.money1000)
    Button money1000;

    @BindView(R.id.money1500)
    Button money1500;

    @BindView(R.id.money2000)
    Button money2000;
    @BindView(R.id.moneyInput)
    EditText moneyInput;
    // 1000 支付宝，2000微信
    int payType;
    IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initHawk(this);
        ButterKnife.bind(this);
        // Alipay (1000) is the selected channel before any tap.
        togglePayType(1000);
        // The API object is created and the app registered once here, and the WeChat branch of
        // submitRecharge relies on both.
        iwxapi =
                WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        iwxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    @OnClick({
            R.id.money100,
            R.id.money200,
            R.id.money500,
            R.id.money1000,
            R.id.money1500,
            R.id.money2000,
            R.id.submitRechargeBtn
    })
    public void onViewClicked(View view) {
        // Every bound view is a Button, so the cast to TextView holds. Preset buttons copy their
        // own label into the amount field, and the submit button id also lands here and falls to
        // the default branch.
        TextView e = (TextView) view;
        switch (view.getId()) {
            case R.id.money100:
            case R.id.money200:
            case R.id.money500:
            case R.id.money1000:
            case R.id.money1500:
            case R.id.money2000:
                moneyInput.setText(e.getText());
                break;

            default:
                break;
        }
    }

    /**
     * Only 1000 and 2000 change state; any other value leaves the icons and payType as they were.
     */
    public void togglePayType(int payType) {
        switch (payType) {
            case 1000:
                // 支付宝支付
                wechatIcon.setImageResource(R.mipmap.ic_common_uncheck);
                alipayIcon.setImageResource(R.mipmap.ic_common_check);
                this.payType = 1000;
                break;
            case 2000:
                // 微信支付
                wechatIcon.setImageResource(R.mipmap.ic_common_check);
                alipayIcon.setImageResource(R.mipmap.ic_common_uncheck);
                this.payType = 2000;
            default:
                break;
        }
    }

    @OnClick(R.id.submitRechargeBtn)
    public void submitRecharge() {
        if (String.valueOf(moneyInput.getText()) == null || String.valueOf(moneyInput.getText()).equals("")) {
            ToastUtils.showShort("请输入充值金额");
            return;
        } else {
            // BigInteger accepts only an optional sign and digits, so an entry such as 12.5 throws
            // NumberFormatException here instead of showing a toast. Zero and negatives are
            // rejected by the check below. Example: "100" gives params amount 100, payType "1000"
            // or "2000", and port "user".
            BigInteger mon = new BigInteger(String.valueOf(moneyInput.getText()));
            if (mon.compareTo(BigInteger.ZERO) > 0) {
                // 提交充值请求
                Map<String, Object> params = new HashMap<>();
                params.put("amount", mon);
                params.put("payType", String.valueOf(payType));
                params.put("port", "user");
                LogUtils.i(MGsonUtil.gson.toJson(params));
                LogUtils.i(Url.BASE_DOMAIN + Url.SUBMIT_RECHARGE);
                String response =
                        OkHttpUtils.postJson(
                                Url.BASE_DOMAIN + Url.SUBMIT_RECHARGE,
                                GsonUtils.toJson(params),
                                OkHttpUtils.getBaseHeaders());
                LogUtils.i(response);
                if (!OkHttpUtils.isSuccess(response)) {
                    ToastUtils.showShort(OkHttpUtils.getMsg(response));
                    return;
                } else {
                    Map<String, Object> objectMap =
                            OkHttpUtils.getResponseData(response, Map.class);
                    // The order is usable only if data contains pay; Alipay gets it as a string,
                    // and WeChat re-reads it as a map.
                    if (objectMap != null && objectMap.containsKey("pay")) {
                        String pay = String.valueOf(objectMap.get("pay"));
                        if (payType == 1000) {
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread,
                            // and the result map is posted to mHandler to be handled on the
                            // handler's thread.
                            final Runnable payRunnable =
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(RechargeActivity.this);
                                            Map<String, String> result = alipay.payV2(pay, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (payType == 2000) {
                            // 微信支付
                            Button payBtn = findViewById(R.id.submitRechargeBtn);
                            // The submit button is disabled only while the request is built and
                            // sent, and is re-enabled as soon as sendReq returns.
                            payBtn.setEnabled(false);
                            PayReq request = new PayReq();
                            LogUtils.i(pay);
                            // Serializing and re-parsing turns whatever Gson produced for pay into
                            // a plain Map; each PayReq field is then read by name and cast to
                            // String.
                            Map payMap = GsonUtils.fromJson(GsonUtils.toJson(objectMap.get("pay")),
                                    Map.class);
                            LogUtils.i(payMap);
                            request.appId = (String) payMap.get("appId");
                            request.partnerId = (String) payMap.get("partnerId");
                            request.prepayId = (String) payMap.get("prepayId");
                            request.nonceStr = (String) payMap.get("nonceStr");
                            request.timeStamp = (String) payMap.get("timeStamp");
                            request.packageValue = (String) payMap.get("packageValue");
                            request.sign = (String) payMap.get("sign");
                            request.extData = "app data";
                            iwxapi.sendReq(request);
                            payBtn.setEnabled(true);
                        }
                        return;
                    } else {
                        ToastUtils.showShort("充值异常，请联系客服");
                        return;
                    }
                }
            } else {
                ToastUtils.showShort("充值金恩必须大于0");
                return;
            }
        }
    }

    @OnClick({R.id.wechatWrapper, R.id.alipayWrapper})
    public void changePayType(View view) {
        switch (view.getId()) {
            case R.id.wechatWrapper:
                togglePayType(2000);
                break;
            case R.id.alipayWrapper:
                togglePayType(1000);
                break;
            default:
                break;
        }
    }

    /**
     * Receives Alipay results from the worker thread; message codes other than SDK_PAY_FLAG are
     * ignored.
     */
    private Handler mHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case SDK_PAY_FLAG:
                            {
                                // Parses the raw result map into result info and status strings.
                                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                                /** 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。 */
                                String resultInfo = payResult.getResult();
                                String resultStatus = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                                } else {
                                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                                }
                                break;
                            }
                    }
                }
            };

    /**
     * Closes the screen without changing any payment state.
     */
    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }
}
