/*
 * Holds one sign-in record: the user's code, name and phone, the creation time and a grand total,
 * as a serializable Lombok bean.
 */
package com.bratator.user.model.dto.signin;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Classname LogSignIn
 * @Description 签到
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LogSignIn implements Serializable {
    /**
     * A fixed serialization id lets stored or sent instances still deserialize after compatible
     * edits to this class.
     */
    private static final long serialVersionUID = -5028662569502638416L;
    /**
     * 编号
     */
    private Long id;

    /**
     * 用户代码
     */
    private String userCode;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户电话
     */
    private String userPhone;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 总数
     */
    private Integer grandTotal;
}
