/*
 * Display wrapper around one LogAccountChange, adding text action type, date split into parts,
 * weekday, direction and numeric balance after. Built through the Lombok builder or the all-args
 * constructor.
 */
package com.bratator.user.model.dto.account;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor
@Builder
public class LogAccountVO {
    private LogAccountChange log;
    private String actionType;
    private Integer year;
    private Integer month;
    private Integer day;
    private String dayOfWeek;
    private Boolean isPlus;
    private BigDecimal accountAfter;
}
