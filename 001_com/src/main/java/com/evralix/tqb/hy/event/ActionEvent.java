package com.evralix.tqb.hy.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Weather data event: 291 a city's data is updated, 292 a request failed (attr "cityName"),
 * 293 the city list changed, 294 the cached page is shown (attr "index").
 */
public class ActionEvent {

    private final int type;
    private final Map<String, Object> attrs = new HashMap<>();

    public ActionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public String getAttrStr(String key) {
        Object value = attrs.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
