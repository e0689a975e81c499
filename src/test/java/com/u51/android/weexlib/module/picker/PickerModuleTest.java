package com.u51.android.weexlib.module.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PickerModuleTest {
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };
    private final WXSDKInstance instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());

    /** Taps the text in the picker dialog that is showing. */
    private static void tap(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickAnswersTheIndexOfTheChosenItem() {
        ENPickerModule module = new ENPickerModule();
        module.mWXSDKInstance = instance;
        Map<String, Object> options = new HashMap<>();
        options.put("items", Arrays.asList("月付", "季付", "年付"));
        options.put("index", 1);

        module.pick(options, callback);
        tap("年付");
        tap("确定");

        assertEquals("[{result=success, data=2}]", answers.toString());
    }

    /** Opens the city picker at the given codes, confirms it and gives what it answers. */
    @SuppressWarnings("unchecked")
    private List<CityPicker.PickedItem> pickCity(String codes) {
        ENCityPickerModule module = new ENCityPickerModule();
        module.mWXSDKInstance = instance;
        Map<String, Object> options = new HashMap<>();
        options.put("value", JSONArray.parseArray(codes));

        module.pick(options, callback);
        tap("确定");
        return (List<CityPicker.PickedItem>) answers.get(0);
    }

    @Test
    public void cityPickerStartsAtTheGivenCodesAndAnswersNamesAndAreaIds() {
        StringBuilder picked = new StringBuilder();
        for (CityPicker.PickedItem item : pickCity("[\"330000\", \"330100\", \"330106\"]")) {
            picked.append(item.name).append(' ').append(item.areaId).append(';');
        }
        assertEquals("浙江省 330000;杭州市 330100;西湖区 330106;", picked.toString());
    }

    @Test
    public void cityPickerStartsAtAProvinceAlone() {
        CityPicker.PickedItem province = pickCity("[\"330000\"]").get(0);
        assertEquals("浙江省 330000", province.name + " " + province.areaId);
    }
}
