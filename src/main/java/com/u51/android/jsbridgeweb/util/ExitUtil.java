package com.u51.android.jsbridgeweb.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the arguments a page leaves with (exitApp {args}) for its opener.
 */
public class ExitUtil {

    /** The "args" value of the page's JSON ("" when absent); text that is not JSON is passed on as it is. */
    public static String parseExitParams(String params) {
        try {
            return new JSONObject(params).optString("args");
        } catch (JSONException e) {
            return params;
        }
    }
}
