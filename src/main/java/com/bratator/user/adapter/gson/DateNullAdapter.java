/*
 * Converts Date fields to and from text in the yyyy-MM-dd HH:mm:ss pattern. A JSON null or an
 * empty string reads as null, and a null Date is written as JSON null. Text that does not parse
 * fails with a JsonSyntaxException that carries the text.
 */
package com.bratator.user.adapter.gson;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * gson解析Date属性: 格式 yyyy-MM-dd HH:mm:ss, 空值返回null
 */
public class DateNullAdapter extends TypeAdapter<Date> {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // A fresh formatter is made on each call, so no SimpleDateFormat state is shared; it uses
        // the device's default time zone.
        out.value(new SimpleDateFormat(PATTERN).format(value));
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        if ("".equals(text)) {
            return null;
        }
        try {
            // Parsing starts at the beginning of the text and ignores anything after a full match;
            // text that does not start in the pattern throws ParseException.
            return new SimpleDateFormat(PATTERN).parse(text);
        } catch (ParseException e) {
            throw new JsonSyntaxException(text, e);
        }
    }
}
