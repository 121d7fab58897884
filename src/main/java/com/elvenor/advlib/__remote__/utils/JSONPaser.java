package com.elvenor.advlib.__remote__.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to bean and back, with Gson.
 */
public class JSONPaser {
    private static final Gson GSON = new Gson();

    /**
     * @return the bean, or null when the text doesn't parse
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }
}
