/*
 * Weex module exposing pick to JavaScript. It runs a CityPicker on the UI thread and hands the
 * picked province, city and county items back to the JS callback, with the optional "value" array
 * seeding the preselection as codes or names.
 */
package com.u51.android.weexlib.module.picker;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.List;
import java.util.Map;

import logging.LogUtil2;

@Deprecated
public class ENCityPickerModule extends WXModule {

    private static final String TAG = "ENCityPickerModule";

    public static final String KEY_VALUE_KEY = "valueKey";

    public static final String KEY_VALUE = "value";

    public static final String KEY_COLS = "cols";

    /**
     * Kept across calls, so the asset is parsed only on the first pick.
     */
    CityPicker cityPicker = new CityPicker();

    /**
     * The cast is unchecked, so a wrong type fails only where the caller assigns it; for example,
     * a non-JSONArray "value" throws inside pick's try.
     */
    private <T> T getOption(Map<String, Object> options, String key, T def) {
        Object value = options.get(key);
        if (value == null) {
            return def;
        }
        return (T) value;
    }

    @JSMethod(uiThread = true)
    public void pick(Map<String, Object> options, final JSCallback callback) {
        try {
            JSONArray selection = getOption(options, "value", null);

            // Data must be loaded before setSelection looks codes up.
            cityPicker.init(mWXSDKInstance.getContext());

            cityPicker.setSelection(selection);

            cityPicker.setListener(new CityPicker.PickCallback() {
                @Override
                public void onPicked(List<CityPicker.PickedItem> picked) {
                    callback.invoke(picked);
                }
            });

            // Without an Activity context nothing is shown and the callback is never invoked.
            if (mWXSDKInstance.getContext() instanceof Activity)
                cityPicker.showDialog((Activity) (mWXSDKInstance.getContext()));
        } catch (Throwable th) {
            // Any failure is logged and swallowed, and JS gets no callback.
            LogUtil2.error(TAG, "pick: " + Log.getStackTraceString(th));
        }
    }
}
