package com.bratator.user.activity.order;

import android.os.Bundle;

import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;

/**
 * Picks a coupon for OrderInPayActivity; for now only its page, closed with back.
 */
public class SelectCouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
    }
}
