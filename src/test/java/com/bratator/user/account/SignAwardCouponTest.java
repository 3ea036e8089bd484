package com.bratator.user.account;

import static com.bratator.user.account.AccountTest.click;
import static com.bratator.user.account.AccountTest.pull;
import static com.bratator.user.account.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratator.user.AppTestBase;
import com.bratator.user.R;
import com.bratator.user.activity.CouponCenterActivity;
import com.bratator.user.activity.account.MyAwardActivity;
import com.bratator.user.activity.account.MySignActivity;
import com.bratator.user.activity.account.UserCouponListActivity;
import com.bratator.user.activity.account.coupon.CouponTimeOutFragment;
import com.bratator.user.activity.account.coupon.CouponUnUseFragment;
import com.bratator.user.activity.account.coupon.CouponUsedFragment;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.AccountRoutes;

public class SignAwardCouponTest extends AppTestBase {

    /** The clickable text view under root showing exactly this text. */
    private static TextView cell(View root, String text) {
        if (root instanceof TextView && root.isClickable() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = cell(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 0 also covers no background or a drawable that is not a ColorDrawable, such as a mipmap.
     */
    private static int background(View v) {
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
    }

    @Test
    public void tappingTodaySignsInOnceAndTheMarksFollowTheMonth() {
        loginAs("13812345678", "123456");
        MySignActivity sign = Robolectric.buildActivity(MySignActivity.class).setup().get();
        // The counter shows one sign-in before the tap.
        assertEquals("1", text(sign, R.id.signInAllShow));
        View calendar = sign.findViewById(R.id.calendarView);
        Calendar now = Calendar.getInstance();
        // Today's cell is found by its day number as the calendar writes it.
        String today = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
        cell(calendar, today).performClick();
        idle();
        assertEquals("签到成功", latestToast());
        assertEquals("2", text(sign, R.id.signInAllShow));
        // After signing, today's cell takes the sign color and the total shows 2.
        assertEquals(0xFF13ACF0, background(cell(calendar, today)));
        // With toasts reset, a second tap on the signed day must show none; the total stays 2, as
        // checked at the end.
        ShadowToast.reset();
        cell(calendar, today).performClick();
        idle();
        assertEquals(null, latestToast());

        int month = now.get(Calendar.MONTH) + 1;
        // Picks another month: the previous one, or February when it is January. Month 5 gives 4,
        // and month 1 gives 2.
        int other = month == 1 ? 2 : month - 1;
        // Opens the month picker, whose months are cells labelled like 4月.
        click(sign, R.id.tv_month_day);
        cell(calendar, other + "月").performClick();
        idle();
        // In the other month the same day number has no mark, and coming back restores it, so
        // marks follow the shown month.
        assertEquals(0, background(cell(calendar, today)));
        click(sign, R.id.tv_month_day);
        cell(calendar, month + "月").performClick();
        idle();
        assertEquals(0xFF13ACF0, background(cell(calendar, today)));
        assertEquals("2", text(sign, R.id.signInAllShow));
    }

    @Test
    @Config(shadows = FileImageDecoderShadow.class)
    public void awardShowsInvitesAndSavesTheQrCodeToThePictures() {
        loginAs("13812345678", "123456");
        MyAwardActivity award = Robolectric.buildActivity(MyAwardActivity.class).setup().get();
        // User 1 has three invites and, as an extender, gets a 400-pixel-wide QR bitmap.
        assertEquals("共邀请3人", text(award, R.id.peopleCountShow));
        ImageView qr = award.findViewById(R.id.qrcodeShow);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals(400, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        // Saving writes DCIM/bratator-U10001.png under external storage, and the last broadcast
        // sent carries that file's Uri.
        click(award, R.id.saveQrcodeBtn);
        assertEquals("保存成功请到相册中查看", latestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/bratator-U10001.png");
        assertTrue(saved.length() > 0);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());
    }

    @Test
    public void nonExtenderGetsNoQrCode() {
        loginAs("13900001111", "654321");
        MyAwardActivity award = Robolectric.buildActivity(MyAwardActivity.class).setup().get();
        // User 2 is not an extender: the toast shows when the screen opens, no QR is shown, and
        // the save button repeats the same toast.
        assertEquals("您当前不是推广人员，请联系客服", latestToast());
        assertEquals(View.GONE, award.findViewById(R.id.qrcodeShow).getVisibility());
        ShadowToast.reset();
        click(award, R.id.saveQrcodeBtn);
        assertEquals("您当前不是推广人员，请联系客服", latestToast());
    }

    private static ListView couponList(UserCouponListActivity activity, Class<? extends Fragment> tab) {
        // Null when no attached fragment is of that class; the tests move the pager to the expired
        // tab before looking it up.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.orderListView);
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading an on-screen child, so rows that
        // are not laid out can be checked too.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void myCouponsShowThreeStatesTenAPage() {
        // Ten copies of the first seeded coupon, coded UCX0 to UCX9, are added before login; as
        // the counts show, user 1 then has eleven unused coupons.
        List<JsonObject> coupons = AccountRoutes.state(backend.store()).userCoupons;
        for (int i = 0; i < 10; i++) {
            JsonObject c = coupons.get(0).deepCopy();
            c.addProperty("userCouponCode", "UCX" + i);
            coupons.add(c);
        }
        loginAs("13812345678", "123456");
        UserCouponListActivity activity = Robolectric.buildActivity(UserCouponListActivity.class).setup().get();
        ListView unused = couponList(activity, CouponUnUseFragment.class);
        assertEquals(10, unused.getAdapter().getCount());
        unused.setSelection(9);
        // The pull goes to the list's parent, the tab's refresh layout: up from the last row loads
        // the eleventh, and down from the top reloads ten.
        pull((View) unused.getParent(), -300);
        assertEquals(11, unused.getAdapter().getCount());
        unused.setSelection(0);
        pull((View) unused.getParent(), 300);
        assertEquals(10, unused.getAdapter().getCount());
        assertEquals("未使用", ((TextView) row(unused, 0).findViewById(R.id.getCouponBtn)).getText().toString());

        ListView used = couponList(activity, CouponUsedFragment.class);
        assertEquals(1, used.getAdapter().getCount());
        assertEquals("已使用", ((TextView) row(used, 0).findViewById(R.id.getCouponBtn)).getText().toString());
        // A used coupon's backdrop is this color, while an expired one gets the gray mipmap.
        assertEquals(0xFFFFE0B2, background(row(used, 0).findViewById(R.id.bg)));

        ((ViewPager) activity.findViewById(R.id.orderListVP)).setCurrentItem(2);
        idle();
        ListView expired = couponList(activity, CouponTimeOutFragment.class);
        assertEquals(1, expired.getAdapter().getCount());
        View bg = row(expired, 0).findViewById(R.id.bg);
        assertEquals(R.mipmap.bg_coupon_gray, shadowOf(bg.getBackground()).getCreatedFromResId());
    }

    @Test
    public void couponTabsRecoverFromAFailedThenAnEmptyLoad() {
        // Each tab is paired with the code of one Store coupon that is later given to U10002: UC11
        // for unused, UC12 for used and UC13 for expired.
        Object[][] tabs = {{CouponUnUseFragment.class, "UC11"}, {CouponUsedFragment.class, "UC12"}, {CouponTimeOutFragment.class, "UC13"}};
        for (int i = 0; i < tabs.length; i++) {
            int tab = i;
            List<UserCouponListActivity> opened = new ArrayList<>();
            // User 2's token is stored first so that refused restores it. The tab opens inside
            // refused, so its first load runs under the stale token and fails.
            Hawk.put("token", "seed-token-13900001111");
            refused(() -> {
                opened.add(Robolectric.buildActivity(UserCouponListActivity.class).setup().get());
                ((ViewPager) opened.get(0).findViewById(R.id.orderListVP)).setCurrentItem(tab);
                idle();
            });
            UserCouponListActivity activity = opened.get(0);
            ListView list = couponList(activity, (Class<? extends Fragment>) tabs[i][0]);
            View layout = (View) list.getParent();
            pull(layout, -300); // load more after the failed first load
            pull(layout, 300);
            assertEquals(View.GONE, list.getVisibility()); // none of U10002's yet
            // Only the coupon paired with this tab is moved to U10002, so the next pull down must
            // show the list with exactly one row.
            for (JsonObject c : AccountRoutes.state(backend.store()).userCoupons) {
                if (c.get("userCouponCode").getAsString().equals(tabs[i][1])) {
                    c.addProperty("userCode", "U10002");
                }
            }
            pull(layout, 300);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(1, list.getAdapter().getCount());
        }
    }

    @Test
    public void couponCenterClaimsOnceAndTheClaimShowsAmongMyUnusedCoupons() {
        loginAs("13812345678", "123456");
        CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        ListView offers = center.findViewById(R.id.couponListView);
        // The center lists two offers. Claiming the first toasts success, and a second claim gets
        // 您已领取过该优惠券.
        assertEquals(2, offers.getAdapter().getCount());
        View first = row(offers, 0);
        assertEquals("新人立减券", ((TextView) first.findViewById(R.id.couponNameShow)).getText().toString());
        first.findViewById(R.id.getCouponBtn).performClick();
        assertEquals("优惠券领取成功，快去使用吧", latestToast());
        first.findViewById(R.id.getCouponBtn).performClick();
        assertEquals("您已领取过该优惠券", latestToast());

        UserCouponListActivity mine = Robolectric.buildActivity(UserCouponListActivity.class).setup().get();
        ListView unused = couponList(mine, CouponUnUseFragment.class);
        // User 1's unused coupons now number two, with the claimed one in the first row.
        assertEquals(2, unused.getAdapter().getCount());
        assertEquals("新人立减券", ((TextView) row(unused, 0).findViewById(R.id.couponNameShow)).getText().toString());
    }
}
