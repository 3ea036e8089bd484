/*
 * Wraps blocking OkHttp calls that return the raw response body as a string: a multipart upload, a
 * GET with query parameters, and JSON POST and PUT. When an IOException is caught, the call
 * returns an empty string instead. Each call builds its own OkHttpClient, and execute() blocks the
 * calling thread until the response arrives. The parsing helpers read an envelope object with
 * code, msg, actionTag and data keys; data is re-serialized and parsed again into the requested
 * type. getBaseHeaders and getPageParam build the maps that callers pass in as headers and query
 * parameters.
 */
package com.bratator.user.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;
import com.bratator.user.adapter.gson.BigDecimalAdapter;
import com.bratator.user.adapter.gson.DateNullAdapterFactory;
import com.bratator.user.adapter.gson.IntTypeAdapter;
import com.bratator.user.consts.Url;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    public static final MediaType JSON
            = MediaType.get("application/json; charset=utf-8");

    /**
     * Response headers of the most recent get. It is one static field, so concurrent get calls
     * overwrite each other's value.
     */
    public static Headers headers = null;

    /**
     * 上传文件
     *
     * @param file
     */
    public static String uploadFile(final File file, final String tag) {
        // Stays an empty string when the request fails or the envelope code is not 200.
        final String[] imgUrl = {""};
        OkHttpClient client = new OkHttpClient();
        final MediaType MEDIA_TYPE_OCTET_STREAM
                = MediaType.parse("application/octet-stream");
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, file);

        // Sends three form parts: tag, getUpTime holding the current Date.toString(), and the file
        // under the field name file, with tag used as its filename.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("tag", tag)
                .addPart(
                        Headers.of("Content-Disposition",
                                "form-data; name=\"getUpTime\""),
                        RequestBody.create(null, new Date().toString()))
                .addPart(
                        Headers.of("Content-Disposition",
                                "form-data; name=\"file\"; filename=\"" + tag
                                        + "\"; tag=" + tag),
                        fileBody
                ).build();

        Request request = new Request.Builder()
                .url(Url.BASE_DOMAIN + Url.FILE_UPLOAD)
                .post(multipartBody)
                .build();
        Call call = client.newCall(request);
        try {
            // Reads the whole body into memory before any parsing.
            String result = call.execute().body().string();
            LogUtils.e(result);
            if (isSuccess(result)) {
                // The data object is parsed as a Map and its imgUrl entry is cast to String, so a
                // missing key returns null rather than an empty string.
                imgUrl[0] = (String) getResponseData(result,
                        Map.class).get("imgUrl");
                return imgUrl[0];
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return imgUrl[0];
    }

    public static String get(String url,
                             Map<String, Object> queryParams,
                             Map<String, String> headerParams) {
        // Cleared first so that a call throwing IOException before a response arrives leaves null,
        // not the headers of an earlier call.
        headers = null;
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        // HttpUrl.parse returns null for anything that is not an http or https URL, which turns
        // into a NullPointerException here.
        HttpUrl.Builder httpUrl =
                Objects.requireNonNull(HttpUrl.parse(url)).newBuilder();     //创建Url
        if (queryParams != null && queryParams.keySet().size() > 0) {
            for (String key : queryParams.keySet()) {
                Object value = queryParams.get(key);
                // A null value adds the name with no value, e.g. {"q": null} gives "?q"; the order
                // of parameters follows HashMap iteration.
                httpUrl.addQueryParameter(key, value == null ? null : value.toString());
            }
        }
        if (headerParams != null && headerParams.keySet().size() > 0) {
            for (String key : headerParams.keySet()) {
                // addHeader appends, so a name already present is sent twice rather than replaced.
                builder.addHeader(key, headerParams.get(key));
            }
        }
        Request request = builder
                .url(httpUrl.build())
                .build();
        String backStr = "";
        try (Response response = client.newCall(request).execute()) {
            // Stored before the body is read, so headers stay set even if reading the body throws
            // and the method returns "".
            headers = response.headers();
            backStr = response.body().string();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return backStr;
    }

    public static String postJson(String url,
                                  String jsonParams,
                                  Map<String, String> headerParams) {
        OkHttpClient client = new OkHttpClient();
        // The charset in the JSON media type makes the string encode as UTF-8.
        RequestBody body = RequestBody.create(jsonParams, JSON);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headerParams != null && headerParams.keySet().size() > 0) {
            for (String key : headerParams.keySet()) {
                builder.addHeader(key, headerParams.get(key));
            }
        }
        Request request = builder.build();
        String backStr = "";
        try (Response response = client.newCall(request).execute()) {
            backStr = response.body().string();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return backStr;
    }

    public static String putJson(String url,
                                 String jsonParams,
                                 Map<String, String> headerParams) {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(jsonParams, JSON);
        // Same flow as postJson except for the PUT method.
        Request.Builder builder = new Request.Builder().url(url).put(body);
        if (headerParams != null && headerParams.keySet().size() > 0) {
            for (String key : headerParams.keySet()) {
                builder.addHeader(key, headerParams.get(key));
            }
        }
        Request request = builder.build();
        String backStr = "";
        try (Response response = client.newCall(request).execute()) {
            backStr = response.body().string();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return backStr;
    }

    public static Map<String, String> getBaseHeaders() {
        Map<String, String> map = new HashMap<>();
        // Always sent, while Authorization is added only when a token is stored.
        map.put("Client_Tag", "android_user"); //用户端
        //token
        if (Hawk.get("token") != null) {
            // The stored token is sent unchanged, with no scheme prefix added.
            map.put("Authorization",
                    (String) Hawk.get("token"));
        }
        // CityCode is always present; a missing value, or a stored value whose cast to String
        // throws, gives an empty string.
        try {
            map.put("CityCode",
                    Hawk.get("CityCode") == null ? "" :
                            (String) Hawk.get("CityCode"));
        }
        catch (Exception e) {
            map.put("CityCode", "");
        }
        return map;
    }

    public static boolean isSuccess(String jsonStr) {
        boolean result = false;
        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }
        Map map = GsonUtils.fromJson(jsonStr, Map.class);
        // Gson reads untyped JSON numbers as Double, so a code of 200 becomes "200.0".
        // BigDecimal.compareTo ignores scale, so 200.0 still matches 200.
        result = new BigDecimal("200").compareTo(new BigDecimal(map.get("code").toString())) == 0;
        return result;
    }

    public static boolean isExpired(String jsonStr) {
        boolean result = false;
        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }
        Map map = GsonUtils.fromJson(jsonStr, Map.class);
        // Uses the same numeric comparison as isSuccess, but against 100.
        result = new BigDecimal("100").compareTo(new BigDecimal(map.get("code").toString())) == 0;
        return result;
    }

    public static <T> T getResponseData(String jsonStr, Class<T> tClass) {
        Gson gson = MGsonUtil.gson;
        if (StringUtils.isEmpty(jsonStr)) {
            return null;
        }
        // Round-trips data through JSON so the shared Gson can bind it to tClass.
        Map map = gson.fromJson(jsonStr, Map.class);
        Object data = map.get("data");
        String dataStr = gson.toJson(data);

        return gson.fromJson(dataStr, tClass);
    }

    public static <T> T getResponseData(String jsonStr, Type type) {
        // Builds a new Gson on every call, with a date format, a null-date factory and custom
        // Integer, int and BigDecimal adapters. The Class overload uses MGsonUtil.gson instead.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");

        gsonBuilder.registerTypeAdapterFactory(new DateNullAdapterFactory<>());
        gsonBuilder.registerTypeAdapter(Integer.class, new IntTypeAdapter()); // 使用自定义的 Adapter
        gsonBuilder.registerTypeAdapter(int.class, new IntTypeAdapter()); // 同上

        gsonBuilder.registerTypeAdapter(BigDecimal.class, new BigDecimalAdapter());
        Gson gson = gsonBuilder.create();

        if (StringUtils.isEmpty(jsonStr)) {
            return null;
        }
        Map map = gson.fromJson(jsonStr, Map.class);
        Object data = map.get("data");
        String dataStr = gson.toJson(data);

        return gson.fromJson(dataStr, type);
    }

    /**
     * Descends two levels, data then records, which is where the list of items in a paged result
     * sits.
     */
    public static <T> T getResponseRecords(String jsonStr, Type type) {
        Gson gson = MGsonUtil.gson;
        if (StringUtils.isEmpty(jsonStr)) {
            return null;
        }
        Map map = gson.fromJson(jsonStr, Map.class);
        Object data = map.get("data");
        String dataStr = gson.toJson(data);
        Map dataMap = gson.fromJson(dataStr, Map.class);
        Object records = dataMap.get("records");
        String recordsStr = gson.toJson(records);
        return gson.fromJson(recordsStr, type);
    }

    public static String getMsg(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            return "";
        }
        Map map = GsonUtils.fromJson(jsonStr, Map.class);
        // Returns the msg value as text; a numeric msg would read as e.g. "5.0".
        return map.get("msg").toString();
    }

    public static String getActionTag(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            return "";
        }
        Map map = GsonUtils.fromJson(jsonStr, Map.class);
        // Same lookup as getMsg, for the actionTag key.
        return map.get("actionTag").toString();
    }

    public static Map<String, Object> getPageParam(Integer pageIndex,
                                                   Integer pageSize) {
        Map<String, Object> paramMap = new HashMap<>();
        // Null or non-positive inputs fall back to defaults: getPageParam(0, null) gives pageIndex
        // 1, pageSize 10.
        pageIndex = pageIndex == null || pageIndex <= 0 ? 1 : pageIndex;
        pageSize = pageSize == null || pageSize <= 0 ? 10 : pageSize;
        paramMap.put("pageIndex", pageIndex);
        paramMap.put("pageSize", pageSize);
        return paramMap;
    }

    /**
     * Returns data.extendData. It returns an empty map when the string is empty, parses to null,
     * or has no data, and returns null when data lacks extendData.
     */
    public static Map<String, Object> getExtraData(String jsonStr) {
        Gson gson = MGsonUtil.gson;
        if (StringUtils.isEmpty(jsonStr)) {
            return new HashMap<>();
        }
        Map map = gson.fromJson(jsonStr, Map.class);
        if (map != null) {
            Map data = (Map) map.get("data");
            if (data != null) {
                return (Map) data.get("extendData");
            }
            else {
                return new HashMap<>();
            }
        }
        else {
            return new HashMap<>();
        }
    }

}
