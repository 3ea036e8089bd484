/*
 * Lets the user withdraw money from the available balance to a saved payment code. initAccountInfo
 * loads the account into the shared account field and shows the balance and whether a code is set.
 * It runs in onCreate and again in onResume, so returning from SetWithdrawImageActivity refreshes
 * both. submitWithdraw checks the typed amount against that account before posting it, and
 * finishes the screen on success.
 */
package com.bratator.user.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.account.Account;
import com.bratator.user.utils.OkHttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends BaseActivity {
    /**
     * Stays null until an account query succeeds; submitWithdraw refuses to post while it is null.
     */
    Account account;

    @BindView(R.id.accountShow)
    TextView accountShow;
    @BindView(R.id.moneyInput)
    EditText moneyInput;
    @BindView(R.id.setWithdrawImageBtn)
    Button setWithdrawImageBtn;
    @BindView(R.id.withDrawCodeTextShow)
    TextView withDrawCodeTextShow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initHawk(this);
        ButterKnife.bind(this);

        initAccountInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this runs right after the call in onCreate, so the account is fetched
        // twice.
        initAccountInfo();
    }

    public void initAccountInfo() {
        String result = OkHttpUtils.get(
                Url.BASE_DOMAIN + Url.ACCOUNT_INFO,
                null,
                OkHttpUtils.getBaseHeaders());

        if (!OkHttpUtils.isSuccess(result)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }

        account = OkHttpUtils.getResponseData(result, Account.class);
        if (account == null) {
            ToastUtils.showShort("账户信息异常");
            return;
        }

        accountShow.setText(String.valueOf(account.getAvailableMoney())); // 可用余额

        // With no code set, only a toast appears and the two labels keep their layout text.
        if (StringUtils.isEmpty(account.getWithdrawCodeImg())) {
            ToastUtils.showShort("您尚未设置二维码，请设置提现二维码");

        } else {
            withDrawCodeTextShow.setText("已设置提现二维码");
            setWithdrawImageBtn.setText("查看");
        }
    }

    @OnClick(R.id.submitWithdrawBtn)
    public void submitWithdraw() {

        if (String.valueOf(moneyInput.getText()) == null || String.valueOf(moneyInput.getText()).equals("")) {
            ToastUtils.showShort("请输入提现金额");
            return;
        }

        // Rounded half up to two places and written back, so 12.5 shows as 12.50 and 12.345 as 12.35.
        BigDecimal withdrawMoney = new BigDecimal(String.valueOf(moneyInput.getText()));
        moneyInput.setText(withdrawMoney
                .setScale(2, RoundingMode.HALF_UP)
                .toString());

        // The checks use withdrawMoney, which keeps the scale as typed, not the rounded text.
        // Input that is not a number throws NumberFormatException in the BigDecimal constructor
        // above.
        if (withdrawMoney.compareTo(BigDecimal.ZERO) <= 0) {
            ToastUtils.showShort("提现金额必须大于0");
            return;
        }
        if (account == null) {
            ToastUtils.showShort("账户信息异常");
            return;
        }
        // compareTo ignores scale, so 12.5 against an available 12.50 passes, but 100.001 against
        // 100.00 counts as more and is refused, even though the field now shows 100.00.
        if (withdrawMoney.compareTo(account.getAvailableMoney()) > 0) {
            ToastUtils.showShort("可用余额不足");
            return;
        }
        // 提现二维码
        if (StringUtils.isEmpty(account.getWithdrawCodeImg())) {
            ToastUtils.showShort("请设置提现二维码");
            return;
        }

        Map<String, Object> postData = new HashMap<>();
        // The BigDecimal itself is put in the map, so Gson writes it as a JSON number with the
        // digits as typed.
        postData.put("money", withdrawMoney);

        String result = OkHttpUtils.postJson(
                Url.BASE_DOMAIN + Url.SUBMIT_WITHDRAW,
                GsonUtils.toJson(postData),
                OkHttpUtils.getBaseHeaders());
        LogUtils.i(result);

        // A failure shows the server's message and keeps the screen open so the user can retry.
        if (!OkHttpUtils.isSuccess(result)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }

        ToastUtils.showShort("操作成功");
        finish();
    }


    @OnClick(R.id.setWithdrawImageBtn)
    public void gotoSetWithDrawImage() {
        Intent intent = new Intent();
        intent.setClass(this, SetWithdrawImageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }
}
