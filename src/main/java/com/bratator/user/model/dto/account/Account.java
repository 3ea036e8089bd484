/*
 * Serializable data holder for a member's account: money available and money frozen, kept as
 * BigDecimal, plus status, user code, user type and audit times. Lombok generates getters,
 * setters, equals, hashCode, toString and no-arg and all-args constructors.
 */
package com.bratator.user.model.dto.account;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 会员-账户
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Account implements Serializable {

    /**
     * Fixed version for Java serialization, so stored or sent instances stay readable while the
     * field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 自增id
     */
    private Long id;
    /**
     * 可用金额
     */
    private BigDecimal availableMoney;
    /**
     * 冻结金额
     */
    private BigDecimal frozenMoney;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 用户编号
     */
    private String userCode;
    /**
     * USER_TYPE
     */
    private Integer userType;
    /**
     * WITHDRAW_CODE_IMG
     */
    private String withdrawCodeImg;

}
