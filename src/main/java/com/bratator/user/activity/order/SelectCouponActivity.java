/*
 * Lists the coupons an order can use and hands the chosen one back to the caller. onCreate wires
 * the back area and item taps, then parses the "money" extra as a BigDecimal and passes it to
 * initCouponData. initCouponData posts the coupon query, keeps each record whose couponFull is
 * null or not above that amount, and binds couponList to the adapter. A tap reads couponList at
 * the tapped position, so the list must keep the order the adapter was built with.
 */
package com.bratator.user.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.adapter.coupon.SelectCouponAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.coupon.UserCouponDTO;
import com.bratator.user.utils.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a coupon for OrderInPayActivity: the user's unused coupons that the order's "money" reaches
 * (couponFull); a tap returns the chosen one as "selectCoupon".
 */
public class SelectCouponActivity extends BaseActivity {

    ListView couponListView;
    /**
     * Filled once by initCouponData and shared with both the adapter and the click handler, so a
     * list view position indexes straight into it.
     */
    List<UserCouponDTO> couponList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        initHawk(this);
        couponListView = findViewById(R.id.couponListView);
        findViewById(R.id.backArea).setOnClickListener(v -> finish());
        couponListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // Returns the coupon with RESULT_OK under the key "selectCoupon"; leaving by the back
            // area finishes without setting a result, so the caller sees RESULT_CANCELED.
            data.putExtra("selectCoupon", couponList.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        initCouponData(new BigDecimal(getIntent().getStringExtra("money")));
    }

    private void initCouponData(BigDecimal money) {
        Map<String, Object> param = new HashMap<>();
        param.put("conditions", new ArrayList<>());
        param.put("couponTag", "1000");
        param.put("page", OkHttpUtils.getPageParam(1, 100));
        String s = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.USER_COUPON_LIST, GsonUtils.toJson(param), OkHttpUtils.getBaseHeaders());
        // On failure the server message is shown as a toast and no adapter is set, so the screen
        // stays empty.
        if (!OkHttpUtils.isSuccess(s)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(s));
            return;
        }
        List<UserCouponDTO> unused = OkHttpUtils.getResponseRecords(s, new TypeToken<List<UserCouponDTO>>() {
        }.getType());
        for (UserCouponDTO coupon : unused) {
            // A null couponFull means no minimum, so such a coupon is always kept. compareTo
            // ignores scale: with money 50, a couponFull of 50.00 compares as 0 and is kept, while
            // 60 is dropped.
            if (coupon.getCouponFull() == null || coupon.getCouponFull().compareTo(money) <= 0) {
                couponList.add(coupon);
            }
        }
        couponListView.setAdapter(new SelectCouponAdapter(couponList, this));
    }
}
