/*
 * MapFactory collects entries through chained append calls; LinkedHashMap keeps insertion order,
 * and getMap returns the live map, not a copy.
 */
package com.elvenor.advlib.__remote__.core.proto.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class FactoryUtils {
    public static class MapFactory {
        private final Map<String, Object> map = new LinkedHashMap<>();

        public MapFactory append(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Map<String, Object> getMap() {
            return map;
        }
    }
}
