/*
 * Holds a login's AuthResult with the raw response JSON string. Lombok generates the accessors,
 * the builder and both constructors.
 */
package com.bratator.user.event;

import com.bratator.user.activity.user.AuthResult;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 阿里登录事件
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AliAppLoginEvent {

    private AuthResult authResult;
    private String responseJson;

}
