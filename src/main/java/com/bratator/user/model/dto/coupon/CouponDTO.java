/*
 * Serializable carrier for a coupon definition: how many are issued, start and end dates, a
 * BigDecimal amount, validity days and validity type, and status as a plain integer code.
 */
package com.bratator.user.model.dto.coupon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class CouponDTO implements Serializable {

	/**
	 * 主键ID
	 */
	private Long id;

	/**
	 * 编码
	 */
	private String couponCode;

	/**
	 * 名称
	 */
	private String couponName;

	/**
	 * 发行量
	 */
	private Integer releaseNumber;

	/**
	 * 开始日期
	 */
	private Date startTime;

	/**
	 * 结束日期
	 */
	private Date endTime;

	/**
	 * 优惠卷金额
	 */
	private BigDecimal couponMoney;

	/**
	 * 有效期天数
	 */
	private Integer indateNumber;

	/**
	 * 有效期类型
	 */
	private Integer indateType;

	/**
	 * 优惠卷状态
	 */
	private Integer couponStatus;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 更新时间
	 */
	private Date updateTime;

	/**
	 * A fixed id keeps serialization from relying on one computed from the class.
	 */
	private static final long serialVersionUID = 1L;
}
