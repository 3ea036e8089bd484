/*
 * Serializable data holder for one driver record tied to a user code, with getters, setters,
 * equals, hashCode and toString generated by Lombok. Setters return the same instance, so several
 * can be chained in one expression.
 */
package com.bratator.user.model.dto.user;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Equality and hash codes are computed from the fields declared here only, because callSuper is
 * false.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@ToString
public class UserDriver implements Serializable {

    private static final long serialVersionUID = 1L;

	/**
	 * Every field uses a boxed or reference type, so each one stays null until it is set.
	 */
	private Long id;

	/**
	 * 用户编码
	 */
	private String userCode;

	/**
	 * 司机code
	 */
	private String driverCode;

	/**
	 * 上班状态
	 */
	private Boolean boolOnWork;

	/**
	 * 绑定设备
	 */
	private String deviceCode;

	private Date createTime;

	private Date updateTime;

	/**
	 * 删除时间
	 */
	private Date deleteTime;

	/**
	 * 司机评分
	 */
	private Integer driverScore;

	/**
	 * 删除状态
	 */
	private Boolean boolDelete;

	/**
	 * 接单成功数
	 */
	private Integer finishOrderNum;

	/**
	 * 工作电话
	 */
	private String workPhone;

	/**
	 * 司机驾龄
	 */
	private BigDecimal driveAge;

	/**
	 * 当前车牌号
	 */
	private String carNumber;

	/**
	 * 订单成功率
	 */
	private BigDecimal orderSuccessRate;

	/**
	 * 锁单状态
	 */
	private Integer lockStatus;


}
