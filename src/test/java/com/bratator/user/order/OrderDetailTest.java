/*
 * Drives the order detail screen in Robolectric against the test backend, with each order first
 * brought to a state through OrderTestBase helpers and direct driver calls. One test pays an
 * order, then checks the fees, the route markers, the fee panel and a rating that finishes the
 * screen and changes the stored status. A second makes the order load fail and expects the screen
 * to close. A third cancels an order and expects the closed title and a button that starts
 * MainActivity.
 */
package com.bratator.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.activity.order.OrderDetailActivity;
import com.bratator.user.consts.Url;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OrderDetailTest extends OrderTestBase {

    /**
     * Opens the screen fully set up, with the order number as its orderNo extra.
     */
    private OrderDetailActivity detail(String no) {
        return open(OrderDetailActivity.class, new Intent().putExtra("orderNo", no));
    }

    @Test
    public void paidOrderShowsFeesRouteAndTakesRating() {
        String no = orderToPay();
        // Pays through the backend directly; post sends orderNo as null here, so only orderCode
        // names the order.
        post(Url.ORDER_PAY, null, "orderCode", no, "payType", "3000");
        OrderDetailActivity d = detail(no);
        assertEquals("待评价", text(d, R.id.pageTitle));
        assertEquals(View.VISIBLE, d.findViewById(R.id.commentWrapper).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.createOrder).getVisibility());
        assertEquals(2, rows(d, R.id.orderFeeListView));
        List<String> titles = new ArrayList<>();
        for (Marker m : ((MapView) d.findViewById(R.id.mapView)).getMap().getMapScreenMarkers()) {
            titles.add(m.getTitle());
        }
        assertTrue(titles.contains("起点") && titles.contains("终点"));
        d.findViewById(R.id.showOrderFeeListBtn).performClick();
        // Runs one second of main-looper time so the change the tap started is done before the
        // height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1200, d.findViewById(R.id.bottomCardWrapper).getLayoutParams().height);

        d.findViewById(R.id.commentBtn).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.commentShowWrapper).getVisibility());
        idle();
        d.findViewById(R.id.closeCommentBtn).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.commentShowWrapper).getVisibility());
        idle();
        // Reopens the panel closed just above, then sets a 4-star rating and a text before
        // submitting.
        d.findViewById(R.id.commentBtn).performClick();
        ((MaterialRatingBar) d.findViewById(R.id.orderCommentRate)).setRating(4);
        ((EditText) d.findViewById(R.id.commentText)).setText("准时，开得稳");
        idle();
        d.findViewById(R.id.submitCommentBtn).performClick();
        assertEquals("评价成功", latestToast());
        assertTrue(d.isFinishing());
        // The rated order's stored status must now read 5100.
        assertEquals(5100, status(no));
    }

    @Test
    public void failedOrderLoadClosesScreen() {
        String no = placeOrder();
        // The load runs inside refused; the toast checked next is the login-expired message, and
        // the screen is already finishing when open returns.
        refused(() -> assertTrue(detail(no).isFinishing()));
        assertEquals("登录已过期，请重新登录", latestToast());
    }

    @Test
    public void closedOrderShowsClosedAndCreateOrderOpensMain() {
        String no = placeOrder();
        post(Url.CANCEL_ORDER, no, "cancelReason", "信息填写错误");
        OrderDetailActivity d = detail(no);
        assertEquals("已关闭", text(d, R.id.pageTitle));
        d.findViewById(R.id.createOrder).performClick();
        started(MainActivity.class);
    }
}
