package com.bratator.user.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bratator.user.adapter.gson.BigDecimalAdapter;
import com.bratator.user.adapter.gson.DateNullAdapterFactory;
import com.bratator.user.adapter.gson.DoubleDefaultAdapter;
import com.bratator.user.adapter.gson.IntTypeAdapter;

import java.math.BigDecimal;

/**
 * The app's Gson: dates as the server sends them ("yyyy-MM-dd HH:mm:ss"), null and empty numbers
 * read as null.
 */
public class MGsonUtil {

    public static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapterFactory(new DateNullAdapterFactory<>())
            .registerTypeAdapter(Integer.class, new IntTypeAdapter())
            .registerTypeAdapter(int.class, new IntTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
            .registerTypeAdapter(BigDecimal.class, new BigDecimalAdapter())
            .create();
}
