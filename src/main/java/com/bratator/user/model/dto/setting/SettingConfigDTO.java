package com.bratator.user.model.dto.setting;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设置配置
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SettingConfigDTO {
    /**
     * 用户协议地址
     */
    public String useAgreePage;
    /**
     * 保险页面地址
     */
    public String insurancePageUrl;
    /**
     * 电话
     */
    public String phone;
}
