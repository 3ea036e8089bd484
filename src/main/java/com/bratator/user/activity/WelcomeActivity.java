/*
 * Shows the splash screen and starts a 3-second countdown once the location permission check
 * passes, then sends the user on. The countdown ending, or a tap on the layout, the start button
 * or the countdown, calls gotoNext. gotoNext checks the stored token against the server and
 * deletes it if expired. It then opens MainActivity, after sending a websocket connect command, or
 * LoginActivity. skipChances lets taps trigger this only once.
 */
package com.bratator.user.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.GsonUtils;
import com.hw.ycshareelement.YcShareElement;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.orhanobut.hawk.Hawk;
import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.consts.Url;
import com.bratator.user.model.command.ConnectWebSocketCommand;
import com.bratator.user.utils.OkHttpUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener  {
    ConstraintLayout welcomeActivity ;
    Button startUseBtn ;
    CountdownView countdownView ;
    //定义有效的启动图跳过的次数
    Integer skipChances = 1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
           setContentView(R.layout.activity_welcome) ;
            // The permission check runs before the click listeners are set; a failure is printed
            // and the screen still shows.
            try {
                // Starts the countdown once the location permission is granted (at install time
                // before API 23 (M), else when the user grants the request).
                WelcomeActivityPermissionsDispatcher.onCreateWithPermissionCheck(this, savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }

        //初始化全局context;
        mContext = this ;
        initHawk(this) ;
        initWebSocketService() ;

        // Hides the status bar while the splash is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        //绑定事件
        welcomeActivity = findViewById(R.id.activity_welcome) ;
        welcomeActivity.setOnClickListener(WelcomeActivity.this);
        startUseBtn = findViewById(R.id.start_use_btn) ;
        startUseBtn.setOnClickListener(WelcomeActivity.this);

        //将当前的activity添加到队列中

        addActivity(this);

    }

    /**
     * Creates the WeChat API handle and registers the app. A receiver tied to this activity
     * registers the app again on each WeChat refresh broadcast.
     */
    private void regToWx() {

        //将app注册到微信，并在微信刷新时重新注册
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("WX_APP_ID_PLACEHOLDER");
            }
        };
        registerReceiver(receiver,
                new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws when the connection is not bound; the catch keeps onDestroy from
        // failing.
        try {
            //退出前关闭之前连接的服务
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Package-private so the permission dispatcher can start the countdown after the check.
     */
    void initCountDownBtn(){
        //3000毫秒即3秒
        countdownView = findViewById(R.id.countDownView) ;
        countdownView.start(3000);
        // The countdown end calls gotoNext without checking skipChances.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                gotoNext() ;
            }
        });
        countdownView.setOnClickListener(this) ;
    }

    @Override
    public void onClick(View v) {
        //在倒计时中进行点击时结束倒计时
        try {
            // Stopping first keeps the countdown end from calling gotoNext a second time. If the
            // countdown never started, the exception is printed and the click still goes on.
            countdownView.stop();
        } catch (Exception e){
            e.printStackTrace();
        }
        // skipChances starts at 1, so the first tap goes on and sets it to 0; later taps do
        // nothing.
        if (skipChances > 0){
            gotoNext() ;
        }

    }

    private void  gotoNext(){
        skipChances = skipChances - 1 ;
        if (!Hawk.isBuilt()) {
            Hawk.init(this).build();
        }
        //分享元素:
        Bundle bundle = YcShareElement.buildOptionsBundle(this, new IShareElements() {
            @Override
            public ShareElementInfo[] getShareElements() {
                return null;
            }
        });

        //每次进入首页之前先确认身份是否过期,如果过期则删除令牌
        if(this.checkTokenExpire()){
            Hawk.delete("token");
        }


        if (Hawk.contains("token")) {
            //已经登录直接进入主页面
            //在登录之后进行webSocket的apply connect的操作

            ConnectWebSocketCommand command = new ConnectWebSocketCommand() ;
            command.setActionTag("websocket_apply_connect");
            command.setToken((String) Hawk.get("token"));
            // The connect command carries the stored token under action tag
            // websocket_apply_connect.
            jWebSClientService.sendMsg(GsonUtils.toJson(command));

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityCompat.startActivity(this, intent, bundle);

            // Finishing after the start means Back does not return to the splash.
            finish();
        } else {
            //没有登录先进入登录页面
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityCompat.startActivity(this, intent, bundle);
            finish();//关闭当前的了。
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both arrays are checked before anything else, and a null one throws NullPointerException
        // with the non-null message.
        if (permissions == null) {
            throw new NullPointerException("permissions is marked non-null but is null");
        }

        if (grantResults == null) {
            throw new NullPointerException("grantResults is marked non-null but is null");
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Forwarded so that a granted request starts the countdown; any exception is printed.
            WelcomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * 令牌过期时返回true
     */
    public boolean checkTokenExpire(){
        // Posts an empty JSON object "{}" to the DRIVER_NEARBY endpoint with the base headers. The
        // result is whatever OkHttpUtils.isExpired reports for the response.
        String nearByUrl = Url.BASE_DOMAIN + Url.DRIVER_NEARBY;
        Map<String,Object> params = new HashMap<>();

        String result = OkHttpUtils.postJson(nearByUrl, GsonUtils.toJson(params),OkHttpUtils.getBaseHeaders());


        return OkHttpUtils.isExpired(result);
    }

}
