/*
 * Hosts the app's home screen: a toolbar with a side drawer, a tabbed pager, and drawer entries
 * that each open another screen. onCreate builds the views, fills the drawer header with the
 * user's avatar and masked phone, then calls loadUnFinishOrder. That method fetches any open order
 * on a worker thread and hands it back through a Handler, which routes to the pay or in-service
 * screen by order status. Back-press handling exits only on a second press within two seconds, and
 * the exit kills the app's processes.
 */
package com.bratator.user;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hw.ycshareelement.YcShareElement;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.activity.CouponCenterActivity;
import com.bratator.user.activity.account.AccountActivity;
import com.bratator.user.activity.main.MainFragment;
import com.bratator.user.activity.main.SectionsPagerAdapter;
import com.bratator.user.activity.message.MessageActivity;
import com.bratator.user.activity.order.OrderInPayActivity;
import com.bratator.user.activity.order.OrderInServeActivity;
import com.bratator.user.activity.order.OrderListActivity;
import com.bratator.user.activity.setting.FeedBackActivity;
import com.bratator.user.activity.setting.SettingActivity;
import com.bratator.user.activity.user.DriverAuthActivity;
import com.bratator.user.activity.user.UserDetailActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.enums.order.OrderStatusEnum;
import com.bratator.user.model.dto.order.Order;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.utils.ImageUtil;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements MainFragment.OnFragmentInteractionListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Assigned as the last step of onCreate, so it stays null until the first creation finishes
     * and afterwards points at the most recently created MainActivity.
     */
    public static MainActivity instance;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    @BindView(R.id.driverHeaderShow)
    ImageView driverHeaderShow;

    @BindView(R.id.driverPhoneShow)
    TextView driverPhone;

    @BindView(R.id.unFinishOrderWrapper)
    ConstraintLayout unFinishOrderWrapper;

    /**
     * Set by the first back press and cleared 2000 ms later by a delayed runnable; only a press
     * while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * 初始化加载用户信息展示在侧滑中.
     */
    private void initUserInfoShow() {
        // Must run first, because every line below reads this.userInfo.
        getUserInfo();

        String headerImageUrl = ImageUtil.getImageAccessUrl(this.userInfo.getHeaderImage());

        // An empty URL is swapped for a fixed non-empty string so load() always receives a value;
        // if it can't be loaded, error() below shows the default drawer header.
        headerImageUrl = StringUtils.isEmpty(headerImageUrl) ? "121" : headerImageUrl;

        // 加载头像，失败时显示默认头像
        Picasso.with(this).load(headerImageUrl).error(R.mipmap.ic_main_side_header).into(driverHeaderShow);

        // 手机号中间四位打码
        String phoneFormat = this.userInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

        // The regex masks the first run of 3+4+4 digits, so "12345678901" becomes "123****8901"; a
        // phone with no such run is shown unchanged.
        driverPhone.setText(phoneFormat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and any exception is swallowed so a failure here can't stop
        // the home screen from starting.
        try {
            finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onCreate(savedInstanceState);

        //就在此处使用过渡转场动画
        YcShareElement.startTransition(this);

        // Must precede initView and ButterKnife.bind, which both look up views in this layout.
        setContentView(R.layout.activity_main);

        mContext = this;

        askLocationPermission();

        addActivity(this);

        initHawk(this);

        initView();

        // Binding must come before initUserInfoShow and loadUnFinishOrder, which write to the
        // bound fields.
        ButterKnife.bind(this);

        // toolbar was found in initView; if the order were swapped this would receive null.
        setSupportActionBar(toolbar);

        // 开启位置权限验证
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        }, 1);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_main_drawer_driver);
        }

        // The adapter supplies the pages, and setupWithViewPager builds one tab per page and keeps
        // tab and page selection in step.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.main_view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.main_tabs);
        tabs.setupWithViewPager(viewPager);

        // 加载用户信息
        initUserInfoShow();

        // 存在未完成订单，跳转过去
        loadUnFinishOrder();

        instance = this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Only the home (drawer) icon opens the drawer, but true is returned for every item, so no
        // selection is passed on.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.START);
        }


        return true;
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void initView() {
        toolbar = findViewById(R.id.main_toolbar);
        drawerLayout = findViewById(R.id.main_drawer);
    }


    @OnClick(R.id.gotoOrderWrapper)
    public void gotoOrder() {

        Intent intent = new Intent();
        intent.setClass(this, OrderListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.feedBackWrapper)
    public void gotoFeedBack() {

        Intent intent = new Intent();
        intent.setClass(this, FeedBackActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.gotoAccountWrapper)
    public void gotoAccount() {

        Intent intent = new Intent();
        intent.setClass(this, AccountActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.messageWrapper)
    public void gotoMessage() {

        Intent intent = new Intent();
        intent.setClass(this, MessageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.setttingWrapper)
    public void gotoSetting() {

        // Settings and coupon center register this activity again with addActivity before opening;
        // the other drawer entries don't.
        addActivity(this);

        Intent intent = new Intent();
        intent.setClass(this, SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.couponCenterWrapper)
    public void gotoCouponCenter() {

        addActivity(this);

        Intent intent = new Intent();
        intent.setClass(this, CouponCenterActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.driverAuthWrapper)
    public void gotoDriverAuth() {

        Intent intent = new Intent();
        intent.setClass(this, DriverAuthActivity.class);
        startActivity(intent);
    }


    // 查询未完成订单，存在则跳转到对应页面
    @OnClick(R.id.unFinishOrderWrapper)
    public void loadUnFinishOrder() {
        // A no-arg Handler uses the looper of the calling thread; this method is called from
        // onCreate and from a click, both on the main thread, so handleMessage may touch views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                Bundle data = message.getData();

                Type orderVOType = new TypeToken<OrderVO>() {
                }.getType();

                OrderVO orderVO;

                // The order arrives as JSON text in the Bundle; if it is null, has no Order, or is
                // malformed, the method returns and leaves the wrapper's visibility as it was.
                try {
                    orderVO = MGsonUtil.gson.fromJson(data.getString("orderVO"), orderVOType);

                    if (orderVO == null) {
                        return;
                    }

                    if (orderVO.getOrder() == null) {
                        return;
                    }
                } catch (JsonSyntaxException ex) {
                    return;
                }

                // 显示此订单
                unFinishOrderWrapper.setVisibility(View.VISIBLE);

                Order order = orderVO.getOrder();

                Intent intent = new Intent();

                // NO_PAY opens the pay screen; ACCEPTED, WAITING, WAITING_SERVE and SERVING open
                // the in-service screen. Both carry the order number plus the whole order as JSON,
                // so the target screen has the data without refetching.
                switch (OrderStatusEnum.of(order.getOrderStatus())) {
                    case NO_PAY:
                        intent.setClass(mContext, OrderInPayActivity.class);
                        intent.putExtra("orderNo", order.getOrderNo());
                        // 把数据也携带传过去
                        intent.putExtra("unFinishOrder", MGsonUtil.gson.toJson(orderVO));
                        startActivity(intent);
                        break;
                    case ACCEPTED:
                    case WAITING:
                    case WAITING_SERVE:
                    case SERVING:
                        intent.setClass(mContext, OrderInServeActivity.class);
                        intent.putExtra("orderNo", order.getOrderNo());
                        // 把数据也携带传过去
                        intent.putExtra("unFinishOrder", MGsonUtil.gson.toJson(orderVO));
                        startActivity(intent);
                        break;
                    // Any other status leaves the wrapper visible but navigates nowhere.
                    default:
                        break;
                }
            }
        };

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The blocking GET runs here on the worker thread; OkHttpUtils.getBaseHeaders
                // supplies the request headers.
                String result = OkHttpUtils.get(Url.BASE_DOMAIN + Url.UNFINISH_ORDER, null, OkHttpUtils.getBaseHeaders());

                // 请求失败
                if (!OkHttpUtils.isSuccess(result)) {
                    ToastUtils.showShort(OkHttpUtils.getMsg(result));
                    return;
                }

                LogUtils.e(result);

                // The payload is decoded into a plain Map, so the "orderVO" value is only a
                // generic structure; it is written back to JSON below and decoded as OrderVO in
                // the handler.
                Map<String, Object> responseData = OkHttpUtils.getResponseData(result, Map.class);

                // No open order means no message is sent and the UI is untouched.
                if (responseData.get("orderVO") == null) {
                    return;
                }

                // 异步线程通知主线程修改ui
                Message message = new Message();
                Bundle bundle = new Bundle();

                bundle.putString("orderVO", MGsonUtil.gson.toJson(responseData.get("orderVO")));
                bundle.putString("responseJson", result);

                message.setData(bundle);
                // Handing the result to the main-thread handler keeps all view changes off this
                // worker thread.
                handler.sendMessage(message);
            }
        };

        new Thread(runnable).start();
    }

    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            // 杀死所有进程后退出
            killAppProcess();
            super.onBackPressed();
            return;
        }
        // First press: arm the flag and warn that a second press will exit.
        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "再按一次返回键，退出程序", Toast.LENGTH_SHORT).show();

        // The delayed runnable disarms the flag after 2000 ms, so a second press only counts
        // inside that window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    /* 获取程序管理者对象   getSystemService方法可以帮我们获取一些全局的系统服务，
     *比如：WINDOW_SERVICE(窗口管理员对象),LAYOUT_INFLATER_SERVICE(布局获取器对象),ALARM_SERVICE(获取闹钟对象)
     * ACTIVITY_SERVICE 获取任务管理者对象
     * */
    public void killAppProcess() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // 获取进程对象
        List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();

        // Every listed process except this one is killed first, because killing the current
        // process ends execution and would skip the rest of the loop.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
            if (appProcessInfo.pid != android.os.Process.myPid()) {
                // 杀死该进程
                android.os.Process.killProcess(appProcessInfo.pid);
            }
        }

        // 杀死进程自己
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killing the own process has not already ended it.
        System.exit(0);
    }


    @OnClick(R.id.driverHeaderShow)
    public void gotoUserDetail() {
        Intent intent = new Intent();
        intent.setClass(this, UserDetailActivity.class);
        startActivity(intent);
    }


    /**
     * Has no body; onCreate still calls it, and the location request itself is the
     * requestPermissions call in onCreate with request code 1.
     */
    void askLocationPermission() {


    }
}
