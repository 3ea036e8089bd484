/*
 * Lets the user change their password. When submit is tapped, doChangePassword reads the three
 * fields and stops with a toast at the first empty field or when the new and confirmation values
 * differ. Otherwise it posts the old, new and confirmation values as JSON with the base headers. A
 * failed response shows the server's message and keeps the screen open, and a successful one shows
 * a confirmation and closes it.
 */
package com.bratator.user.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.passwordInput)
    EditText passwordInput;
    @BindView(R.id.newPasswordInput)
    EditText newPasswordInput;
    @BindView(R.id.confirmPasswordInput)
    EditText confirmPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initHawk(this);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.submitBtn})
    public void doChangePassword(){
        String password = passwordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        // The checks run in field order, so only the first problem is reported: with both the old
        // and new fields empty, only the old-password prompt appears.
        if(StringUtils.isEmpty(password)){
            ToastUtils.showShort("请输入原密码");
            return;
        }
        if(StringUtils.isEmpty(newPassword)){
            ToastUtils.showShort("请输入新密码");
            return;
        }
        if(StringUtils.isEmpty(confirmPassword)){
            ToastUtils.showShort("请输入确认密码");
            return;
        }
        // The comparison is exact and untrimmed, so "abc" and "abc " count as different.
        if(!newPassword.equals(confirmPassword)){
            ToastUtils.showShort("两次密码输入不一致");
            return;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("oldPassword",password);
        params.put("newPassword",newPassword);
        params.put("confirmNewPassword",confirmPassword);

        // The response body comes back as a string, and isSuccess and getMsg from the same class
        // then read the outcome from it.
        String jsonString = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.CHANGE_PASSWORD,GsonUtils.toJson(params),OkHttpUtils.getBaseHeaders());
        LogUtils.i(jsonString);
        if(!OkHttpUtils.isSuccess(jsonString)){
            String message = OkHttpUtils.getMsg(jsonString);
            ToastUtils.showShort(message);
            return;
        }
        // The screen closes only after success, so the typed values stay in place for another try
        // after a failure.
        ToastUtils.showShort("修改成功");
        finish();
    }

    @OnClick({R.id.backArea})
    public void back(){
        finish();
    }
}
