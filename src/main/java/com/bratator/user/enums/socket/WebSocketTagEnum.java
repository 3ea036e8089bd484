/*
 * Defines the tags carried on websocket messages to drivers and users, each paired with a
 * notification message. The of method resolves an incoming tag string, and toList exports every
 * tag except DEFAULT as code/name maps.
 */
package com.bratator.user.enums.socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Websocket标签枚举
 */
public enum  WebSocketTagEnum {

    /**
     * The fallback tag has the code "unknown". Because of returns it for any tag string not
     * listed, a caller can detect unrecognised tags by comparing the result with DEFAULT.
     */
    DEFAULT("unknown","未知"),
    DRIVER_SHOW_ORDER("driver_show_order","您有一条新订单"),
    DRIVER_ORDER_CANCEL("driver_order_cancel","订单单被取消了"),
    USER_ORDER_ACCEPT("user_order_accept","司机已接单"),
    /**
     * This tag shares its description with DRIVER_ORDER_CANCEL, so the description cannot identify
     * the tag and lookups must go by code.
     */
    USER_ORDER_CANCEL("user_order_cancel","订单单被取消了"),
    USER_NEED_PAY_ORDER("user_need_pay_order", "您有一个订单需要支付"),
    DRIVER_ORDER_PAYED("driver_order_payed", "订单已支付"),
    USER_START_SERVE("user_start_serve", "司机已开启服务"),
    USER_STOP_SERVE("user_stop_serve", "司机已停止服务"),
    USER_START_WAIT("user_start_wait", "司机开始等待"),
    USER_STOP_WAITE("user_stop_wait", "司机结束等待"),
    ;

    String code;
    String description;

    public String getCode() {
        return code;
    }
    public String getDescription() {
        return description;
    }

    WebSocketTagEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public static WebSocketTagEnum of(String code){
        for (WebSocketTagEnum wste : WebSocketTagEnum.values()) {
            if (wste.getCode().equals(code)) return wste;
        }
        return WebSocketTagEnum.DEFAULT;
    }

    public static List<Map<String, Object>> toList(){

        List<Map<String, Object>> list = new ArrayList<>();

        for (WebSocketTagEnum wste : WebSocketTagEnum.values()) {
            if (wste.equals(WebSocketTagEnum.DEFAULT)){
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("code", wste.getCode());
            map.put("name", wste.getDescription());
            list.add(map);
        }

        return list;
    }
}
