package com.bratator.user.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.bratator.user.AppTestBase;
import com.bratator.user.R;
import com.bratator.user.consts.Url;
import com.bratator.user.model.command.order.CreateOrderCommand;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.utils.OkHttpUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** The host's part for the order screens: the sounds registered, user 1 logged in, the driver's calls. */
public abstract class OrderTestBase extends AppTestBase {

    @Before
    public void registerSoundsAndLogin() throws IllegalAccessException {
        for (Field f : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                    + f.getInt(null)), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        loginAs("13812345678", "123456");
        // the login hands its token to the socket; pushes reach the user once the backend has taken it
        waitFor(() -> backend.push(1, "", null));
        shadowOf(app).clearNextStartedActivities();
    }

    /** Places a realtime order from driver 101's corner to about 6 km away, as MainFragment sends it. */
    protected String placeOrder() {
        CreateOrderCommand c = new CreateOrderCommand("2000", "春熙路", "P1", new BigDecimal("30.6601"), new BigDecimal("104.0668"),
                "成都东站", new BigDecimal("30.6300"), new BigDecimal("104.1200"), "P2", false, null, "", "B510101", null);
        String res = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.CREATE_ORDER, GsonUtils.toJson(c), OkHttpUtils.getBaseHeaders());
        return OkHttpUtils.getResponseData(res, OrderVO.class).getOrder().getOrderNo();
    }

    /** Posts {orderNo, more...} to the path with the user's headers (the driver's steps need none). */
    protected String post(String path, String orderNo, String... more) {
        Map<String, String> body = new HashMap<>();
        body.put("orderNo", orderNo);
        for (int i = 0; i < more.length; i += 2) {
            body.put(more[i], more[i + 1]);
        }
        String res = OkHttpUtils.postJson(Url.BASE_DOMAIN + path, GsonUtils.toJson(body), OkHttpUtils.getBaseHeaders());
        assertTrue(res, OkHttpUtils.isSuccess(res));
        return res;
    }

    /** A placed order that the driver accepted, served and stopped, to pay online (its pushes handled). */
    protected String orderToPay() {
        String no = placeOrder();
        post(Url.ORDER_ACCEPT, no);
        started(com.bratator.user.activity.order.OrderInServeActivity.class);
        post(Url.ORDER_START_SERVE, no);
        post(Url.ORDER_STOP_SERVE, no);
        started(com.bratator.user.activity.order.OrderInPayActivity.class);
        return no;
    }

    protected int status(String orderNo) {
        for (com.google.gson.JsonObject vo : backend.store().orders) {
            if (vo.getAsJsonObject("order").get("orderNo").getAsString().equals(orderNo)) {
                return vo.getAsJsonObject("order").get("orderStatus").getAsInt();
            }
        }
        return 0;
    }

    /** Waits until the given activity is started (by a screen or a receiver); drops the other starts. */
    protected Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger drag on the refresh layout, from y0 to y1. */
    protected static void drag(View layout, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, y0}, {MotionEvent.ACTION_MOVE, (y0 + y1) / 2},
                {MotionEvent.ACTION_MOVE, y1}, {MotionEvent.ACTION_UP, y1}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        idle();
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static int rows(Activity a, int id) {
        return ((ListView) a.findViewById(id)).getAdapter().getCount();
    }
}
