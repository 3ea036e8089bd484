/*
 * Pairs small integer codes with labels for start-address and end-address requests and responses.
 * The of method resolves a code by primitive comparison, and toList exports the four non-default
 * entries as code/name maps.
 */
package com.bratator.user.enums.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址意图码枚举
 */
public enum OrderPlaceIntendCode {
    DEFAULT(0,"未知"),
    START_PLACE_REQUEST_CODE(1,"开始地址请求编号"),
    END_PLACE_REQUEST_CODE(2,"结束地址请求编号"),
    START_PLACE_RESPONSE_CODE(3,"开始地址响应编号"),
    END_PLACE_RESPONSE_CODE(4,"结束地址响应编号"),
    ;

    /**
     * The code is a primitive int, so of compares it with == and needs no boxing, unlike the
     * Integer-coded enums.
     */
    private final int code;
    private String description;

    OrderPlaceIntendCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the first constant whose code equals i, so of(3) gives START_PLACE_RESPONSE_CODE.
     * Any value outside 0 to 4 returns DEFAULT.
     */
    public static OrderPlaceIntendCode of(int i){
        for (OrderPlaceIntendCode code : OrderPlaceIntendCode.values()) {
            if (code.getCode() == i){
                return code;
            }
        }
        return OrderPlaceIntendCode.DEFAULT;
    }

    public static List<Map<String,Object>> toList(){

        List<Map<String,Object>> list = new ArrayList<>();

        for (OrderPlaceIntendCode code : OrderPlaceIntendCode.values()) {

            if (code.equals(OrderPlaceIntendCode.DEFAULT)){
                continue;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("code",code.getCode());
            map.put("name",code.getDescription());
            list.add(map);
        }

        return list;
    }

}
