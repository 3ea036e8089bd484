package com.bratator.user.activity.paotui;

import android.os.Bundle;

import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;

/**
 * Errand orders; for now only its page, closed with back.
 */
public class PaotuiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paotui);
    }
}
