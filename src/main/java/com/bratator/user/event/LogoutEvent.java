package com.bratator.user.event;

import lombok.Builder;
import lombok.Data;

/**
 * 登出（注销、登出）事件
 */
@Data
@Builder
public class LogoutEvent {

}
