/*
 * Has the same two fields as AliAppLoginEvent, an AuthResult and the raw response JSON, with
 * Lombok-generated accessors, builder and constructors.
 */
package com.bratator.user.event;

import com.bratator.user.activity.user.AuthResult;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 阿里登录新事件
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AliAppLoginNewEvent {
    private AuthResult authResult;
    private String responseJson;
}
