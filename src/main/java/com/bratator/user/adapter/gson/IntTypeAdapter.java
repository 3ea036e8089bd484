/*
 * Reads Integer fields by delegating to BigDecimalAdapter. Null, empty and non-numeric values
 * therefore become null, and any numeric text is narrowed to an int.
 */
package com.bratator.user.adapter.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * gson解析Integer属性: 空值或非数值时返回null; "1000.0" 读作 1000
 */
public class IntTypeAdapter extends TypeAdapter<Integer> {

    private final BigDecimalAdapter decimal = new BigDecimalAdapter();

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        BigDecimal value = decimal.read(in);
        // intValue drops the fraction, so "12.9" reads as 12.
        return value == null ? null : value.intValue();
    }
}
