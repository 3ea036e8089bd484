/*
 * Shows the withdrawal detail layout, then calls the base activity's initHawk with this activity
 * once the content view is set.
 */
package com.bratator.user.activity.account;

import android.os.Bundle;

import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;

public class WithdrawDetailAvtivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail_avtivity);
        initHawk(this);
    }
}
