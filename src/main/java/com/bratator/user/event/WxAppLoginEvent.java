/*
 * Holds a login success flag and the raw response JSON. The flag is a boxed Boolean and may be
 * null.
 */
package com.bratator.user.event;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 微信App登录事件
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class WxAppLoginEvent {

    private Boolean success;
    private String responseJson;

}
