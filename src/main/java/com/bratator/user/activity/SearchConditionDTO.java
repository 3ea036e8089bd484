package com.bratator.user.activity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 查询条件DTO
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SearchConditionDTO{

    //查询字段
    private String key;

    //匹配类型
    private String operator ;

    //查询值
    private String value;


}
