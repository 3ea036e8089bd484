/*
 * Mutable holder for a driver's identity, document images, work phone and car number; Lombok
 * generates accessors, equality, toString and both constructors.
 */
package com.bratator.user.model.model.driver;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The Lombok all-args constructor takes fields in declaration order, so reordering fields silently
 * changes its parameter order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DriverAuthCommand {
    private String realName;
    private String idCardNumber;
    private String idCardImgFront;
    private String idCardImgBack;
    private String idCartHand;
    private String drivingDocumentImage;
    private String workPhone;
    private String carNumber;
}
