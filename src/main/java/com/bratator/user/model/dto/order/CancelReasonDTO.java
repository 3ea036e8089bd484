/*
 * Pairs a cancellation reason's text with whether it is selected, built through the Lombok builder
 * or the two-field constructor.
 */
package com.bratator.user.model.dto.order;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor
@Builder
public class CancelReasonDTO {
    /*
    true 表示原因选中， false表示原因没有选中
     */
    private Boolean boolSelect;
    private String reason;
}
