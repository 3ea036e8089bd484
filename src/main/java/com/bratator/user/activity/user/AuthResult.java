package com.bratator.user.activity.user;

import java.util.Map;

/**
 * 支付宝授权登录结果: 读取 AuthTask.authV2 返回的Map
 */
public class AuthResult {
    private String resultStatus;
    private String result;

    public AuthResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
