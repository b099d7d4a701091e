package com.welmerel.buddy.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds JSON request bodies. toJson and toRequestBody are the same thing under two names.
 * org.json values are sent as their own text; lists, arrays and beans go through Gson.
 */
public class JsonUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Gson GSON = new Gson();

    public static RequestBody toJson(JSONObject json) {
        return createBodyFromText(json.toString());
    }

    public static RequestBody toJson(JSONArray array) {
        return createBodyFromText(array.toString());
    }

    public static RequestBody toJson(List<?> list) {
        return createBodyFromText(GSON.toJson(list));
    }

    public static RequestBody toJson(int[] array) {
        return createBodyFromText(GSON.toJson(array));
    }

    public static RequestBody toRequestBody(JSONObject json) {
        return toJson(json);
    }

    public static RequestBody toRequestBody(JSONArray array) {
        return toJson(array);
    }

    public static RequestBody toRequestBody(List<?> list) {
        return toJson(list);
    }

    public static RequestBody toRequestBody(int[] array) {
        return toJson(array);
    }

    /**
     * A single bean, serialized by Gson (field names are the JSON keys).
     */
    public static RequestBody toRequestBody(Object bean) {
        return createBodyFromText(GSON.toJson(bean));
    }

    public static RequestBody createBody(JSONObject json) {
        return toJson(json);
    }

    public static RequestBody createBodyFromText(String text) {
        return RequestBody.create(JSON, text);
    }
}
