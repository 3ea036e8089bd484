/*
 * Lists order lifecycle states with numeric codes and display text. The of method converts a
 * stored code back into a state, and toList exports every state except DEFAULT as code/name maps
 * for display.
 */
package com.bratator.user.enums.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单状态枚举
 */
public enum OrderStatusEnum {

    DEFAULT(0, "未知"),
    CALLING(1000, "待接单"),
    ACCEPTED(1100,"已接单"),
    WAITING(2000,"等待中"),
    WAITING_SERVE(2100,"待服务"),
    SERVING(3000, "服务中"),
    NO_PAY(4000, "待支付"),
    NO_COMMENT(5000,"待评价"),
    FINISH(5100, "已完成"),
    CLOSE(9000,"已关闭"),


    ;



    private final Integer code;

    private String description;

    public Integer getCode() {return code;}
    public String getDescription() {return description;}

    OrderStatusEnum(Integer code, String description){
        this.code = code;
        this.description = description;
    }

    /**
     * Takes a boxed Integer and compares with value.getCode().equals(code). A null argument
     * therefore matches nothing and returns DEFAULT, as does an unlisted code like 4500, while
     * of(5100) gives FINISH.
     */
    public static OrderStatusEnum of(Integer code){
        for (OrderStatusEnum value : OrderStatusEnum.values()) {
            if (value.getCode().equals(code)) return value;
        }
        return OrderStatusEnum.DEFAULT;
    }

    public static List<Map<String, Object>> toList(){

        List<Map<String,Object>> list = new ArrayList<>();

        for (OrderStatusEnum e : OrderStatusEnum.values()) {
            // Nine entries remain once DEFAULT is skipped.
            if (e.equals(OrderStatusEnum.DEFAULT)) continue;
            Map<String,Object> map = new HashMap<>();
            map.put("code",e.getCode());
            map.put("name",e.getDescription());
            list.add(map);
        }

        return list;
    }

}
