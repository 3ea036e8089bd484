/*
 * Lombok-generated mutable holder for order-creation input: start and end places with coordinates
 * and POI ids, another person's name and phone, a business code and a time kept as text.
 */
package com.bratator.user.model.command.order;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CreateOrderCommand {
    private String orderType;
    private String startPlace;
    private String startPlacePOIId;
    private BigDecimal startPlaceLatitude;
    private BigDecimal startPlaceLongitude;
    private String endPlace;
    private BigDecimal endPlaceLatitude;
    private BigDecimal endPlaceLongitude;
    private String endPlacePOIId;
    /**
     * Boxed, so this can be null as well as true or false.
     */
    private Boolean forOther;
    private String otherUsername;
    private String otherUserPhone;
    private String businessCode;
    private String orderTime;
}
