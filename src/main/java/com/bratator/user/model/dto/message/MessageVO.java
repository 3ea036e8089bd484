/*
 * Holds one pushed message for transfer: a title, body text, push time and two code strings.
 */
package com.bratator.user.model.dto.message;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-fields constructor takes its arguments in declaration order: title, text, createTime,
 * messageCode, textCode.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MessageVO implements Serializable {
    /**
     * 消息名称
     */
    private String title;
    /**
     * 消息内容
     */
    private String text;
    /**
     * 消息推送的时间
     */
    private Date createTime;
    /**
     * 消息类型
     */
    private String messageCode;
    /**
     * 消息内容
     */
    private String textCode;
}
