package com.bratator.user.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bratator.user.R;
import com.bratator.user.activity.order.ComplainOrderListActivity;
import com.bratator.user.activity.order.OrderListActivity;
import com.bratator.user.activity.order.OrderComplainActivity;
import com.bratator.user.activity.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

public class OrderComplainTest extends OrderTestBase {

    /** The complaint screen as the order's detail screen opens it. */
    private OrderComplainActivity complainScreen() {
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("orderNo", placeOrder()));
        d.findViewById(R.id.orderComplainText).performClick();
        return open(OrderComplainActivity.class, started(OrderComplainActivity.class));
    }

    @Test
    public void pickedImageIsUploadedAndComplaintListed() throws Exception {
        OrderComplainActivity c = complainScreen();
        c.findViewById(R.id.imageSelecterBtn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        // the gallery hands back one picked file
        File img = File.createTempFile("pick", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(img.toPath(), bytes);
        shadowOf(c).receiveResult(gallery.intent, Activity.RESULT_OK, pickedMedia(img));
        String name = backend.store().files.keySet().stream().filter(k -> k.startsWith("complain-")).findFirst().get();
        assertArrayEquals(bytes, backend.store().files.get(name));

        ((EditText) c.findViewById(R.id.feedTextInput)).setText("司机绕路");
        idle();
        c.findViewById(R.id.submitFeedBackBtn).performClick();
        assertEquals("操作成功", latestToast());
        assertTrue(c.isFinishing());

        OrderListActivity orders = open(OrderListActivity.class, new Intent());
        orders.findViewById(R.id.complainListBtn).performClick();
        ComplainOrderListActivity list = open(ComplainOrderListActivity.class, started(ComplainOrderListActivity.class));
        assertEquals(1, rows(list, R.id.orderListView));
        ((ListView) list.findViewById(R.id.orderListView)).performItemClick(null, 0, 0);
        started(OrderDetailActivity.class);
        list.findViewById(R.id.backArea).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void noTextOrNoImageSendsNothing() {
        OrderComplainActivity c = complainScreen();
        c.findViewById(R.id.submitFeedBackBtn).performClick();
        assertEquals("请输入投诉内容", latestToast());
        ((EditText) c.findViewById(R.id.feedTextInput)).setText("司机绕路");
        c.findViewById(R.id.submitFeedBackBtn).performClick();
        assertEquals("请至少上传一张说明图片", latestToast());
        assertFalse(backend.store().orders.get(0).getAsJsonObject("order").get("boolComplain").getAsBoolean());
    }
}
