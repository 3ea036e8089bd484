/*
 * Cancels a placed order from its in-call screen through the cancel screen, checking the stored
 * status after each attempt: no reason chosen, a refused request, then a success that closes both
 * screens. The order stays at status 1000 until the successful cancel sets it to 9000.
 */
package com.bratator.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.bratator.user.R;
import com.bratator.user.activity.order.OrderCancelActivity;
import com.bratator.user.activity.order.OrderInCallActivity;

import org.junit.Test;

public class OrderCancelTest extends OrderTestBase {

    @Test
    public void chosenReasonCancelsOrderAndClosesScreens() {
        String no = placeOrder();
        OrderInCallActivity call = open(OrderInCallActivity.class, new Intent().putExtra("orderNo", no));
        call.findViewById(R.id.cancel_btn).performClick();
        OrderCancelActivity cancel = open(OrderCancelActivity.class, started(OrderCancelActivity.class));
        // The cancel screen lists four reasons.
        assertEquals(4, rows(cancel, R.id.reason_list));

        cancel.findViewById(R.id.do_cancel_btn).performClick();
        assertEquals("请选择取消原因", latestToast());
        assertEquals(1000, status(no));

        ((ListView) cancel.findViewById(R.id.reason_list)).performItemClick(null, 1, 1);
        // The click runs inside refused, and the screen answers with an expired-login message and
        // keeps both screens open.
        refused(() -> cancel.findViewById(R.id.do_cancel_btn).performClick());
        assertEquals("登录已过期，请重新登录", latestToast());
        assertFalse(cancel.isFinishing() || call.isFinishing());
        assertEquals(1000, status(no));

        // The same click with the reason still chosen now succeeds.
        cancel.findViewById(R.id.do_cancel_btn).performClick();
        assertEquals("订单取消成功", latestToast());
        assertTrue(cancel.isFinishing() && call.isFinishing());
        assertEquals(9000, status(no));
    }
}
