/*
 * Files an order complaint from the detail screen with a picked image, then browses the complaint
 * list; it also covers the list's empty or failed first load and the checks done before sending. A
 * pick comes back to the complaint screen as a gallery result, and the file it names is uploaded
 * to the backend's file store. OrderRoutes.state exposes the complaints the backend received, so
 * the test can check what was sent.
 */
package com.bratator.user.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bratator.user.R;
import com.bratator.user.activity.order.ComplainOrderListActivity;
import com.bratator.user.activity.order.OrderListActivity;
import com.bratator.user.activity.order.OrderComplainActivity;
import com.bratator.user.activity.order.OrderDetailActivity;
import com.bratator.user.consts.Url;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.OrderRoutes;

public class OrderComplainTest extends OrderTestBase {

    /** The complaint screen as the order's detail screen opens it. */
    private OrderComplainActivity complainScreen() {
        // Places a new order and opens its detail screen, whose complaint link starts the
        // complaint screen.
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("orderNo", placeOrder()));
        d.findViewById(R.id.orderComplainText).performClick();
        return open(OrderComplainActivity.class, started(OrderComplainActivity.class));
    }

    @Test
    public void pickedImageIsUploadedAndComplaintListed() throws Exception {
        OrderComplainActivity c = complainScreen();
        c.findViewById(R.id.imageSelecterBtn).performClick();
        // The image button starts the gallery for a result with the CHOOSE_REQUEST code.
        ShadowActivity.IntentForResult gallery = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, gallery.requestCode);
        // the gallery hands back one picked file
        File img = File.createTempFile("pick", ".png");
        // A few fixed bytes, so the upload can be compared byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(img.toPath(), bytes);
        shadowOf(c).receiveResult(gallery.intent, Activity.RESULT_OK, pickedMedia(img));
        // The uploaded file is stored under a name starting with complain-, and its bytes match
        // the written file.
        String name = backend.store().files.keySet().stream().filter(k -> k.startsWith("complain-")).findFirst().get();
        assertArrayEquals(bytes, backend.store().files.get(name));
        // picking again replaces the first pick
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // the picker's double-tap guard
        // Idles so the first upload has finished before the second pick.
        idle();
        c.findViewById(R.id.imageSelecterBtn).performClick();
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedMedia(img));

        ((EditText) c.findViewById(R.id.feedTextInput)).setText("司机绕路");
        idle();
        // Submitting with text and an image succeeds and closes the screen.
        c.findViewById(R.id.submitFeedBackBtn).performClick();
        assertEquals("操作成功", latestToast());
        assertTrue(c.isFinishing());
        // only the second pick is sent
        JsonObject complaint = OrderRoutes.state(backend.store()).complaints.get(0);
        // The complaint's image list is a JSON array string holding one entry.
        assertEquals(1, JsonParser.parseString(complaint.get("complainImages").getAsString()).getAsJsonArray().size());

        OrderListActivity orders = open(OrderListActivity.class, new Intent());
        orders.findViewById(R.id.complainListBtn).performClick();
        ComplainOrderListActivity list = open(ComplainOrderListActivity.class, started(ComplainOrderListActivity.class));
        // The complaint list holds the one complained order, and tapping it opens that order's
        // detail screen.
        assertEquals(1, rows(list, R.id.orderListView));
        ((ListView) list.findViewById(R.id.orderListView)).performItemClick(null, 0, 0);
        started(OrderDetailActivity.class);
        list.findViewById(R.id.backArea).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void complaintListShowsOrdersAfterEmptyOrFailedFirstLoad() {
        String no = placeOrder();
        ComplainOrderListActivity list = open(ComplainOrderListActivity.class, new Intent());
        // Before any complaint, the list shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.noMessgeShow).getVisibility());
        // Files a complaint for the order straight through the backend.
        post(Url.ADD_ORDER_COMPLAIN, no, "complainText", "司机绕路", "complainImages", "[\"complain-1.png\"]");
        // Dragging down from 100 to 400 refreshes the list, which now shows the order and hides
        // the empty view.
        drag(list.findViewById(R.id.refreshLayout), 100, 400);
        assertEquals(View.GONE, list.findViewById(R.id.noMessgeShow).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.orderListView).getVisibility());

        List<ComplainOrderListActivity> failed = new ArrayList<>();
        // The first load runs with the backend refusing; the list is kept from inside the lambda.
        refused(() -> failed.add(open(ComplainOrderListActivity.class, new Intent())));
        // A drag from 400 up to 100 on the failed list must still bring it the one complained
        // order.
        drag(failed.get(0).findViewById(R.id.refreshLayout), 400, 100);
        assertEquals(1, rows(failed.get(0), R.id.orderListView));
    }

    @Test
    public void noTextOrNoImageSendsNothing() {
        OrderComplainActivity c = complainScreen();
        // An empty complaint fails the text check first.
        c.findViewById(R.id.submitFeedBackBtn).performClick();
        assertEquals("请输入投诉内容", latestToast());
        ((EditText) c.findViewById(R.id.feedTextInput)).setText("司机绕路");
        c.findViewById(R.id.submitFeedBackBtn).performClick();
        assertEquals("请至少上传一张说明图片", latestToast());
        // Neither rejected submit marks the order as complained.
        assertFalse(backend.store().orders.get(0).getAsJsonObject("order").get("boolComplain").getAsBoolean());
    }
}
