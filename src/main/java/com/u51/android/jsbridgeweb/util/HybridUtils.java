package com.u51.android.jsbridgeweb.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.u51.android.jsbridgeweb.Hybrid;
import com.u51.android.jsbridgeweb.whitelist.WhiteListUtil;

import app.whitelist.WhiteList;

/** Start-up of the web container's state: the white list kept from the last run. */
public class HybridUtils {

    public static void init() {
        String cached = HybridCacheUtil.getHybridCache(Hybrid.getHybridDeviceInfoProvider().getApplication(), "whiteList");
        if (!TextUtils.isEmpty(cached) && WhiteListUtil.whiteList == null) {
            WhiteListUtil.whiteList = new Gson().fromJson(cached, WhiteList.class);
        }
    }
}
