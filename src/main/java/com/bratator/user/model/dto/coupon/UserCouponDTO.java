/*
 * Serializable record of one coupon held by a user. It links the user code and coupon code to an
 * order number, and carries the times it was got, expires and was used, its amount and threshold
 * amount, a validity text, status, name and a delete flag.
 */
package com.bratator.user.model.dto.coupon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class UserCouponDTO implements Serializable {

	/**
	 * 主键ID
	 */
	private Long id;

	/**
	 * 用户编号
	 */
	private String userCode;

	/**
	 * 优惠卷编码
	 */
	private String couponCode;

	/**
	 * 订单号
	 */
	private String orderNo;

	/**
	 * 获得时间
	 */
	private Date getTime;

	/**
	 * 失效时间
	 */
	private Date invalidTime;

	/**
	 * 使用时间
	 */
	private Date useTime;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 优惠卷金额
	 */
	private BigDecimal couponMoney;

	/**
	 * 优惠卷满减金额
	 */
	private BigDecimal couponFull;

	/**
	 * 优惠卷有效期
	 */
	private String couponDate;

	/**
	 * 优惠卷状态
	 */
	private Integer couponStatus;

	/**
	 * 优惠卷名称
	 */
	private String couponName;

	/**
	 * 是否已删除
	 */
	private Boolean boolDelete;

	/**
	 * 每个用户自己的优惠卷编码
	 */
	private String userCouponCode;
}
