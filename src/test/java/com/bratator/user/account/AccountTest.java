package com.bratator.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratator.user.AppTestBase;
import com.bratator.user.R;
import com.bratator.user.activity.account.AccountActivity;
import com.bratator.user.activity.account.ChangeDetailActivity;
import com.bratator.user.activity.account.LogAccountActivity;
import com.bratator.user.activity.account.LogAccountIncomeActivity;
import com.bratator.user.activity.account.MyAwardActivity;
import com.bratator.user.activity.account.MySignActivity;
import com.bratator.user.activity.account.RechargeActivity;
import com.bratator.user.activity.account.SetWithdrawImageActivity;
import com.bratator.user.activity.account.UserCouponListActivity;
import com.bratator.user.activity.account.WithdrawActivity;
import com.bratator.user.activity.order.OrderListActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import com.luck.picture.lib.config.PictureConfig;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.AccountRoutes;
import backend.Store;

import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * The id must name a TextView or a subclass of it, such as a Button.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper once after the click, so work the click posted there is done before
     * the caller asserts.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** A finger pulling the refresh layout down (dy > 0) or up, once the last one has finished and the list is laid out. */
    static void pull(View layout, float dy) {
        // 100 ms of looper time gives the previous refresh or load time to end before a new
        // gesture starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // All three events share one timestamp, and the move goes halfway so the layout sees a
        // drag before the release. Example: dy = -300 goes 200, 50, -100, a pull up that loads
        // more; dy = 300 goes 200, 350, 500, a pull down that refreshes.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    /**
     * The first seeded user in the backend's Store, whose balance the tests read directly.
     */
    private Store.User user1() {
        return backend.store().user(1);
    }

    @Test
    public void accountShowsBalanceAndOpensItsRows() {
        loginAs("13812345678", "123456");
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = controller.get();
        assertEquals("200.0", text(account, R.id.accountMoneyShow));
        // Each row holds the view to click, the activity it must start and the orderTag extra it
        // must carry: null for rows that pass none, and complete, unpay or uncomment for
        // OrderListActivity.
        Object[][] rows = {{R.id.rechargeBtn, RechargeActivity.class, null}, {R.id.withdrawBtn, WithdrawActivity.class, null},
                {R.id.accountLogBtn, LogAccountActivity.class, null}, {R.id.completeOrderText, OrderListActivity.class, "complete"},
                {R.id.unpayOrderBtn, OrderListActivity.class, "unpay"}, {R.id.unCommentText, OrderListActivity.class, "uncomment"},
                {R.id.myCouponWrapper, UserCouponListActivity.class, null}, {R.id.myAward, MyAwardActivity.class, null},
                {R.id.mySign, MySignActivity.class, null}};
        for (Object[] row : rows) {
            click(account, (Integer) row[0]);
            Intent next = nextStarted(account);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            assertEquals(row[2], next.getStringExtra("orderTag"));
        }
        // The Store is charged 20 with no action on the screen; pause and resume must reload the
        // balance, so 200.0 becomes 180.0.
        backend.store().addMoney(user1(), new BigDecimal("-20"), AccountRoutes.ORDER_PAY, "订单支付");
        controller.pause().resume();
        assertEquals("180.0", text(account, R.id.accountMoneyShow));
    }

    @Test
    public void rechargeHandsThePayPayloadToAlipayOrWechatAndLeavesTheBalance() {
        loginAs("13812345678", "123456");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The 500 preset writes its amount into the input field.
        click(recharge, R.id.money500);
        assertEquals("500", text(recharge, R.id.moneyInput));
        // The first submit uses the default method, with payType 1000. The wechat row then
        // switches the method, and the second submit records 2000.
        click(recharge, R.id.submitRechargeBtn);
        click(recharge, R.id.wechatWrapper);
        click(recharge, R.id.submitRechargeBtn);
        // click's single idle is not enough for both pay requests to reach the backend, so the
        // test polls until two recharges are recorded.
        waitFor(() -> AccountRoutes.state(backend.store()).recharges.size() == 2);
        assertEquals("1000", AccountRoutes.state(backend.store()).recharges.get(0).get("payType").getAsString());
        assertEquals("2000", AccountRoutes.state(backend.store()).recharges.get(1).get("payType").getAsString());
        // Handing over the pay payload changes no money: the button is usable again, there is no
        // toast, and the Store still holds 200.00.
        assertTrue(recharge.findViewById(R.id.submitRechargeBtn).isEnabled());
        assertNull(latestToast());
        assertEquals(new BigDecimal("200.00"), user1().availableMoney);
    }

    @Test
    public void rechargeRefusesEmptyAndZeroAmounts() {
        loginAs("13812345678", "123456");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // An empty field and 0 are each refused on the device with their own toast, so no recharge
        // reaches the backend.
        click(recharge, R.id.submitRechargeBtn);
        assertEquals("请输入充值金额", latestToast());
        ((TextView) recharge.findViewById(R.id.moneyInput)).setText("0");
        click(recharge, R.id.submitRechargeBtn);
        assertEquals("充值金恩必须大于0", latestToast());
        assertTrue(AccountRoutes.state(backend.store()).recharges.isEmpty());
    }

    @Test
    public void withdrawTakesFromTheBalanceAndLogsIt() {
        loginAs("13812345678", "123456");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The account loads when the screen opens, so the balance and the code status show before
        // any input.
        assertEquals("200.0", text(withdraw, R.id.accountShow));
        assertEquals("已设置提现二维码", text(withdraw, R.id.withDrawCodeTextShow));
        ((TextView) withdraw.findViewById(R.id.moneyInput)).setText("50");
        click(withdraw, R.id.submitBtn);
        // On success the screen finishes, the Store goes from 200.00 to 150.00, and the first log
        // has type WITHDRAW and amount 50.
        assertEquals("操作成功", latestToast());
        assertTrue(withdraw.isFinishing());
        assertEquals(new BigDecimal("150.00"), user1().availableMoney);
        JsonObject log = backend.store().accountLogs.get(0);
        assertEquals(AccountRoutes.WITHDRAW, log.get("actionType").getAsInt());
        assertEquals("50", log.get("actionAmount").getAsString());
    }

    @Test
    public void withdrawRefusesTooLargeOrZeroAmount() {
        loginAs("13812345678", "123456");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ((TextView) withdraw.findViewById(R.id.moneyInput)).setText("200.01");
        click(withdraw, R.id.submitBtn);
        assertEquals("可用余额不足", latestToast());
        ((TextView) withdraw.findViewById(R.id.moneyInput)).setText("200.005");
        click(withdraw, R.id.submitBtn);
        assertEquals("200.01", text(withdraw, R.id.moneyInput));
        assertEquals("可用余额不足", latestToast());
        ((TextView) withdraw.findViewById(R.id.moneyInput)).setText("0");
        click(withdraw, R.id.submitBtn);
        assertEquals("提现金额必须大于0", latestToast());
        assertTrue(backend.store().accountLogs.isEmpty());
    }

    /** The host's gallery: answers the picker (PictureConfig.CHOOSE_REQUEST) with a small image file. */
    private static void pickImage(SetWithdrawImageActivity set) throws Exception {
        click(set, R.id.imageWrapper);
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        // A small temp .png file that pickedMedia turns into the picker's answer.
        File png = File.createTempFile("code", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Delivers RESULT_OK as the picker would, then idles so the activity's handling on the
        // main looper runs.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, pickedMedia(png));
        idle();
    }

    @Test
    public void pickedWithdrawCodeIsUploadedSavedAndReported() throws Exception {
        loginAs("13900001111", "654321");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // User 2 has no code yet, so the prompt toasts as soon as withdraw opens.
        assertEquals("您尚未设置二维码，请设置提现二维码", latestToast());
        click(withdraw, R.id.setWithdrawImageBtn);
        // Built from the intent that withdraw started, so any extras it passes are kept.
        SetWithdrawImageActivity set = Robolectric.buildActivity(SetWithdrawImageActivity.class, nextStarted(withdraw)).setup().get();
        assertEquals(View.GONE, set.findViewById(R.id.withdrawCodeShow).getVisibility());
        pickImage(set);
        assertEquals(View.VISIBLE, set.findViewById(R.id.withdrawCodeShow).getVisibility());
        click(set, R.id.saveBtn);
        assertEquals("操作成功", latestToast());
        assertTrue(set.isFinishing());
        // A fresh set screen now loads the saved code: the picker is hidden and the image is
        // shown.
        set = Robolectric.buildActivity(SetWithdrawImageActivity.class).setup().get();
        assertEquals(View.GONE, set.findViewById(R.id.imageWrapper).getVisibility());
        assertEquals(View.VISIBLE, set.findViewById(R.id.withdrawCodeShow).getVisibility());
        withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertEquals("已设置提现二维码", text(withdraw, R.id.withDrawCodeTextShow));
        ((TextView) withdraw.findViewById(R.id.moneyInput)).setText("5");
        click(withdraw, R.id.submitBtn);
        assertEquals(new BigDecimal("0.00"), backend.store().user(2).availableMoney);
    }

    @Test
    public void backingOutOfThePickerOrSavingNothingKeepsTheScreen() {
        loginAs("13900001111", "654321");
        SetWithdrawImageActivity set = Robolectric.buildActivity(SetWithdrawImageActivity.class).setup().get();
        // Saving with nothing picked must toast and keep the screen open.
        click(set, R.id.saveBtn);
        assertEquals("请选择收款码图片", latestToast());
        click(set, R.id.imageWrapper);
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        // A cancelled picker with no data intent must show the same prompt again; the later save
        // still does not finish the screen, and withdraw still asks for a code.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("请选择收款码图片", latestToast());
        click(set, R.id.saveBtn);
        assertFalse(set.isFinishing());
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ((TextView) withdraw.findViewById(R.id.moneyInput)).setText("1");
        click(withdraw, R.id.submitBtn);
        assertEquals("请设置提现二维码", latestToast());
    }

    @Test
    public void accountLogPagesAndOpensTheDetailOfItsType() {
        loginAs("13812345678", "123456");
        // Ten recharges of 1 to 10 add 55, so user 1 goes from 200 to 255. The order payment of
        // 8.5 below makes eleven logs and leaves 246.50.
        for (int i = 1; i <= 10; i++) {
            backend.store().addMoney(user1(), new BigDecimal(i), AccountRoutes.RECHARGE, "充值" + i);
        }
        // An order with a start place goes into the Store, so the payment log's detail can look up
        // NO1.
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "NO1");
        order.addProperty("payOrderMoney", 8.5);
        JsonObject place = new JsonObject();
        place.addProperty("startPlaceName", "天府广场");
        JsonObject vo = new JsonObject();
        vo.add("order", order);
        vo.add("orderPlace", place);
        backend.store().orders.add(vo);
        JsonObject paid = backend.store().addMoney(user1(), new BigDecimal("-8.5"), AccountRoutes.ORDER_PAY, "订单支付");
        // Links the payment log to that order's number.
        paid.addProperty("orderNo", "NO1");
        LogAccountActivity logs = Robolectric.buildActivity(LogAccountActivity.class).setup().get();
        assertEquals("246.50", text(logs, R.id.userAccountMoneyShow));
        ListView list = logs.findViewById(R.id.accountLogList);
        // The first page holds ten of the eleven logs. A pull up from the last row loads the
        // eleventh, and a pull down from the top reloads only the first page.
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        pull(logs.findViewById(R.id.refreshLayout), -300);
        assertEquals(11, list.getAdapter().getCount());
        list.setSelection(0);
        pull(logs.findViewById(R.id.refreshLayout), 300);
        assertEquals(10, list.getAdapter().getCount());

        // Row 0 is the newest log, the payment. It opens LogAccountIncomeActivity showing the
        // amount, the serial code, the order number and the start place.
        list.performItemClick(null, 0, 0);
        Intent next = nextStarted(logs);
        assertEquals(LogAccountIncomeActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(LogAccountIncomeActivity.class, next).setup().get();
        assertEquals("8.5", text(detail, R.id.accountShow));
        assertEquals(paid.get("serialCode").getAsString(), text(detail, R.id.serialNumberShow));
        assertEquals("NO1", text(detail, R.id.orderNoShow));
        assertEquals("天府广场", text(detail, R.id.startPlaceShow));

        // Row 1 is the last recharge, 充值10. It is not tied to an order, so it opens
        // ChangeDetailActivity with the business type and the action text.
        list.performItemClick(null, 1, 1);
        next = nextStarted(logs);
        assertEquals(ChangeDetailActivity.class.getName(), next.getComponent().getClassName());
        detail = Robolectric.buildActivity(ChangeDetailActivity.class, next).setup().get();
        assertEquals("充值", text(detail, R.id.businessTypeShow));
        assertEquals("充值10", text(detail, R.id.actionInfoShow));
    }

    @Test
    public void emptyAccountLogShowsEmptyView() {
        loginAs("13900001111", "654321");
        LogAccountActivity logs = Robolectric.buildActivity(LogAccountActivity.class).setup().get();
        assertEquals(View.VISIBLE, logs.findViewById(R.id.noAccountLogShow).getVisibility());
        assertEquals(View.GONE, logs.findViewById(R.id.accountLogList).getVisibility());
        // User 2 gets one recharge in the Store; a pull down must then swap the empty view for the
        // list.
        backend.store().addMoney(backend.store().user(2), BigDecimal.TEN, AccountRoutes.RECHARGE, "充值");
        pull(logs.findViewById(R.id.refreshLayout), 300);
        assertEquals(View.GONE, logs.findViewById(R.id.noAccountLogShow).getVisibility());
        assertEquals(View.VISIBLE, logs.findViewById(R.id.accountLogList).getVisibility());
    }

    @Test
    public void accountLogLoadsMoreAfterAFailedFirstLoad() {
        // Eleven logs make a full first page of ten and a second page of one.
        for (int i = 1; i <= 11; i++) {
            backend.store().addMoney(user1(), new BigDecimal(i), AccountRoutes.RECHARGE, "充值" + i);
        }
        Hawk.put("token", "seed-token-13812345678");
        List<LogAccountActivity> logs = new ArrayList<>();
        // The activity opens under a stale token, so its first load fails. The pull up after
        // refused restores the token and must bring in ten rows, so the load after a failed start
        // fetches the first page.
        refused(() -> logs.add(Robolectric.buildActivity(LogAccountActivity.class).setup().get()));
        pull(logs.get(0).findViewById(R.id.refreshLayout), -300);
        assertEquals(10, ((ListView) logs.get(0).findViewById(R.id.accountLogList)).getAdapter().getCount());
    }

    @Test
    public void withdrawWithoutALoadedAccountSaysSo() {
        Hawk.put("token", "seed-token-13812345678");
        List<WithdrawActivity> opened = new ArrayList<>();
        // With the account load refused, a submit must stop on the device with 账户信息异常, and no
        // withdraw log is added.
        refused(() -> opened.add(Robolectric.buildActivity(WithdrawActivity.class).setup().get()));
        WithdrawActivity withdraw = opened.get(0);
        ((TextView) withdraw.findViewById(R.id.moneyInput)).setText("1");
        click(withdraw, R.id.submitBtn);
        assertEquals("账户信息异常", latestToast());
        assertTrue(backend.store().accountLogs.isEmpty());
    }
}
