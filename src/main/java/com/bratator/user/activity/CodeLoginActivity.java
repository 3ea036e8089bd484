/*
 * Finishes the SMS-code login. It shows the phone it was given and binds the websocket service.
 * The login button posts that phone with the typed code to the login endpoint and hands the answer
 * to LoginActivity.loginDone, which saves the user, sends the token over the bound service and
 * opens the main screen.
 */
package com.bratator.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.bratator.user.R;
import com.bratator.user.consts.Url;
import com.bratator.user.service.JWebSocketClientService;
import com.bratator.user.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in with the phone from LoginByCodeActivity and the SMS code the user types.
 */
public class CodeLoginActivity extends BaseActivity {
    String phone;
    EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        initHawk(this);
        // Comes from the starting intent's "phone" extra; without that extra, phone is null and
        // the label shows nothing.
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.phoneShow)).setText(phone);
        codeInput = findViewById(R.id.smsCodeInput);
        findViewById(R.id.codeLoginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        // Bound only, not started; loginDone needs jWebSClientService, which is set once this
        // binding connects.
        bindService(new Intent(this, JWebSocketClientService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws if this connection was never registered, so the failure is only
            // logged.
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", String.valueOf(codeInput.getText()));
        // A blocking call on the main thread, which BaseActivity's StrictMode policy allows.
        String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.APP_LOGIN, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
        LoginActivity.loginDone(this, result);
    }
}
