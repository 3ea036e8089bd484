/*
 * Formats a Date as yyyy-MM-dd HH:mm:ss text in the device's default time zone.
 */
package com.bratator.user.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期显示
 */
public class DateUtil {

    /**
     * 格式 yyyy-MM-dd HH:mm:ss, 与服务端一致
     */
    public static String getStringDate(Date date) {
        // A new formatter is made on each call, so no SimpleDateFormat state is shared between
        // calls.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
