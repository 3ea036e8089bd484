/*
 * Exercises the order payment screen against the test backend. Orders reach the to-pay state
 * through orderToPay. Balance payment is confirmed through the alert dialog and checked against
 * the toast, the stored balance and the status. Online channels, a failed load and a destroyed
 * screen must not lead to the detail screen. A payType chosen by the driver hands off to the
 * detail screen, and a coupon picked in SelectCouponActivity lowers the stored pay amount.
 */
package com.bratator.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bratator.user.R;
import com.bratator.user.activity.order.OrderDetailActivity;
import com.bratator.user.activity.order.OrderInPayActivity;
import com.bratator.user.activity.order.SelectCouponActivity;
import com.bratator.user.consts.Url;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.time.Duration;

import backend.AccountRoutes;

public class OrderPayTest extends OrderTestBase {

    private OrderInPayActivity payScreen(String no) {
        return open(OrderInPayActivity.class, new Intent().putExtra("orderNo", no));
    }

    /**
     * Taps the balance button, then confirms with the positive button of the latest alert dialog,
     * which the tap must have shown.
     */
    private void payFromBalance(OrderInPayActivity pay) {
        pay.findViewById(R.id.accountPayBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void balancePayTakesMoneyAndOpensDetail() {
        String no = orderToPay();
        OrderInPayActivity pay = payScreen(no);
        assertEquals(2, rows(pay, R.id.orderFeeListView));
        // orderMoneyShow must hold a plain number for BigDecimal to parse.
        BigDecimal fee = new BigDecimal(text(pay, R.id.orderMoneyShow));
        payFromBalance(pay);
        assertEquals("支付成功", latestToast());
        assertEquals(no, started(OrderDetailActivity.class).getStringExtra("orderNo"));
        // User 1 starts with 200 here, so a fee of 35.50, for example, must leave exactly 164.50;
        // compareTo ignores scale, unlike equals.
        assertEquals(0, new BigDecimal(200).subtract(fee).compareTo(backend.store().user(1).availableMoney));
        assertEquals(5000, status(no));
    }

    @Test
    public void tooSmallBalanceShowsBackendMessage() {
        // Logs in as a second seeded user, replacing the base login, so the order and balance
        // belong to that user.
        loginAs("13900001111", "654321");
        String no = orderToPay();
        payFromBalance(payScreen(no));
        assertEquals("账户余额不足", latestToast());
        // The refused payment leaves the status at 4000, where orderToPay leaves it.
        assertEquals(4000, status(no));
    }

    @Test
    public void alipayAndWechatLeaveOrderToPay() throws InterruptedException {
        String no = orderToPay();
        OrderInPayActivity pay = payScreen(no);
        pay.findViewById(R.id.onLinePayBtn).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payChannelWrapper).getVisibility());
        idle();
        pay.findViewById(R.id.aliPayBtn).performClick();
        // This pause is on the real clock, while the idle calls only run the main looper.
        Thread.sleep(300);
        idle();
        pay.findViewById(R.id.wechatPayBtn).performClick();
        // Five seconds of looper time for anything the wechat tap scheduled; after that the online
        // pay button must be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(pay.findViewById(R.id.onLinePayBtn).isEnabled());
        // Drains every recorded start; none may be the detail screen, since no payment reached the
        // backend.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(OrderDetailActivity.class.getName(), i.getComponent().getClassName());
        }
        assertEquals(4000, status(no));
    }

    @Test
    public void failedOrderLoadClosesPayScreen() {
        String no = placeOrder();
        refused(() -> assertTrue(payScreen(no).isFinishing()));
        assertEquals("登录已过期，请重新登录", latestToast());
    }

    @Test
    public void leavingAfterWechatPayStopsPolling() {
        String no = orderToPay();
        ActivityController<OrderInPayActivity> pay =
                Robolectric.buildActivity(OrderInPayActivity.class, new Intent().putExtra("orderNo", no)).setup();
        pay.get().findViewById(R.id.wechatPayBtn).performClick();
        idle();
        pay.get().findViewById(R.id.wechatPayBtn).performClick();
        // The screen is destroyed before the payment reaches the backend, and the five seconds
        // after it must not start the detail screen.
        pay.pause().stop().destroy();
        post(Url.ORDER_PAY, null, "orderCode", no, "payType", "3000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(OrderDetailActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void cashChoiceClosesPayScreenAndOpensDetailToPay() {
        String no = placeOrder();
        post(Url.ORDER_ACCEPT, no);
        post(Url.ORDER_START_SERVE, no);
        OrderInPayActivity pay = payScreen(no);
        // Stopping the service with payType 2000 while the pay screen is open makes the app start
        // the detail screen; started drops the earlier starts, such as the serve screen.
        post(Url.ORDER_STOP_SERVE, no, "payType", "2000");
        OrderDetailActivity detail = open(OrderDetailActivity.class, started(OrderDetailActivity.class));
        assertTrue(pay.isFinishing());
        assertEquals("待支付", text(detail, R.id.pageTitle));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payActionWrapper).getVisibility());
    }

    @Test
    public void pickedCouponLowersOrder() {
        String no = orderToPay();
        // a coupon that needs a larger order is not offered
        JsonObject big = AccountRoutes.state(backend.store()).userCoupons.get(0).deepCopy();
        big.addProperty("userCouponCode", "UC99");
        big.addProperty("couponFull", 9999);
        AccountRoutes.state(backend.store()).userCoupons.add(big);
        OrderInPayActivity pay = payScreen(no);
        pay.findViewById(R.id.selectCouponWrapper).performClick();
        Intent pick = started(SelectCouponActivity.class);
        SelectCouponActivity select = open(SelectCouponActivity.class, pick);
        assertEquals(1, rows(select, R.id.couponListView));
        ((ListView) select.findViewById(R.id.couponListView)).performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        // Hands the picker's result to the pay screen as the answer to the same intent.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("优惠券使用：-5.00", text(pay, R.id.couponTitleShow));
        JsonObject order = backend.store().orders.get(0).getAsJsonObject("order");
        // The stored pay amount must equal the original amount less the 5.00 coupon, compared by
        // value.
        assertEquals(0, order.get("originalOrderMoney").getAsBigDecimal().subtract(new BigDecimal(5))
                .compareTo(order.get("payOrderMoney").getAsBigDecimal()));
    }
}
