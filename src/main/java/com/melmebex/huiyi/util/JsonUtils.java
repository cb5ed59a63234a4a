/*
 * Wraps one shared Gson instance. fromJsonList builds a List type parameterised by clazz, so Gson
 * fills the list with clazz objects rather than generic maps.
 */
package com.melmebex.huiyi.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson shortcuts. A null text gives a null result.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        Type type = new ParameterizedTypeImpl(List.class, new Type[]{clazz});
        return GSON.fromJson(json, type);
    }

    /**
     * Same result as fromJsonList.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }
}
