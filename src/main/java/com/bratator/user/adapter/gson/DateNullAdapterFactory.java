/*
 * Gson factory that hands out a DateNullAdapter for Date and declines every other type.
 */
package com.bratator.user.adapter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

/**
 * 空日期的处理Factory
 */

public class DateNullAdapterFactory<T> implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> c = type.getRawType();
        // Returning null tells Gson to try its other factories; the exact-class check means Date
        // subclasses are not matched.
        if (c != Date.class) {
            return null;
        }
        return (TypeAdapter<T>) new DateNullAdapter();
    }
}
