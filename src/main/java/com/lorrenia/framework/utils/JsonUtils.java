package com.lorrenia.framework.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON to and from objects with the shared Gson. Parsing throws Gson's JsonSyntaxException on
 * malformed text, as Gson does; only {@link #parseJsonObject} answers null for text that is not an
 * object.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return GsonProvider.getGson().toJson(object);
    }

    public static String toJson2(Object object) {
        return toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonProvider.getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GsonProvider.getGson().fromJson(json, type);
    }

    /** A JSON array as a list of clazz; null text gives an empty list. */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(GsonProvider.getGson().fromJson(element, clazz));
        }
        return list;
    }

    /** A JSON object of numbers, e.g. {"123": 40}, as a map from key to number. */
    public static Map<String, Long> parseMap(String json) {
        Map<String, Long> map = GsonProvider.getGson().fromJson(json, new TypeToken<LinkedHashMap<String, Long>>() {
        }.getType());
        return map != null ? map : new LinkedHashMap<String, Long>();
    }

    /** The JSON object the text holds. Throws when it is not an object. */
    public static JsonObject parseObject(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** The JSON object the text holds, or null when the text is empty, malformed or no object. */
    public static JsonObject parseJsonObject(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JsonObject toJsonObject(String json) {
        return parseJsonObject(json);
    }
}
