/*
 * Maps numeric driver authentication codes to review states with display text. The of method
 * resolves a code to a state, and toList exports the non-default states as code/name maps.
 */
package com.bratator.user.enums.driver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机认证状态枚举
 */
public enum DriverAuthStatusEnum {

    DEFAULT(0,"未知"),
    UNDER_REVIEW(1000, "审核中"),
    PASS(2000, "审核通过"),
    DENY(2100, "审核拒绝"),
    ;



    private final Integer code;

    private String description;

    public Integer getCode() {return code;}
    public String getDescription() {return description;}

    DriverAuthStatusEnum(Integer code, String description){
        this.code = code;
        this.description = description;
    }

    /**
     * Scans values() in declaration order and returns the first state whose code equals the
     * argument. For example, of(2100) yields DENY, while an unmatched code such as 1500 falls back
     * to DEFAULT.
     */
    public static DriverAuthStatusEnum of(int code){
        for (DriverAuthStatusEnum value : DriverAuthStatusEnum.values()) {
            if (value.getCode().equals(code)){
                return value;
            }
        }
        return DriverAuthStatusEnum.DEFAULT;
    }

    public static List<Map<String, Object>> toList(){

        List<Map<String,Object>> list = new ArrayList<>();

        for (DriverAuthStatusEnum e : DriverAuthStatusEnum.values()) {
            // DEFAULT is left out, so the list holds three entries.
            if (e.equals(DriverAuthStatusEnum.DEFAULT)) continue;
            Map<String,Object> map = new HashMap<>();
            map.put("code",e.getCode());
            map.put("name",e.getDescription());
            list.add(map);
        }

        return list;
    }

}
