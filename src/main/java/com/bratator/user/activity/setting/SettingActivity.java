package com.bratator.user.activity.setting;

import android.os.Bundle;

import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;

/**
 * Settings; for now only its page, closed with back.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }
}
