/*
 * Loads the coupon list once, in onCreate, with a blocking POST that carries an empty condition
 * list and the page from getPageParam(1, 100). It then shows the records through CouponAdapter. On
 * a failed answer it shows the server's message instead and leaves the list empty.
 */
package com.bratator.user.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.bratator.user.R;
import com.bratator.user.adapter.coupon.CouponAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.coupon.CouponDTO;
import com.bratator.user.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Coupon center: the coupons on offer; each row's button claims one (CouponAdapter).
 */
public class CouponCenterActivity extends BaseActivity {

    ListView couponListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        initHawk(this);
        couponListView = findViewById(R.id.couponListView);
        // The back area only closes this screen.
        findViewById(R.id.backArea).setOnClickListener(v -> finish());
        initCouponData();
    }

    private void initCouponData() {
        Map<String, Object> param = new HashMap<>();
        param.put("conditions", new ArrayList<>());
        param.put("page", OkHttpUtils.getPageParam(1, 100));
        String s = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.COUPON_LIST, GsonUtils.toJson(param), OkHttpUtils.getBaseHeaders());
        if (!OkHttpUtils.isSuccess(s)) {
            // Returning here leaves the ListView without an adapter, so the screen stays empty
            // until the activity is created again.
            ToastUtils.showShort(OkHttpUtils.getMsg(s));
            return;
        }
        List<CouponDTO> couponList = OkHttpUtils.getResponseRecords(s, new TypeToken<List<CouponDTO>>() {
        }.getType());
        couponListView.setAdapter(new CouponAdapter(couponList, this));
    }
}
