/*
 * put and build forward to append and getMap, but put returns MapBuilder so that chained calls
 * keep this type.
 */
package com.elvenor.advlib.__remote__.framework.report.flow;

import com.elvenor.advlib.__remote__.core.proto.utils.FactoryUtils;

import java.util.Map;

public class MapBuilder extends FactoryUtils.MapFactory {
    public MapBuilder put(String key, Object value) {
        append(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return getMap();
    }
}
