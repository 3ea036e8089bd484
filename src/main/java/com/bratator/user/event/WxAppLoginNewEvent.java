/*
 * Holds login details as an org.json JSONObject beside the raw response string. Lombok generates
 * the accessors and the builder.
 */
package com.bratator.user.event;

import org.json.JSONObject;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 微信新App登录事件
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class WxAppLoginNewEvent {

    private JSONObject wxInfo;
    private String responseJson;

}
