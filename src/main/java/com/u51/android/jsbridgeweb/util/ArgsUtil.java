package com.u51.android.jsbridgeweb.util;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

/**
 * The arguments a page leaves with, as JSON text for its opener's reply: JSON stays as it is,
 * any other text becomes a JSON string.
 */
public class ArgsUtil {

    public static String convert(String args) {
        try {
            JsonParser.parseString(args);
            return args;
        } catch (JsonParseException e) {
            return new Gson().toJson(args);
        }
    }
}
