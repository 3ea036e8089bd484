/*
 * Serializable view that gathers user profile data, an embedded UserGroup, a list of Address
 * entries and driver counters in one object. Lombok supplies accessors, equals, hashCode,
 * toString, an empty constructor and an all-fields constructor.
 */
package com.bratator.user.model.dto.user;

import com.bratator.user.model.dto.address.Address;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared here, so Java serialization computes a default one from the
 * class structure.
 */
@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class UserInfoDTO implements Serializable {
    /**
     * 手机
     */
    private String phone;

    /**
     * 生日
     */
    private Date birthday;
    /**
     * 用户组信息
     */
    private UserGroup userGroup;

    /**
     * The all-args constructor takes the fields in declaration order, so reordering these fields
     * changes its parameter list.
     */
    private String driverAuthCode;

    /**
     * 联系人
     */
    private String contactPeople;

    /**
     * 联系人地址
     */
    private List<Address> addresses;

    /**
     * 是否推广员
     */
    private Boolean boolExtender;

    //---------------user---------------
    /**
     * 用户编码
     */
    private String userCode;

    /**
     * 司机编码
     */
    private String driverCode;

    /**
     * 推广员地址
     */
    private String extenderUrl;

    /**
     * 推广用户
     */
    private Integer extenderCount;

    /**
     * 所有收入
     */
    private BigDecimal allIncome;

    //-------------------driver-------------------
    /**
     * 接单成功数
     */
    private Integer finishOrderNum;

}
