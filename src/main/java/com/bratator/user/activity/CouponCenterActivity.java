package com.bratator.user.activity;

import android.os.Bundle;

import com.bratator.user.R;

/**
 * Coupon center; for now only its page, closed with back.
 */
public class CouponCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
    }
}
