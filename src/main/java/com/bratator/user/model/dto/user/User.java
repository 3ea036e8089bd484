/*
 * Holds a user account: login name and password, user code, profile details, status and type
 * codes, and create and update times. Lombok @Data generates accessors, equals, hashCode and
 * toString, and Java supplies the implicit no-argument constructor.
 */
package com.bratator.user.model.dto.user;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Classname User
 * @Description 用户
 */
@Data
public class User implements Serializable {
    /**
     * With the serialization id pinned at 1, compatible field changes do not break
     * deserialization.
     */
    private static final long serialVersionUID = 1L;
    /**
     * As a Long wrapper rather than a primitive, the id may be null.
     */
    private Long id;

    /**
     * 登录名
     */
    private String loginName;

    /**
     * 登录密码
     */
    private String loginPassword;

    /**
     * 用户代码
     */
    private String userCode;

    /**
     * 昵称
     */
    private String nickName;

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
     * 电话
     */
    private String phone;

    /**
     * 头像
     */
    private String headImage;

    /**
     * 生日
     */
    private Date birthday;

    /**
     * 性别
     */
    private Integer sex;

    /**
     * 用户类型
     */
    private Integer userType;

}
