/*
 * Drives the home screen of MainActivity under Robolectric against the test backend, checking how
 * a location fix fills the city, start place, map centre and nearby drivers, how the service and
 * price load, and how orders are checked and then created. The helpers build on each other: open
 * logs in, builds the activity, drains the activity it starts and idles, and pickEnd then runs the
 * place picker as a separate activity and feeds its result back into the home screen. The amap.*
 * system properties steer the fix, so they are cleared after each test to keep one test's location
 * out of the next.
 */
package com.bratator.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bratator.user.AppTestBase;
import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.activity.order.OrderInCallActivity;
import com.bratator.user.activity.order.PlaceSearchActivity;
import com.bratator.user.activity.paotui.PaotuiActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import backend.Store;

public class MainFragmentTest extends AppTestBase {
    /**
     * Set by open; every helper reads its views, so open or openCached must run first in each
     * test.
     */
    private MainActivity main;

    @After
    public void clearFix() {
        // Clears all four fix properties whether or not the test set them, so the next test starts
        // from the default fix.
        for (String key : new String[]{"amap.latitude", "amap.longitude", "amap.city", "amap.poiName"}) {
            System.clearProperty(key);
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private AMap map() {
        return ((MapView) main.findViewById(R.id.mMap)).getMap();
    }

    private void open() {
        loginAs("13812345678", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStarted(main); // its location permission request
        // Drains pending main-looper work so the screen's first callbacks have run before a test
        // reads any view.
        idle();
    }

    /** Opens the home screen with the city code an earlier run cached, so its businesses load at once (济宁). */
    private void openCached() {
        // Stored before open builds the activity, so the value is already cached when the screen
        // is set up.
        Hawk.put("CityCode", "370800");
        open();
    }

    private void click(int id) {
        // Idles first so earlier asynchronous results have reached the views before the click acts
        // on them.
        idle();
        main.findViewById(id).performClick();
    }

    /** The end place that a keyword search finds, picked in the picker opened from the end input. */
    private void pickEnd(String keyword) {
        // A one-slot array lets the lambda hand the started intent out, since a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // The click is repeated on each poll until the home screen records a start; that intent is
        // then used both to build the picker and to route its result back.
        waitFor(() -> {
            main.findViewById(R.id.end_place_input).performClick();
            return (started[0] = nextStarted(main)) != null;
        });
        PlaceSearchActivity picker = Robolectric.buildActivity(PlaceSearchActivity.class, started[0]).setup().get();
        ((TextView) picker.findViewById(R.id.place_input)).setText(keyword);
        picker.findViewById(R.id.do_search).performClick();
        idle();
        ListView list = picker.findViewById(R.id.poi_place_list_view);
        // Picks the first search result, at position 0 with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Hands the picker's result code and intent back to the home screen against the intent
        // that started it, as the framework does when the picker closes.
        shadowOf(main).receiveResult(started[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static AlertDialog dialog() {
        // Idles before reading so a dialog posted through the looper is already shown.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses the latest dialog's positive button (the dialog hands the press on through the looper). */
    private static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void fixCentresMapAndLoadsCityCodeBusinessesAndDrivers() {
        System.setProperty("amap.latitude", "30.6586");
        System.setProperty("amap.longitude", "104.0647");
        System.setProperty("amap.city", "成都市");
        System.setProperty("amap.poiName", "天府广场");
        open();
        assertEquals("成都市", text(R.id.citydname));
        assertEquals("天府广场", text(R.id.start_place_input));
        // The map is centred on the fix's latitude to within 1e-9 degrees.
        assertEquals(30.6586, map().getCameraPosition().target.latitude, 1e-9);
        waitFor(() -> map().getMapScreenMarkers().size() == 3); // on-work drivers within 5 km
        // The city code the backend returns for the fix's city is cached under CityCode.
        waitFor(() -> "510100".equals(Hawk.get("CityCode")));
        // the next fix loads the businesses of the city code now sent in the CityCode header
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("酒后代驾", text(R.id.businessNameShow));
        // The user pans away from the fix by hand.
        map().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(30.7, 104.1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next fix leaves the panned map
        assertEquals(30.7, map().getCameraPosition().target.latitude, 1e-9);
        // Relocating moves the camera back to the fix, latitude and longitude both.
        click(R.id.relocateBtn);
        assertEquals(30.6586, map().getCameraPosition().target.latitude, 1e-9);
        assertEquals(104.0647, map().getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void closedHomeScreenTakesNoMoreFixes() {
        loginAs("13812345678", "123456");
        // Runs the whole lifecycle through destroy before the fix changes.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        System.setProperty("amap.poiName", "济宁北站"); // the device moves on
        // There is no assertion: the test passes as long as ten seconds of fake time after
        // destroy, with a changed fix, raise no exception.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void cityNotOpenHasNoBusiness() {
        System.setProperty("amap.city", "北京市");
        open();
        // A city with no service leaves the cached city code emptied.
        waitFor(() -> "".equals(Hawk.get("CityCode")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The next fix's business load reports the city as closed, and the business label keeps
        // its default text.
        assertEquals("当前城市没有开通业务，请联系客服", latestToast());
        assertEquals("选择服务", text(R.id.businessNameShow));
    }

    @Test
    public void orderTypeTimeAndForOther() {
        openCached();
        click(R.id.order_type_order_btn);
        // Choosing a booked order shows the time row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.order_time_wrapper).getVisibility());
        click(R.id.choseTimeRow);
        confirm(); // the picker starts at now
        assertEquals("预约时间必须大于当前时间", latestToast());
        assertEquals("请选择时间", text(R.id.choseTimeText));
        click(R.id.choseTimeBtn);
        // One day ahead of now, so the chosen time is in the future.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // The dialog's view is a row whose five NumberPickers sit at child positions 0, 2, 4, 6
        // and 8; the loop sets year, month, day, hour and minute in that order. Calendar.MONTH is
        // zero-based, so the month picker gets the zero-based value.
        ViewGroup row = (ViewGroup) shadowOf(dialog()).getView();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        for (int i = 0; i < fields.length; i++) {
            ((NumberPicker) row.getChildAt(2 * i)).setValue(c.get(fields[i]));
        }
        confirm();
        // Compares only the first 16 characters, the length of yyyy-MM-dd HH:mm, so any text after
        // the minutes is ignored.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime()), text(R.id.choseTimeText).substring(0, 16));
        // Switching back to a real-time order hides the time row again.
        click(R.id.order_type_realtime_btn);
        assertEquals(View.GONE, main.findViewById(R.id.order_time_wrapper).getVisibility());
        click(R.id.for_other_radio);
        assertEquals(View.VISIBLE, main.findViewById(R.id.for_other_wrapper).getVisibility());
    }

    @Test
    public void bothPlacesGivePriceAndRoute() {
        openCached();
        pickEnd("济宁北站");
        assertEquals("济宁北站", text(R.id.end_place_input));
        // 酒后代驾: 30 for the first 5 km, then 3 a km; from the fix (人民广场)
        double km = Store.km(35.4150, 116.5870, 35.5120, 116.7000);
        // For example, a 12 km trip gives 30 + (12 − 5) × 3 = 51. The 0.02 tolerance leaves room
        // for rounding in the displayed amount.
        assertEquals(30 + (km - 5) * 3, Double.parseDouble(text(R.id.preOrderMoneyShow)), 0.02);
        // The route puts a marker titled 终点 on the map.
        assertTrue(map().getMapScreenMarkers().stream().anyMatch(m -> "终点".equals(m.getTitle())));
    }

    @Test
    public void createOrderOpensInCallWithItsNumber() {
        openCached();
        pickEnd("万达");
        click(R.id.create_order_btn);
        // Creating the order starts the in-call screen with the new order's number as its orderNo
        // extra.
        Intent next = nextStarted(main);
        assertEquals(OrderInCallActivity.class.getName(), next.getComponent().getClassName());
        // The backend store holds the created order as its first entry, under the key order.
        JsonObject order = backend.store().orders.get(0).getAsJsonObject("order");
        assertEquals(order.get("orderNo").getAsString(), next.getStringExtra("orderNo"));
        assertEquals(1000, order.get("orderStatus").getAsInt());
        assertEquals("B370801", order.get("businessCode").getAsString());
    }

    @Test
    public void createOrderChecksBeforeSending() {
        openCached();
        // Without an end place nothing is sent, and the first check is reported.
        click(R.id.create_order_btn);
        assertEquals("请选择出发目的地", latestToast());
        pickEnd("万达");
        // Ordering for someone else without their phone fails the next check.
        click(R.id.for_other_radio);
        click(R.id.create_order_btn);
        assertEquals("请输入对方手机号", latestToast());
        // The second click turns ordering for someone else back off, and a booked order with no
        // time chosen then fails the time check.
        click(R.id.for_other_radio);
        click(R.id.order_type_order_btn);
        click(R.id.create_order_btn);
        assertEquals("预约订单必须选择预约时间", latestToast());
        // None of the three rejected attempts reached the backend.
        assertTrue(backend.store().orders.isEmpty());
    }

    @Test
    public void customerServiceDialsAndPaotuiOpensAndGoesBack() {
        openCached();
        click(R.id.cusPhoneBtn);
        // The positive button of the confirm dialog leads to a dial intent for the service number.
        confirm();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-0000000", dial.getDataString());
        click(R.id.paotuiBtn);
        // The errand screen is built from the intent the home screen started, and back closes it.
        PaotuiActivity paotui = Robolectric.buildActivity(PaotuiActivity.class, nextStarted(main)).setup().get();
        paotui.onBackPressed();
        assertTrue(paotui.isFinishing());
    }
}
