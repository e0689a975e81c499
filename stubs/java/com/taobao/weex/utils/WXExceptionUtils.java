// Stand-in for the Weex SDK's WXExceptionUtils (com.taobao.weex.utils, not served): the url that
// errors are reported under.
package com.taobao.weex.utils;

public class WXExceptionUtils {
    public static String degradeUrl = "BundleUrlDefaultDegradeUrl";
}
