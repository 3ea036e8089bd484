/*
 * Serializable user group record with Lombok-generated accessors, equals, hashCode and toString,
 * plus an empty constructor and a constructor taking all seven fields in declaration order.
 */
package com.bratator.user.model.dto.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * Equality compares only the fields declared here.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@ToString
@NoArgsConstructor
public class UserGroup implements Serializable {

    private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * 用户组名称
	 */
	private String groupName;

	/**
	 * 用户组编码
	 */
	private String groupCode;

	/**
	 * 用户组规则
	 */
	private String groupRule;

	private Date createTime;

	private Boolean boolDelete;

	private String groupImage;


}
