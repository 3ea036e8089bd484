/*
 * Maps string tags for order actions to their display text. The of method turns a tag back into a
 * constant, and toList exports every tag except DEFAULT as code/name maps in declaration order.
 */
package com.bratator.user.enums.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单操作标记枚举
 */
public enum OrderActionTagEnum {

    DEFAULT("0","未知"),
    UNCOMMENT("uncomment","待评价"),
    UNPAY("unpay","未支付"),
    COMPLETE("complete","已完成"),
    APPOINT("appoint","已预约"),
    CLOSED("closed","已关闭"),
    ;

    private final String code;

    private String description;

    public String getCode() {return code;}
    public String getDescription() {return description;}

    OrderActionTagEnum(String code,String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Matching is exact and case-sensitive through String.equals, so "unpay" gives UNPAY, while
     * "UNPAY" or null falls through to DEFAULT instead of throwing.
     */
    public static OrderActionTagEnum of(String code){
        for (OrderActionTagEnum value : OrderActionTagEnum.values()) {
            if (value.getCode().equals(code)) return value;
        }
        return OrderActionTagEnum.DEFAULT;
    }

    public static List<Map<String, Object>> toList(){

        List<Map<String,Object>> list = new ArrayList<>();

        for (OrderActionTagEnum e : OrderActionTagEnum.values()) {
            // Skipping DEFAULT leaves five entries, each with the description under the "name"
            // key.
            if (e.equals(OrderActionTagEnum.DEFAULT)) continue;
            Map<String,Object> map = new HashMap<>();
            map.put("code",e.getCode());
            map.put("name",e.getDescription());
            list.add(map);
        }

        return list;
    }

}
