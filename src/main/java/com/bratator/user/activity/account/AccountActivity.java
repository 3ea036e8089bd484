/*
 * Shows the user's available balance from the account-info endpoint and sends taps on the screen's
 * buttons and panels to other screens. onCreate inflates the layout, binds views through
 * ButterKnife and loads the balance, and onResume loads it again each time the screen comes back
 * to the front. Each click handler builds an explicit Intent and starts one target activity; the
 * three order handlers also add an "orderTag" extra, and back closes the screen. The account field
 * holds the last response that was parsed successfully.
 */
package com.bratator.user.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.activity.order.OrderListActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.enums.order.OrderActionTagEnum;
import com.bratator.user.model.dto.account.Account;
import com.bratator.user.utils.OkHttpUtils;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.accountMoneyShow)
    TextView accountMoneyShow;
    @BindView(R.id.accountLogBtn)
    TextView accountLogBtn;
    @BindView(R.id.rechargeBtn)
    Button rechargeBtn;
    @BindView(R.id.withdrawBtn)
    Button withdrawBtn;
    @BindView(R.id.myAward)
    ConstraintLayout myAward;
    @BindView(R.id.mySign)
    ConstraintLayout mySign;
    @BindView(R.id.completeOrderBtn)
    ImageView completeOrderBtn;
    @BindView(R.id.unpayOrderBtn)
    ImageView unpayOrderBtn;
    @BindView(R.id.unpayOrderText)
    TextView unpayOrderText;
    @BindView(R.id.completeOrderText)
    TextView completeOrderText;

    /**
     * Last account parsed by loadAccountData; a failed request or a null parse leaves the previous
     * value in place.
     */
    Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initHawk(this);
        // Binding has to follow setContentView, because the lookups search the inflated view tree
        // and throw if a required id is not yet present.
        ButterKnife.bind(this);
        loadAccountData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the balance is requested in both callbacks
        // on first display. Later calls refresh it when returning from recharge, withdraw or any
        // other screen opened here.
        loadAccountData();
    }

    private void loadAccountData() {
        // 账户信息
        String result = OkHttpUtils.get(Url.BASE_DOMAIN + Url.ACCOUNT_INFO,null,OkHttpUtils.getBaseHeaders());
        // On failure the text from OkHttpUtils.getMsg is toasted, and the balance view keeps
        // whatever it showed before.
        if(!OkHttpUtils.isSuccess(result))  {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;}
        account = OkHttpUtils.getResponseData(result,Account.class);
        // When getResponseData returns null, a fixed toast is shown and the method stops before
        // the balance line below dereferences it.
        if(account == null){
            ToastUtils.showShort("账户信息异常");
            return;
        }
        accountMoneyShow.setText(String.valueOf(account.getAvailableMoney()));
    }
    @OnClick(R.id.rechargeBtn)
    public void gotoRecharge() {
        // 跳转到充值页面
        Intent intent = new Intent();
        intent.setClass(this,RechargeActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.withdrawBtn)
    public void gotoWithdraw() {
        // 跳转到提现页面
        Intent intent = new Intent();
        intent.setClass(this,WithdrawActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.accountLogBtn)
    public void gotoAccountLog() {
        // 跳转到账户记录
        Intent intent = new Intent();
        intent.setClass(this,LogAccountActivity.class);
        startActivity(intent);
    }
    /**
     * Both the icon and its caption open the completed-order list.
     */
    @OnClick({R.id.completeOrderBtn,R.id.completeOrderText})
    public void gotoCompleteOrder() {
        // 跳转到已完成订单
        Intent intent = new Intent();
        intent.setClass(this,OrderListActivity.class);
        // The three order handlers open the same OrderListActivity and differ only in the enum
        // code stored under "orderTag": COMPLETE here, UNPAY and UNCOMMENT below.
        intent.putExtra("orderTag",OrderActionTagEnum.COMPLETE.getCode());
        startActivity(intent);
    }
    @OnClick({R.id.unpayOrderBtn,R.id.unpayOrderText})
    public void gotoUnPayOrder() {
        // 跳转到待付款订单
        Intent intent = new Intent();
        intent.setClass(this,OrderListActivity.class);
        intent.putExtra("orderTag",OrderActionTagEnum.UNPAY.getCode());
        startActivity(intent);
    }
    /**
     * myCouponWrapper, unCommentBtn and unCommentText have no field in this class; they are looked
     * up only to attach click handlers.
     */
    @OnClick({R.id.myCouponWrapper})
    public void gotoMyCoupon() {
        // 跳转到我的优惠券
        Intent intent = new Intent();
        intent.setClass(this,UserCouponListActivity.class);
        startActivity(intent);
    }
    @OnClick({R.id.unCommentBtn,R.id.unCommentText})
    public void gotoUnCommentOrder() {
        // 跳转到待评价订单
        Intent intent = new Intent();
        intent.setClass(this,OrderListActivity.class);
        intent.putExtra("orderTag",OrderActionTagEnum.UNCOMMENT.getCode());
        startActivity(intent);
    }
    @OnClick(R.id.myAward)
    public void gotoAward() {
        // 跳转到我的奖励
        Intent intent = new Intent();
        intent.setClass(this,MyAwardActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.mySign)
    public void gotoSign() {
        // 跳转到我的签到
        Intent intent = new Intent();
        intent.setClass(this,MySignActivity.class);
        startActivity(intent);
    }
    /**
     * Both the header back button and the wider back area finish the activity.
     */
    @OnClick({R.id.header_back_btn, R.id.backArea})
    public void back() {
        finish();
    }
}
