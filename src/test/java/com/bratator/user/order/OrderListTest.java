/*
 * Checks the tabbed order list screen, with one fragment per order group in a ViewPager. Orders
 * are set up through the backend, and each fragment's ListView is then reached through the
 * fragment manager. The tests check which tab and rows a given status lands in, where a row tap
 * leads, paging by pull-up and refresh by pull-down, and that every tab recovers after a failed
 * first load and then an empty one.
 */
package com.bratator.user.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratator.user.R;
import com.bratator.user.activity.order.OrderDetailActivity;
import com.bratator.user.activity.order.OrderInPayActivity;
import com.bratator.user.activity.order.OrderListActivity;
import com.bratator.user.activity.order.list.AppointOrderFragment;
import com.bratator.user.activity.order.list.ClosedOrderFragment;
import com.bratator.user.activity.order.list.CompleteOrderFragment;
import com.bratator.user.activity.order.list.UnCommentOrderFragment;
import com.bratator.user.activity.order.list.UnPayOrderFragment;
import com.bratator.user.consts.Url;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class OrderListTest extends OrderTestBase {
    /**
     * Set by each test before list is called; list searches only this screen's fragments.
     */
    private OrderListActivity screen;

    /**
     * Returns the orderListView of the first attached fragment of the given class. A page the
     * ViewPager has not created yet throws an AssertionError, so tests select the tab and idle
     * first.
     */
    private ListView list(Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.orderListView);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    @Test
    public void tabsFollowStatusesAndRowsOpenPayOrDetail() {
        String toPay = orderToPay();
        String closed = placeOrder();
        post(Url.CANCEL_ORDER, closed, "cancelReason", "信息填写错误");
        screen = open(OrderListActivity.class, new Intent().putExtra("orderTag", "unpay"));
        ViewPager pager = screen.findViewById(R.id.orderListVP);
        // The orderTag extra "unpay" selects index 1, the place UnPayOrderFragment holds in the
        // tab order listed below.
        assertEquals(1, pager.getCurrentItem());
        ListView unpay = list(UnPayOrderFragment.class);
        assertEquals(1, unpay.getAdapter().getCount());
        // Tapping row 0 of an unpaid order starts the pay screen, not the detail screen, with the
        // same order number.
        unpay.performItemClick(null, 0, 0);
        assertEquals(toPay, started(OrderInPayActivity.class).getStringExtra("orderNo"));

        // Index 4 is ClosedOrderFragment; a tap on its row opens the detail screen instead.
        pager.setCurrentItem(4);
        idle();
        ListView closedList = list(ClosedOrderFragment.class);
        assertEquals(1, closedList.getAdapter().getCount());
        closedList.performItemClick(null, 0, 0);
        assertEquals(closed, started(OrderDetailActivity.class).getStringExtra("orderNo"));
    }

    @Test
    public void pullUpLoadsMoreAndPullDownRefreshes() {
        // Twelve cancelled orders, two more than the first page of 10, so load more brings exactly
        // 2.
        for (int i = 0; i < 12; i++) {
            post(Url.CANCEL_ORDER, placeOrder(), "cancelReason", "信息填写错误");
        }
        screen = open(OrderListActivity.class, new Intent());
        ((ViewPager) screen.findViewById(R.id.orderListVP)).setCurrentItem(4);
        idle();
        ListView closed = list(ClosedOrderFragment.class);
        assertEquals(10, closed.getAdapter().getCount());
        // Scrolling to the last row lets the upward drag (y 400 to 100) on the refresh layout act
        // as pull-up; 10 + 2 gives 12 rows.
        closed.setSelection(9);
        idle();
        drag((View) closed.getParent(), 400, 100);
        assertEquals(12, list(ClosedOrderFragment.class).getAdapter().getCount());
        list(ClosedOrderFragment.class).setSelection(0);
        idle();
        // A downward drag from the top refreshes to the first page alone, back to 10 rows.
        drag((View) closed.getParent(), 100, 400);
        assertEquals(10, list(ClosedOrderFragment.class).getAdapter().getCount());
    }

    @Test
    public void tabsRecoverFromAFailedThenAnEmptyLoad() {
        List<Class<? extends Fragment>> tabs = Arrays.asList(AppointOrderFragment.class, UnPayOrderFragment.class,
                UnCommentOrderFragment.class, CompleteOrderFragment.class, ClosedOrderFragment.class);
        for (int i = 0; i < tabs.size(); i++) {
            // A final copy of i for the lambda.
            int tab = i;
            refused(() -> {
                // Each pass opens a new screen under refused so that tab's first load fails; the
                // screen from the last pass, on index 4, is the one used after the loop.
                screen = open(OrderListActivity.class, new Intent());
                ((ViewPager) screen.findViewById(R.id.orderListVP)).setCurrentItem(tab);
                idle();
            });
            ListView rows = list(tabs.get(i));
            drag((View) rows.getParent(), 400, 100); // pull up: the first page, as nothing was loaded
            assertEquals(View.GONE, rows.getVisibility()); // no such orders yet
        }
        String unpaid = orderToPay();
        String uncommented = orderToPay();
        // Writes status 5000 straight into the stored order, so the two orders fall in different
        // tabs with one row each.
        for (JsonObject vo : backend.store().orders) {
            if (vo.getAsJsonObject("order").get("orderNo").getAsString().equals(uncommented)) {
                vo.getAsJsonObject("order").addProperty("orderStatus", 5000);
            }
        }
        for (Class<? extends Fragment> tab : Arrays.asList(UnPayOrderFragment.class, UnCommentOrderFragment.class)) {
            ((ViewPager) screen.findViewById(R.id.orderListVP)).setCurrentItem(tabs.indexOf(tab));
            idle();
            ListView rows = list(tab);
            // A downward pull refreshes the tab, and the list that was hidden shows its one order.
            drag((View) rows.getParent(), 100, 400);
            assertEquals(View.VISIBLE, rows.getVisibility());
            assertEquals(1, rows.getAdapter().getCount());
        }
    }
}
