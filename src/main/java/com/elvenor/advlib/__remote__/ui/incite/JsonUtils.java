/*
 * Forwards to JSONPaser.parseObject, so text that doesn't parse gives null.
 */
package com.elvenor.advlib.__remote__.ui.incite;

import com.elvenor.advlib.__remote__.utils.JSONPaser;

public class JsonUtils {
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return JSONPaser.parseObject(json, clazz);
    }
}
