/*
 * Reads BigDecimal fields from JSON loosely. A JSON null, an empty string, or text that NumberUtil
 * does not take as a number all give null instead of failing; any other number or numeric string
 * becomes a BigDecimal of that text. Writing emits the value as a JSON number.
 */
package com.bratator.user.adapter.gson;

import cn.hutool.core.util.NumberUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * gson解析BigDecimal属性: 空值或非数值时返回null
 */
public class BigDecimalAdapter extends TypeAdapter<BigDecimal> {

    @Override
    public void write(JsonWriter out, BigDecimal value) throws IOException {
        out.value(value);
    }

    @Override
    public BigDecimal read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // nextString also accepts a JSON number token and returns its text, so both 12.50 and
            // "12.50" read as 12.50.
            String text = in.nextString();
            if ("".equals(text)) {
                return null;
            }
            if (NumberUtil.isNumber(text)) {
                return new BigDecimal(text);
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            // Text that NumberUtil accepts but BigDecimal rejects comes out as a Gson syntax
            // error.
            throw new JsonSyntaxException(e);
        }
    }
}
