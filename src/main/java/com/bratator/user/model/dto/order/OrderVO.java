/*
 * Groups what is shown for one order: the order itself, its places, the user, the driver and the
 * fee rules. It also carries an estimated distance and amount, and display text for the order and
 * complaint states. Lombok supplies accessors and a builder for assembling it.
 */
package com.bratator.user.model.dto.order;

import com.bratator.user.model.dto.user.User;
import com.bratator.user.model.dto.user.UserDriver;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

/**
 * Unlike OrderPlace this class is not Serializable. Each status code and its text are separate
 * fields that nothing here keeps in step.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class OrderVO {

    /**
     * 订单信息
     */
    private Order order;

    /**
     * 距离
     */
    private BigDecimal estimateDistance;

    /**
     * 预估订单金额
     */
    private BigDecimal estimateOrderMoney;

    /**
     * 订单状态文字
     */
    private String orderStatusString;

    /**
     * 出发地 目的地信息
     */
    private OrderPlace orderPlace;

    /**
     * 用户信息
     */
    private User userInfo;

    /**
     * 司机信息
     */
    private UserDriver driverInfo;

    /**
     * 订单费用准则
     */
    private List<OrderFee> orderFeeList;

    /**
     * 投诉状态
     */
    private String complainStatusString;

    /**
     * 投诉状态
     */
    private Integer complainStatus;
}
