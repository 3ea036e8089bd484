/*
 * Holds an order's start and end places as names with longitude and latitude in BigDecimal, plus
 * timestamps, a place type code and a distance. Lombok generates the accessors, equals, hashCode,
 * toString, both constructors and a builder, so callers can fill it by setters or build it in one
 * chain.
 */
package com.bratator.user.model.dto.order;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class OrderPlace implements Serializable {


    /**
     * Java serialization accepts a stream only when this value matches, so incompatible field
     * changes call for a new value.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 主键ID
     */
    private Long id;


    /**
     * 订单号
     */
    private String orderNo;


    /**
     * 出发地名称
     */
    private String startPlaceName;


    /**
     * 出发地经度
     */
    private BigDecimal startPlaceLongitude;


    /**
     * 出发地纬度
     */
    private BigDecimal startPlaceLatitude;


    /**
     * 目的地名称
     */
    private String endPlaceName;


    /**
     * 目的地经度
     */
    private BigDecimal endPlaceLongitude;


    /**
     * 目的地纬度
     */
    private BigDecimal endPlaceLatitude;


    /**
     * 创建时间
     */
    private Date createTime;


    /**
     * 更新时间
     */
    private Date updateTime;


    /**
     * 地点类型
     */
    private Integer placeType;

    /**
     * 距离
     */
    private BigDecimal distance;
}
