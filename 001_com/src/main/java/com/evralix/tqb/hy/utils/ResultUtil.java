/*
 * Parses JSON text into a given type with one shared Gson, turning both a null input and a parse
 * failure into null so callers test a single case.
 */
package com.evralix.tqb.hy.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ResultUtil {

    private static final Gson GSON = new Gson();

    /** Parses the JSON into the given type; null when there is none or it does not parse. */
    public static <T> T getDomain(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
