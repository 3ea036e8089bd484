/*
 * Holds one driver registration record as a serializable data object; Lombok generates accessors,
 * equals, hashCode, toString, a no-argument constructor and an all-field constructor in
 * declaration order, so reordering or adding fields changes that constructor's signature.
 */
package com.bratator.user.model.model.driver;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 司机注册信息表
 * </p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DriverAuth implements Serializable {

    /**
     * Altering this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Long id;

    private String userCode;

    private String authCode;

    private String realName;

    private String idCardNumber;

    private String idCardImgFront;

    private String idCardImgBack;

    private String idCartHand;

    private String workPhone;

    /**
     * Domicile is stored at four levels, province to town, each as a code field beside a name
     * field.
     */
    private String domicileProvinceCode;

    private String domicileProvinceName;

    private String domicileCityCode;

    private String domicileCityName;

    private String domicileCountyCode;

    private String domicileCountyName;

    private String domicileTownCode;

    private String domicileTownName;

    private String drivingLicenceCode;

    private String drivingDocumentImage;

    private String drivingLicenceImage2;

    private Integer status;

    private Date createTime;

    private Date updateTime;

    private Date auditTime;

    private String auditRemark;

    private String auditUserCode;

    private BigDecimal driverAge;

    private Integer quasiDriveType;

    private String carNumber;


}
