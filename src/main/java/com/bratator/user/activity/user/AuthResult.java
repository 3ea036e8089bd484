package com.bratator.user.activity.user;

import com.bratator.user.model.model.recharge.PayResult;

import java.util.Map;

/**
 * 支付宝授权登录结果: AuthTask.authV2 返回的Map, 与支付结果同样读取 resultStatus 和 result
 */
public class AuthResult extends PayResult {

    public AuthResult(Map<String, String> rawResult) {
        super(rawResult);
    }
}
