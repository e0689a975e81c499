/*
 * Turns a Gson tree into plain Java values by walking it recursively. Arrays become ArrayList,
 * objects become LinkedHashMap in their key order, and primitives become Boolean, String or a
 * number.
 */
package com.u51.android.weexlib.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a JSON object into a Map whose whole numbers are Integer (or Long) rather than Gson's
 * Double, so that a page gets back 1 and not 1.0; nested objects and arrays alike.
 */
public class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<String, Object>> {

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The root must be a JSON object for this cast to hold; a JSON null at the root gives
        // null.
        return (Map<String, Object>) read(json);
    }

    private Object read(JsonElement json) {
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : (JsonArray) json) {
                list.add(read(element));
            }
            return list;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                map.put(entry.getKey(), read(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isString()) {
                return primitive.getAsString();
            }
            double number = primitive.getAsDouble();
            // A number with no fraction becomes an Integer if it fits, else a Long. For example,
            // 1.0 gives 1, 3000000000 exceeds Integer.MAX_VALUE and gives a Long, and 2.5 stays a
            // Double.
            if (Math.ceil(number) == number) {
                return number <= Integer.MAX_VALUE && number >= Integer.MIN_VALUE ? (Object) (int) number : (Object) (long) number;
            }
            return number;
        }
        // JSON null becomes Java null, including as a map value or a list item.
        return null;
    }
}
