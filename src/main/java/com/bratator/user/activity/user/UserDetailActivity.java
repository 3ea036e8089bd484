/*
 * Shows the signed-in user's group name, group icon, phone and birthday, and lets the user change
 * the birthday or open the driver-authentication and password-change screens. onCreate binds the
 * views, fetches the user record into userInfoDTO and then renders it. Because OkHttpUtils.get
 * returns the body directly, the render always sees the outcome of that single fetch. Picking a
 * birthday posts it to the server, and the text is updated only after a success response.
 */
package com.bratator.user.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.user.UserGroup;
import com.bratator.user.model.dto.user.UserInfoDTO;
import com.bratator.user.utils.ImageUtil;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.userGroupName)
    TextView userGroupName;
    @BindView(R.id.userPhoneShow)
    TextView userPhoneShow;
    @BindView(R.id.birthdayShow)
    TextView birthdayShow;
    @BindView(R.id.userGroupIcon)
    ImageView userGroupIcon;

    /**
     * Set only by initUserInfo after a successful, parseable response. It stays null otherwise,
     * which showUserInfo reports as an error.
     */
    private UserInfoDTO userInfoDTO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // Binding must come before showUserInfo, which writes into the bound views.
        ButterKnife.bind(this);
        initHawk(this);
        initUserInfo();
        showUserInfo(userInfoDTO);

    }

    public void showUserInfo(UserInfoDTO userInfoDTO) {
        // A missing user group is treated like a missing user, because both the name and the icon
        // come from it.
        if(userInfoDTO == null || userInfoDTO.getUserGroup() == null){
            ToastUtils.showShort("用户信息错误");
            return ;
        }
        UserGroup userGroup = userInfoDTO.getUserGroup();
        userGroupName.setText(userGroup.getGroupName());
        userPhoneShow.setText(userInfoDTO.getPhone());
        // With no birthday, the text keeps whatever the layout gives it.
        if (userInfoDTO.getBirthday() != null){
            birthdayShow.setText(DateUtil.format(userInfoDTO.getBirthday(), "yyyy-MM-dd"));
        }

        String iconUrl = ImageUtil.getImageAccessUrl(userGroup.getGroupImage());
        // Picasso rejects an empty path, so an empty icon url is swapped for a fixed non-empty
        // string before loading.
        if (StringUtils.isEmpty(iconUrl)){
            iconUrl = "121";
        }
        Picasso.with(this).load(iconUrl).into(userGroupIcon);
    }

    public void initUserInfo() {
        String url = Url.BASE_DOMAIN + Url.GET_USER_INFO;
        String responseStr = OkHttpUtils.get(url, null, OkHttpUtils.getBaseHeaders());
        LogUtils.i(responseStr);

        // On failure the server's message is shown and userInfoDTO stays unset, so the later
        // render shows the error toast.
        if (!OkHttpUtils.isSuccess(responseStr)){
            ToastUtils.showShort(OkHttpUtils.getMsg(responseStr));
            return;
        }
        // The anonymous TypeToken subclass carries the target type used to parse the response's
        // data.
        Type type = new TypeToken<UserInfoDTO>() {
        }.getType();
        LogUtils.i(responseStr);
        UserInfoDTO userInfoDTO = OkHttpUtils.getResponseData(responseStr, type);
        if (userInfoDTO == null){
            ToastUtils.showShort("获取用户信息失败");
            return;
        }
        this.userInfoDTO = userInfoDTO;
    }

    @OnClick(R.id.birthdayShow)
    public void setBirthday() {
        // 选择时间
        TimePickerView pvTime = new TimePickerBuilder(UserDetailActivity.this, new OnTimeSelectListener() {
            // Runs when the picker confirms a choice. A date after now is rejected before anything
            // is sent: for example, tomorrow compares greater than new Date() and only the toast
            // appears.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (DateUtil.compare(date, new Date()) > 0) {
                    ToastUtils.showShort("日期不能大于当前时间");
                    return;
                }
                Map<String, String> paramsMap = new HashMap<>();
                String url = Url.BASE_DOMAIN + Url.GET_USER_INFO;
                // The date is sent with a time part in yyyy-MM-dd HH:mm:ss form, though only the
                // day is shown.
                paramsMap.put("birthday", dateFormat.format(date));
                // Sent as a JSON object with the single key birthday, to the same path that is
                // used for reading user info.
                String responseStr = OkHttpUtils.postJson(url, MGsonUtil.gson.toJson(paramsMap), OkHttpUtils.getBaseHeaders());
                LogUtils.i(responseStr);

                if (!OkHttpUtils.isSuccess(responseStr)){
                    ToastUtils.showShort(OkHttpUtils.getMsg(responseStr));
                    return;
                }

                // The shown text changes only after the server accepts, so a failed save leaves
                // the old date visible.
                birthdayShow.setText(DateUtil.format(date, "yyyy-MM-dd"));

            }
        })
                // 年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")//默认设置为年月日时分秒
                .build();

        // The picker offers only year, month and day columns, as set by setType.
        pvTime.show();
    }

    public void doSetBirthDay(Date date) {

    }

    @OnClick(R.id.driverAuthWrapper)
    public void gotoDriverAuth(){
        Intent intent = new Intent();
        intent.setClass(this,DriverAuthActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.changePasswordBtn)
    public void gotoChangePassword(){
        Intent intent = new Intent();
        intent.setClass(this,ChangePasswordActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.backArea)
    public void back(){
        this.finish();
    }
}
