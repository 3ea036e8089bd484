/*
 * Gson adapter for Double fields that turns JSON null, empty text and text that
 * NumberUtil.isDouble rejects into null instead of failing the whole parse.
 */
package com.bratator.user.adapter.gson;

import cn.hutool.core.util.NumberUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * gson解析Double属性: 空值或非数值时返回null
 */

public class DoubleDefaultAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        // JsonWriter writes a null Double as JSON null.
        out.value(value);
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            // null 值返回 null
            return null;
        }
        try {
            // nextString also accepts a numeric token, so both 3.5 and "3.5" arrive here as text.
            String text = in.nextString();
            if("".equals(text)){
                return null;
            }
            if (NumberUtil.isDouble(text)) {
                return Double.parseDouble(text);
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            // Only a parse failure after isDouble accepted the text reaches here, and it is
            // rewrapped as Gson's syntax error.
            throw new JsonSyntaxException(e);
        }
    }
}
