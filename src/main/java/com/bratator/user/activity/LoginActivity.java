/*
 * Password login screen and the shared end of every login. doLogin posts the typed phone and
 * password. loginDone, which CodeLoginActivity also calls, stores the token and user in Hawk, asks
 * the websocket service to connect with the token, and opens MainActivity. The Alipay path runs
 * authorization on a worker thread and then moves to the SMS-code screen with the result; the
 * WeChat path sends an authorization request, and showServeDeal opens the agreement page named in
 * the settings config.
 */
package com.bratator.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.activity.setting.SettingWebViewActivity;
import com.bratator.user.activity.user.AuthResult;
import com.bratator.user.consts.Url;
import com.bratator.user.model.command.ConnectWebSocketCommand;
import com.bratator.user.model.dto.setting.SettingConfigDTO;
import com.bratator.user.model.dto.user.UserLoginDTO;
import com.bratator.user.service.JWebSocketClientService;
import com.bratator.user.utils.OkHttpUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Password login; also leads to the SMS-code login and the Alipay and WeChat sign-ins.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Package-visible so that ButterKnife.bind can fill them from the layout; they are null until
     * bind runs in onCreate.
     */
    Button loginBtn;
    EditText loginName;
    EditText password;
    TextView codeLoginLink;
    ImageButton aliLoginBtn;
    ImageButton wechatLoginBtn;
    TextView serveDealLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initHawk(this);
        ButterKnife.bind(this);
        // MainActivity's finishAll closes this screen after a login.
        addActivity(this);
        // The login applies its token over the service's websocket.
        bindService(new Intent(this, JWebSocketClientService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A blocking call on the main thread, allowed by the StrictMode policy set in
     * BaseActivity.onCreate.
     */
    public void doLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", String.valueOf(loginName.getText()));
        params.put("password", String.valueOf(password.getText()));
        String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.APP_LOGIN, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
        loginDone(this, result);
    }

    /**
     * 登录结果: 成功时保存令牌和用户, 申请websocket连接并进入主页; 失败时显示服务端消息
     */
    static void loginDone(BaseActivity activity, String result) {
        // On failure nothing is saved, and the calling screen stays open with the server's message
        // shown.
        if (!OkHttpUtils.isSuccess(result)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }
        UserLoginDTO user = OkHttpUtils.getResponseData(result, UserLoginDTO.class);
        // Saved before MainActivity starts, so getUserInfo and anything that reads the token find
        // the new login.
        Hawk.put("token", user.getJwt());
        Hawk.put("userInfo", user);

        ConnectWebSocketCommand command = new ConnectWebSocketCommand();
        command.setActionTag("websocket_apply_connect");
        command.setToken(user.getJwt());
        // Needs the caller's serviceConnection to be connected by now, which is why both callers
        // bind the service in onCreate; the command carries the same token that was just saved.
        activity.jWebSClientService.sendMsg(GsonUtils.toJson(command));

        Intent intent = new Intent(activity, MainActivity.class);
        // If a MainActivity is already in the task, the activities above it are removed rather
        // than a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // The calling login screen closes itself, so back does not return to it.
        activity.finish();
    }

    public void gotoCodeLogin() {
        Intent intent = new Intent(this, LoginByCodeActivity.class);
        // Plain SMS-code login: both third-party flags are off and there is no Alipay data;
        // aliappLogin starts the same screen with aliLogin true and the authorization result.
        intent.putExtra("wxLogin", false);
        intent.putExtra("aliLogin", false);
        intent.putExtra("aliInfo", "");
        startActivity(intent);
    }

    public void aliappLogin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // authV2 waits for Alipay's answer, so it runs off the main thread.
                AuthResult authResult = new AuthResult(new AuthTask(LoginActivity.this).authV2("", true));
                // Any status other than "9000" is treated as a failed sign-in.
                if (!TextUtils.equals(authResult.getResultStatus(), "9000")) {
                    ToastUtils.showShort("支付宝登录失败");
                    return;
                }
                // The account is bound to a phone through the SMS-code login.
                Intent intent = new Intent(LoginActivity.this, LoginByCodeActivity.class);
                intent.putExtra("aliLogin", true);
                intent.putExtra("aliInfo", authResult.getResult());
                startActivity(intent);
            }
        }).start();
    }

    public void wxLogin() {
        // The same app id goes to both createWXAPI and registerApp; the answer to the request does
        // not come back through this activity.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // sendReq returns false when the request did not reach WeChat, so the failure is reported
        // at once.
        if (!api.sendReq(req)) {
            ToastUtils.showShort("微信登录失败");
        }
    }

    /**
     * 用户协议
     */
    public void showServeDeal() {
        // The agreement address is not fixed in the app; it is read from the settings config with
        // a blocking call on every tap.
        String result = OkHttpUtils.get(Url.BASE_DOMAIN + Url.SETTING_CONFIG, null, OkHttpUtils.getBaseHeaders());
        if (!OkHttpUtils.isSuccess(result)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }
        SettingConfigDTO config = OkHttpUtils.getResponseData(result, SettingConfigDTO.class);
        Intent intent = new Intent(this, SettingWebViewActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("actionUrl", config.getUseAgreePage());
        startActivity(intent);
    }

    public void clear() {
        loginName.setText("");
    }

    public void viewPassword() {
        if (password.getTransformationMethod() instanceof PasswordTransformationMethod) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the switch.
        password.setSelection(password.length());
    }
}
