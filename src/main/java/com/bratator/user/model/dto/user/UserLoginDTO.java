/*
 * Carries a login result back to the caller: token, account names, phone, unfinished order number,
 * map identifiers and avatar address; Lombok generates accessors, equality, toString and
 * constructors.
 */
package com.bratator.user.model.dto.user;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @ Description : 用户登陆后返回到实体类
 */
@NoArgsConstructor
@Data
@ToString
@AllArgsConstructor
public class UserLoginDTO implements Serializable {
    /**
     * A fixed value stops Java serialization from deriving one from the field layout.
     */
    private static final long serialVersionUID = 860389254597723254L;

    /**
     * 用于与用户进行验证的令牌
     */
    private String jwt;

    /**
     * 登录名
     */
    private String loginName;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 未结束的订单号
     */
    private String unFinishOrderNo;

    /**
     * 高德ID
     */
    private Long amapTid;
    private Long amapSid;

    /**
     * 头像图片地址
     */
    private String headerImage;


}
