package com.bratator.user.model.dto.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Order implements Serializable {

    /**
     * Kept fixed so that orders serialized earlier still deserialize after compatible field
     * additions; changing it makes those stored forms unreadable.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    /**
     * 父订单号
     */
    private String parentOrderNo;
    /**
     * 订单号
     * 订单号生成：
     * 0（标记订单属性，0主订单，1子订单）+201812071122311110000 + 00
     * 前17位为日期+时间+毫秒 ，
     * 中间四位为用户id，比如一个用户的id是123599, 则用这个id的前四位
     * 后两位标记用户下单频率，比如同一秒内id为123123下了3个订单，则这个三个订单的订单号分别为：
     * 0(201812071122311110001)00  0(201812071122311110002)00  0(201812071122311110003)00
     * 两位能标记100个并发，如果同一秒内id为1231的用户下了100个以上的订单，则后面的订单最后两位从后到前依次增加
     */
    private String orderNo;
    /**
     * 用户的userCode
     */
    private String userCode;
    /**
     * 司机的userCode
     */
    private String driverUserCode;
    /**
     * 订单的模式：1：拼车 2：即时 3：定制 4：快递
     */
    private Integer orderType;
    /**
     * 订单首次创建的时间
     */
    private Date createTime;
    /**
     * 接单时间
     */
    private Date acceptTime;
    /**
     * 订单的状态：
     * 1.待付款（未支付，未接单）
     * 2.匹配中（已支付，未接单）
     * 3.已取消=已退款（用户/司机/系统 未去接送乘客的，付款退款）
     * 4.待服务（已支付，司机已接单）
     * 5.已服务（已支付，司机已接单，司机已送到目的地）
     * 6.已完成（已支付，司机已接单，收付款已经结束）
     */
    private Integer orderStatus;
    /**
     * 是否是代叫 false 不是代叫，true 是代叫
     */
    private Boolean forOther;
    /**
     * 被叫人的姓名
     */
    private String otherUserName;
    /**
     * 被叫人的电话
     */
    private String otherUserPhone;
    /**
     * 支付方式：1：微信支付 2：支付宝 3：现金
     */
    private Integer payType;
    /**
     * 用车时间
     */
    private Date orderTime;
    /**
     * 订单的原始总金额
     */
    private BigDecimal originalOrderMoney;
    /**
     * 支付的金额
     */
    private BigDecimal payOrderMoney;
    /**
     * 优惠金额
     */
    private BigDecimal discountOrderMoney;
    /**
     * 支付时间
     */
    private Date payTime;
    /**
     * 支付渠道 1：微信 2： 支付宝
     */
    private Integer payChannel;
    /**
     * 订单类型
     * 1： 拼车类
     *     1.1 普通拼车
     *     1.2 推荐拼车
     * 2： 即时类
     *     2.1 接人
     *     2.2 送人
     *     2.3 接机
     *     2.4 送机
     * 3： 定制类
     *     3.1 天天约
     *     3.2 长乘线路
     * 4： 快递类
     *     4.1 中长线
     *     4.2 即时速送
     */
    private Integer type;
    /**
     * 订单是否投诉
     */
    private Boolean boolComplain;
}
