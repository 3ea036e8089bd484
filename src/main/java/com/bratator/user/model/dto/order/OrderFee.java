/*
 * Records one fee line of an order, linked by order number, with a numeric fee type, its text
 * form, the amount and timestamps.
 */
package com.bratator.user.model.dto.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class OrderFee implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String orderNo;
    /**
     * 费用类型
     * 1： 基础价格
     * 2： 里程费
     * 3： 时间费
     * 4： 调价费
     * 5： 远途费
     * 6： 夜间费
     * 7： 高速费（过路费）
     * 8： 听音费/等待费
     * 9： 目的地选择费
     */
    private Integer feeType;
    /**
     * Text form of feeType, set on its own and not computed from feeType in this class.
     */
    private String feeTypeString;
    /**
     * 费用
     */
    private BigDecimal fee;
    private Date createTime;
    private Date updateTime;
}
