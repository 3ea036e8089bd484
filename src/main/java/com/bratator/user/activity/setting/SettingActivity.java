/*
 * Shows the settings screen and acts on its rows. onCreate registers the screen for finishAll and
 * loads the setting config synchronously. The config's phone fills the service-phone text, and the
 * phone, agreement and insurance rows read the same config when tapped. Log out removes the stored
 * token and user, finishes the registered screens and opens the login screen.
 */
package com.bratator.user.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.activity.LoginActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.setting.SettingConfigDTO;
import com.bratator.user.utils.OkHttpUtils;

/**
 * Settings: the service phone, the agreement and insurance pages from Url.SETTING_CONFIG, and log out.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.servicePhoneShow)
    TextView servicePhoneShow;

    /**
     * Null until Url.SETTING_CONFIG answers; the rows do nothing before that.
     */
    SettingConfigDTO settingConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initHawk(this);
        // Done after setContentView so that servicePhoneShow can be found in the inflated layout.
        ButterKnife.bind(this);
        // log out finishes this screen with the others
        addActivity(this);
        initSettingConfig();
    }

    public void initSettingConfig() {
        // The request runs directly in onCreate; on failure a toast shows the server message and
        // settingConfig stays null.
        String result = OkHttpUtils.get(Url.BASE_DOMAIN + Url.SETTING_CONFIG, null, OkHttpUtils.getBaseHeaders());
        if (!OkHttpUtils.isSuccess(result)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }
        settingConfig = OkHttpUtils.getResponseData(result, SettingConfigDTO.class);
        servicePhoneShow.setText(settingConfig.getPhone());
    }

    @OnClick(R.id.servicePhoneWrapper)
    public void callServe() {
        if (settingConfig != null) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + settingConfig.getPhone())));
        }
    }

    @OnClick(R.id.userAgreeWrapper)
    public void showUseAgree() {
        if (settingConfig != null) {
            // The title passed here is the text shown on the page opened by showPage, paired with
            // the agreement page address from the config.
            showPage("用户协议", settingConfig.getUseAgreePage());
        }
    }

    @OnClick(R.id.insuranceWrapper)
    public void showInsurance() {
        if (settingConfig != null) {
            showPage("保险说明", settingConfig.getInsurancePageUrl());
        }
    }

    /**
     * Passes the page title and address to SettingWebViewActivity under the extras "title" and
     * "actionUrl".
     */
    private void showPage(String title, String actionUrl) {
        Intent intent = new Intent(this, SettingWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("actionUrl", actionUrl);
        startActivity(intent);
    }

    /**
     * 登出: 清除令牌和用户, 关闭打开的页面, 进入登录页
     */
    @OnClick(R.id.logoutBtn)
    public void logout() {
        Hawk.delete("token");
        Hawk.delete("userInfo");
        finishAll();
        // The login screen is started after finishAll, so it is not among the screens that were
        // just closed.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }
}
