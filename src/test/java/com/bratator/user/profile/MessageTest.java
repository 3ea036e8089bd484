/*
 * Tests the message list screen: paging by pull-up, refresh by pull-down, the dialog for one
 * message, the empty view when a user has none, and a recovery through pull-up after a failed
 * first load. Users are signed in by a stored token, and the backend's message state is edited
 * directly between pulls.
 */
package com.bratator.user.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bratator.user.R;
import com.bratator.user.activity.message.MessageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.ProfileRoutes;

public class MessageTest extends ProfileTestBase {

    /** A finger pulls the refresh layout by dy (down > 0, up < 0). */
    private static void pull(View layout, int dy) {
        // Down at y 200, one move and then up at 200 + dy, 10 ms apart, all at x 50; dy -150 ends
        // at y 50, a pull upward.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 200 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
        idle();
    }

    @Test
    public void messagesPageMoreRefreshAndShowOne() {
        signedIn("13812345678");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.messageListView);
        View refresh = screen.findViewById(R.id.refreshLayout);
        // The first page holds 10; this user has more, so a pull-up from the last row brings one
        // more, 11 in all.
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        idle();
        pull(refresh, -150);
        assertEquals(11, list.getAdapter().getCount());
        list.setSelection(0);
        idle();
        // Pulling down at the top refreshes back to the first page of 10.
        pull(refresh, 150);
        assertEquals(10, list.getAdapter().getCount());
        // Row 1's message opens in an alert dialog that shows its title and body.
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("优惠券到账", shadowOf(dialog).getTitle().toString());
        assertEquals("新人立减券已放入您的账户。", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        signedIn("13900001111");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noMessgeShow).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.messageListView).getVisibility());
        Map<String, List<JsonObject>> messages = ProfileRoutes.state(backend.store()).messages;
        // Gives the second user the first user's messages in the backend state, so the refresh
        // finds some.
        messages.put("U10002", messages.get("U10001"));
        pull(screen.findViewById(R.id.refreshLayout), 150);
        assertEquals(View.GONE, screen.findViewById(R.id.noMessgeShow).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.messageListView).getVisibility());
    }

    @Test
    public void loadMoreAfterAFailedFirstLoad() {
        signedIn("13812345678");
        List<MessageActivity> screen = new ArrayList<>();
        // The list holds the screen because the lambda cannot assign a local; setup and its first
        // load run under refused.
        refused(() -> screen.add(Robolectric.buildActivity(MessageActivity.class).setup().get()));
        pull(screen.get(0).findViewById(R.id.refreshLayout), -150);
        // A pull-up with nothing loaded yet loads the first page of 10.
        assertEquals(10, ((ListView) screen.get(0).findViewById(R.id.messageListView)).getAdapter().getCount());
    }
}
