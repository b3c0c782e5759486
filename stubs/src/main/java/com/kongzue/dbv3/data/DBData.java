package com.kongzue.dbv3.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for kongzue DB v3: one row of a table, as named values.
 */
public class DBData {

    /** Row id in its table, set once the row is added or read; -1 before. */
    long id = -1;
    final Map<String, Object> values = new LinkedHashMap<>();

    public DBData set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    public long getId() {
        return id;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public void setId(long id) {
        this.id = id;
    }
}
