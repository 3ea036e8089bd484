/*
 * Serializable record of one change to a user's account: the amount, type, direction, who started
 * it, the balance before and after, and tracking codes. Every field has a hand-written setter that
 * returns this, so a log entry can be filled in one chained expression. Lombok supplies the
 * getters, equals, hashCode and toString. LogAccountVO wraps an instance for display.
 */
package com.bratator.user.model.dto.account;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@Setter
@Getter
@EqualsAndHashCode
@NoArgsConstructor
public class LogAccountChange implements Serializable {

    /**
     * Explicit serialization version, so stored or sent entries stay readable while the field
     * layout is unchanged.
     */
    private static final long serialVersionUID = -718721911427149574L;
    /**
     * 自增id
     */
    private Long id;
    /**
     * 用户编码
     */
    private String userCode;
    /**
     * 变化额度
     */
    private BigDecimal actionAmount;
    /**
     * 变化类型
     */
    private Integer actionType;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 是否是管理后台修改
     */
    private Boolean isAdmin;
    /**
     * 发起方描述信息
     */
    private String actionInfo;
    /**
     * 流水编码
     */
    private String recordCode;
    /**
     * 管理员姓名
     */
    private String adminName;
    /**
     * 变更前
     */
    private String accountBefore;
    /**
     * 变更后
     */
    private String accountAfter;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否为加钱
     */
    private boolean  boolPlus;
    /**
     * 流水号
     */
    private String  serialCode;


    /**
     * Returns this instead of void so calls chain, e.g. new
     * LogAccountChange().setUserCode(code).setActionAmount(amount).setBoolPlus(true).
     */
    public LogAccountChange setAccountAfter(String accountAfter) {
        this.accountAfter = accountAfter;
        return this;
    }

    public LogAccountChange setAccountBefore(String accountBefore) {
        this.accountBefore = accountBefore;
        return this;
    }

    public LogAccountChange setActionAmount(BigDecimal actionAmount) {
        this.actionAmount = actionAmount;
        return this;
    }

    public LogAccountChange setActionInfo(String actionInfo) {
        this.actionInfo = actionInfo;
        return this;
    }

    public LogAccountChange setActionType(Integer actionType) {
        this.actionType = actionType;
        return this;
    }

    public LogAccountChange setAdminName(String adminName) {
        this.adminName = adminName;
        return this;
    }

    public LogAccountChange setBoolPlus(boolean boolPlus) {
        this.boolPlus = boolPlus;
        return this;
    }

    public LogAccountChange setCreateTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    public LogAccountChange setId(Long id) {
        this.id = id;
        return this;
    }

    public LogAccountChange setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
        return this;
    }

    public LogAccountChange setRecordCode(String recordCode) {
        this.recordCode = recordCode;
        return this;
    }

    public LogAccountChange setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public LogAccountChange setSerialCode(String serialCode) {
        this.serialCode = serialCode;
        return this;
    }

    public LogAccountChange setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public LogAccountChange setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }
}
