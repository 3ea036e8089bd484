/*
 * Describes a business area record with its name, code, enabled and deleted flags, audit times and
 * users, city code, zoning category and sort order. Lombok generates accessors, equality, toString
 * and both constructors; the all-argument constructor takes fields in declaration order, so
 * reordering fields changes its parameters.
 */
package com.bratator.user.model.model.business;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @ Description :  业务区实体类
 */

@NoArgsConstructor
@Data
@ToString
@AllArgsConstructor
public class Business {

    /**
     * Being static, it is left out of Lombok's accessors, equality and constructors.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 业务区ID
     */
    private Long id;

    /**
     * 业务区名
     */
    private String name;

    /**
     * 描述
     */
    private String description;

    /**
     * 业务区编码
     */
    private String businessCode;

    /**
     * 是否启用 - true启用
     */
    private Boolean boolOpen;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 修改时间
     */
    private Date updateTime;

    /**
     * 创建人
     */
    private String createUserCode;

    /**
     * 修改人
     */
    private String updateUserCode;

    /**
     * 删除标识
     */
    private Boolean boolDelete;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 划片分类
     */
    private Integer businessTag;
    /**
     * 排序号
     */
    private Integer sortNumber;


}
