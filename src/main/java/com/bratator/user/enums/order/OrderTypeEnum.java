/*
 * Names the two order kinds, scheduled and real-time, with string codes. The of method maps a code
 * string back to a constant, and toList exports both non-default kinds as code/name maps.
 */
package com.bratator.user.enums.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单类型枚举
 */
public enum OrderTypeEnum {
    DEFAULT("0","未知"),
    ORDER("1000","预约订单"),
    NOW("2000","实时订单"),
    ;

    /**
     * The codes are strings of digits, so callers must pass "1000" to of, not the number 1000.
     */
    private final String code;

    private String description;


    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    OrderTypeEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Any unmatched or null code, such as "3000", yields DEFAULT.
     */
    public static OrderTypeEnum of(String code){
        for (OrderTypeEnum type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return DEFAULT;
    }

    public static List<Map<String, Object>> toList(){

        List<Map<String, Object>> list = new ArrayList<>();

        for (OrderTypeEnum ote : OrderTypeEnum.values()) {
            if (ote.equals(OrderTypeEnum.DEFAULT)) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("code", ote.getCode());
            map.put("name", ote.getDescription());
            list.add(map);
        }

        return list;
    }

}
