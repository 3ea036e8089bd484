/*
 * Serializable data holder for one saved address of a user: a tag and name, longitude and latitude
 * as BigDecimal, create and update times, and an integer status. Lombok @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package com.bratator.user.model.dto.address;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 用户地址实体表
 * @Class Address
 */

@Data
public class Address implements Serializable {

	/**
	 * 地址主键ID
	 */
	private Long id;

	/**
	 * 地址编号
	 */
	private String addressCode;

	/**
	 * 用户编号
	 */
	private String userCode;

	/**
	 * 地址标签
	 */
	private String addressTag;

	/**
	 * 经度
	 */
	private BigDecimal longitude;

	/**
	 * 纬度
	 */
	private BigDecimal latitude;

	/**
	 * 地址名称
	 */
	private String addressName;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 更新时间
	 */
	private Date updateTime;

	/**
	 * 状态
	 */
	private Integer status;

	/**
	 * A fixed id keeps serialized forms readable without relying on one computed from the class.
	 */
	private static final long serialVersionUID = 1L;
}
