/*
 * Checks the main screen's drawer and startup behaviour after a password login: each drawer row
 * opens its screen, an unfinished order opens the screen for its status, the location permission
 * is requested, and the first back press only warns. unfinishedOrderOpens seeds the backend with a
 * single order before building the activity, so the screen finds it on startup.
 */
package com.bratator.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.bratator.user.AppTestBase;
import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.activity.CouponCenterActivity;
import com.bratator.user.activity.account.AccountActivity;
import com.bratator.user.activity.message.MessageActivity;
import com.bratator.user.activity.order.OrderInPayActivity;
import com.bratator.user.activity.order.OrderInServeActivity;
import com.bratator.user.activity.order.OrderListActivity;
import com.bratator.user.activity.setting.FeedBackActivity;
import com.bratator.user.activity.setting.SettingActivity;
import com.bratator.user.activity.user.DriverAuthActivity;
import com.bratator.user.activity.user.UserDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTestBase {

    private MainActivity openMain() {
        loginAs("13812345678", "123456");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        MainActivity main = openMain();
        // Each row pairs a view id with the activity its click must start; the array is Object[][]
        // because it mixes both types, so each use is cast.
        Object[][] rows = {{R.id.gotoOrderWrapper, OrderListActivity.class}, {R.id.feedBackWrapper, FeedBackActivity.class},
                {R.id.gotoAccountWrapper, AccountActivity.class}, {R.id.messageWrapper, MessageActivity.class},
                {R.id.setttingWrapper, SettingActivity.class}, {R.id.couponCenterWrapper, CouponCenterActivity.class},
                {R.id.driverAuthWrapper, DriverAuthActivity.class}, {R.id.driverHeaderShow, UserDetailActivity.class}};
        for (Object[] row : rows) {
            // Each row is clicked and idled in turn, and its started intent is compared before the
            // next row is clicked.
            main.findViewById((Integer) row[0]).performClick();
            idle();
            assertEquals(((Class<?>) row[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    private Intent unfinishedOrderOpens(int status) {
        // Cleared first, because this helper runs twice in one test and the first order must not
        // remain.
        backend.store().orders.clear();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "NO" + status);
        order.addProperty("userCode", "U10001");
        order.addProperty("orderStatus", status);
        JsonObject vo = new JsonObject();
        vo.add("order", order);
        backend.store().orders.add(vo);
        MainActivity main = openMain();
        Intent[] started = new Intent[1];
        // Waits until the screen starts an activity for the order it found.
        waitFor(() -> (started[0] = nextStarted(main)) != null);
        assertEquals("NO" + status, started[0].getStringExtra("orderNo"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.unFinishOrderWrapper).getVisibility());
        return started[0];
    }

    @Test
    public void unfinishedOrderOpensItsScreen() {
        // Status 4000 opens the pay screen and status 3000 the serve screen.
        assertEquals(OrderInPayActivity.class.getName(), unfinishedOrderOpens(4000).getComponent().getClassName());
        assertEquals(OrderInServeActivity.class.getName(), unfinishedOrderOpens(3000).getComponent().getClassName());
    }

    @Test
    public void asksForTheLocationPermission() {
        // The first permission in the last request the screen made.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(openMain()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void firstBackPressWarns() {
        MainActivity main = openMain();
        main.onBackPressed();
        assertEquals("再按一次返回键，退出程序", latestToast());
        // A single back press does not close the screen.
        assertFalse(main.isFinishing());
    }
}
