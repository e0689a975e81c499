package com.u51.android.jsbridgeweb.whitelist;

import app.whitelist.WhiteList;

/** The white list last fetched by WhiteListLoader (null before the first answer). */
public class WhiteListUtil {

    public static WhiteList whiteList;
}
