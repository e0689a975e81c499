/*
 * Weex module whose pick shows a single-column list picker built from the "items" option,
 * preselects the "index" option and reports the chosen index to JavaScript. The items are turned
 * into strings first. performSinglePick then builds and styles a SinglePickerDialog and wires its
 * pick listener to the JS callback. Only a completed pick calls back.
 */
package com.u51.android.weexlib.module.picker;

import android.app.Activity;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.LogUtil2;

public class ENPickerModule extends WXModule {

    private static final String RESULT = "result";

    private static final String SUCCESS = "success";

    private static final String CANCEL = "cancel";

    private static final String TAG = "ENPickerModule";

    private static final String KEY_ITEMS = "items";

    private static final String KEY_INDEX = "index";

    private static final String DATA = "data";

    /**
     * Preselected index from the latest pick call.
     */
    private int selected;

    /**
     * Returns def only when the key is absent or maps to null; otherwise the unchecked cast means
     * a wrong type surfaces at the caller.
     */
    private <T> T getOption(Map<String, Object> options, String key, T def) {
        Object value = options.get(key);
        if (value == null) {
            return def;
        }
        return (T) value;
    }


    private void performSinglePick(final List<String> items, Map<String, Object> options, final JSCallback callback) {
        // Defaults to 0. The Integer result is unboxed, so a non-Integer index fails the cast and
        // is caught in pick.
        selected = getOption(options, KEY_INDEX, 0);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            SinglePickerDialog dialog = new SinglePickerDialog((Activity) mWXSDKInstance.getContext(), items);
            dialog.setSelectedIndex(selected);
            dialog.setTopLineColor(0xFF888888);
            dialog.setCancelTextColor(0xFF000000);
            dialog.setSubmitTextColor(0xFF000000);
            dialog.setDividerColor(0xFF888888);
            dialog.setTextColor(0xFF000000);
            dialog.setOnItemPickListener(new picker.ListPicker.OnItemPickListener() {
                @Override
                public void onItemPicked(int index, String item) {
                    // The result map is {"result": "success", "data": index}; for example, picking
                    // the third item sends data 2.
                    Map<String, Object> arguments = new HashMap<>(2);
                    arguments.put(RESULT, SUCCESS);
                    arguments.put(DATA, index);
                    callback.invoke(arguments);
                }
            });
            dialog.show();
        } else {
            // Without an Activity there is no dialog and no callback.
            LogUtil2.error(TAG, "performSinglePick: context must be activity");
        }
    }

    /**
     * String.valueOf turns each element into text, so numbers keep their printed form and null
     * becomes "null".
     */
    private List<String> safeConvert(List o) {
        List<String> convert = new ArrayList<>(o.size());
        for (Object s : o) {
            convert.add(String.valueOf(s));
        }
        return convert;
    }

    @JSMethod
    public void pick(Map<String, Object> options, final JSCallback callback) {
        // Missing items give an empty list; this conversion runs outside the try below.
        List<String> items = safeConvert(getOption(options, KEY_ITEMS, new ArrayList()));
        try {
            performSinglePick(items, options, callback);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
