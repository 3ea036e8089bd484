/*
 * Turns a stored image path into a full address by putting Url.BASE_DOMAIN in front of it; a null
 * or empty path gives "".
 */
package com.bratator.user.utils;

import com.blankj.utilcode.util.StringUtils;
import com.bratator.user.consts.Url;

/**
 * 图片地址
 */
public class ImageUtil {

    /**
     * 保存的图片路径转为完整地址, 空路径返回""
     */
    public static String getImageAccessUrl(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        // This is plain concatenation with no separator added, so "/a.png" becomes BASE_DOMAIN
        // followed by /a.png.
        return Url.BASE_DOMAIN + path;
    }
}
