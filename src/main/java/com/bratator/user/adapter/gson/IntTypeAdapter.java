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
 * gson解析Integer属性: 空值或非数值时返回null; "1000.0" 读作 1000
 */
public class IntTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            String text = in.nextString();
            if ("".equals(text)) {
                return null;
            }
            if (NumberUtil.isNumber(text)) {
                return new BigDecimal(text).intValue();
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
