/*
 * Follows an order from calling through serving in Robolectric, with the driver's steps posted to
 * the backend and the app's reactions awaited. The calling screen shows a countdown and one map
 * marker, and it hands off to the serve screen with the order as an extra and a notification once
 * the driver accepts. The serve screen shows driver data and retitles itself on each pushed step.
 * It closes when service stops or when the order is cancelled elsewhere.
 */
package com.bratator.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.amap.api.maps.MapView;
import com.bratator.user.R;
import com.bratator.user.activity.order.OrderCancelActivity;
import com.bratator.user.activity.order.OrderInCallActivity;
import com.bratator.user.activity.order.OrderInPayActivity;
import com.bratator.user.activity.order.OrderInServeActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.utils.OkHttpUtils;

import org.junit.Test;

import cn.iwgang.countdownview.CountdownView;

public class OrderServeTest extends OrderTestBase {

    /**
     * Has the driver accept, waits for the serve screen the app starts in reply, and opens it from
     * that same intent so it gets the app's extras.
     */
    private OrderInServeActivity acceptedServeScreen(String no) {
        post(Url.ORDER_ACCEPT, no);
        return open(OrderInServeActivity.class, started(OrderInServeActivity.class));
    }

    @Test
    public void callingScreenCountsDownAndOpensServeScreenWhenDriverAccepts() {
        String no = placeOrder();
        OrderInCallActivity call = open(OrderInCallActivity.class, new Intent().putExtra("orderNo", no));
        // About seven minutes remain, with one second of slack for the time setup took.
        assertEquals(7 * 60 * 1000, ((CountdownView) call.findViewById(R.id.countdownView)).getRemainTime(), 1000);
        assertEquals(1, ((MapView) call.findViewById(R.id.mMap)).getMap().getMapScreenMarkers().size());
        call.findViewById(R.id.cancel_btn).performClick();
        assertEquals(no, started(OrderCancelActivity.class).getStringExtra("orderNo"));

        post(Url.ORDER_ACCEPT, no);
        Intent serve = started(OrderInServeActivity.class);
        // The orderVO extra is a full response body, parsed the way backend responses are, and it
        // must name this order.
        assertEquals(no, OkHttpUtils.getResponseData(serve.getStringExtra("orderVO"), OrderVO.class).getOrder().getOrderNo());
        assertTrue(call.isFinishing());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification arrives asynchronously, so it is polled for under id 1.
        waitFor(() -> shadowOf(nm).getNotification(1) != null);
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("司机已接单", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Its channel must be one the notification manager has registered.
        assertTrue(nm.getNotificationChannels().stream().anyMatch(c -> c.getId().equals(shown.getChannelId())));
    }

    @Test
    public void serveScreenShowsDriverAndFollowsPushes() {
        String no = placeOrder();
        OrderInServeActivity serve = acceptedServeScreen(no);
        assertEquals("326次", text(serve, R.id.orderNumberShow));
        assertEquals("川A12345", text(serve, R.id.carNumberShow));
        assertEquals("8.0年", text(serve, R.id.driverNumberShow));
        serve.findViewById(R.id.phoneBtn).performClick();
        assertEquals("tel:13500000001", nextStarted(serve).getDataString());

        post(Url.ORDER_START_WAIT, no);
        // Each driver step reaches the screen as a push, so the title is polled for instead of
        // read at once.
        waitFor(() -> "司机等待中".equals(text(serve, R.id.pageTitle)));
        post(Url.ORDER_STOP_WAIT, no);
        waitFor(() -> "待服务".equals(text(serve, R.id.pageTitle)));
        post(Url.ORDER_START_SERVE, no);
        waitFor(() -> "服务中".equals(text(serve, R.id.pageTitle)));
        assertEquals(View.GONE, serve.findViewById(R.id.orderCancelBtn).getVisibility());
        post(Url.ORDER_STOP_SERVE, no);
        // Stopping the service starts the pay screen and closes this one.
        started(OrderInPayActivity.class);
        assertTrue(serve.isFinishing());
    }

    @Test
    public void cancelPushClosesServeScreen() {
        String no = placeOrder();
        OrderInServeActivity serve = acceptedServeScreen(no);
        // cancelled from the user's other session: the backend tells this one
        post(Url.CANCEL_ORDER, no, "cancelReason", "行程有变，不需要了");
        waitFor(serve::isFinishing);
    }
}
