/*
 * Carries a place's name, detail text, coordinates and poiId, with Lombok-generated accessors and
 * both constructors.
 */
package com.bratator.user.model.dto.place;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 地址
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PlaceDTO {
    private String place;
    private String detail;
    /**
     * BigDecimal keeps coordinate values exact.
     */
    private BigDecimal placeLatitude;
    private BigDecimal placeLongitude;
    private String poiId;
}
