/*
 * Loads a three-level region hierarchy from the bundled city.json asset and shows it in a picker
 * dialog that reports the chosen entries to a callback. The JSON maps a parent code to a map of
 * child codes and names; the key "86" lists the provinces, and each province or city code leads to
 * its own children. loadData must run before setSelection, which reads cityData. setSelection can
 * rewrite a selection of codes into names, showDialog uses that selection to preselect the wheels,
 * and the pick is returned as name and code pairs.
 */
package com.u51.android.weexlib.module.picker;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.blankj.utilcode.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CityPicker {
    /**
     * Parent code to child code and name, exactly as parsed from city.json; the inner maps are
     * TreeMaps, so children iterate in string order of their codes.
     */
    public Map<String, Map<String, String>> cityData;

    /**
     * Null until loadData first runs; it doubles as the "already loaded" flag.
     */
    public ArrayList<Province> provinces;

    public PickCallback listener;

    public JSONArray selection;

    public void init(Context context) {
        loadData(context);
    }

    /**
     * Synchronized with an early return so that concurrent or repeated calls parse the asset only
     * once; the context argument is not used.
     */
    public final synchronized void loadData(Context context) {
        if (provinces != null) return;
        provinces = new ArrayList<>();
        String json = ResourceUtils.readAssets2String("city.json");
        Gson gson = new Gson();
        cityData = gson.fromJson(json, new TypeToken<HashMap<String, TreeMap<String, String>>>() {
        }.getType());
        // Provinces sit under the key "86"; each province code then keys its own city map in
        // fillCities.
        Map<String, String> provincesMap = cityData.get("86");

        for (String code : provincesMap.keySet()) {
            final Province province = new Province(code, provincesMap.get(code));
            fillCities(cityData, province);
            provinces.add(province);
        }
    }

    /**
     * A city with no entry in cityData still gets one County with empty code and name, so the
     * county column is never empty.
     */
    public final void fillCounties(Map<String, Map<String, String>> cityData, City city) {
        Map<String, String> map = cityData.get(city.getAreaId());
        List<County> counties = new ArrayList<>();
        if (map == null) {
            counties.add(new County("", ""));
        } else {
            for (String code : map.keySet()) {
                counties.add(new County(code, map.get(code)));
            }
        }
        city.setCounties(counties);
    }

    /**
     * A province without cities gets one empty City that itself carries one empty County, keeping
     * all three levels populated.
     */
    public final void fillCities(Map<String, Map<String, String>> cityData, Province province) {
        Map<String, String> map = cityData.get(province.getAreaId());
        List<City> cities = new ArrayList<>();
        if (map == null) {
            City city = new City("", "");

            List<County> counties = new ArrayList<>();
            counties.add(new County("", ""));
            city.setCounties(counties);

            cities.add(city);
        } else {
            for (String code : map.keySet()) {
                City city = new City(code, map.get(code));
                fillCounties(cityData, city);
                cities.add(city);
            }
        }
        province.setCities(cities);
    }

    public void setListener(PickCallback listener) {
        this.listener = listener;
    }

    /**
     * The array is stored by reference, and the conversion below rewrites that same array in
     * place.
     */
    public void setSelection(JSONArray selection) {
        this.selection = selection;
        if (selection != null && !TextUtils.isDigitsOnly(selection.getString(0))) {
            // 如果第0项(selection[0])不是代码(纯数字)，不用转换
        } else if (selection != null) {
            // Worked case: for codes ["11","1101"], index 0 becomes cityData["86"]["11"] and index
            // 1 becomes cityData["11"]["1101"]; a code that is not found turns into null.
            String provinceCode = selection.getString(0);
            String cityCode = selection.size() > 1 ? selection.getString(1) : null;

            selection.set(0, cityData.get("86").get(provinceCode));

            if (selection.size() > 1 && cityData.get(provinceCode) != null) {
                selection.set(1, cityData.get(provinceCode).get(cityCode));
            }

            // The county is only converted for a three-item selection whose city code has its own
            // entry in cityData.
            if (selection.size() == 3 && cityData.get(cityCode) != null) {
                String areaCode = selection.getString(2);
                selection.set(2, cityData.get(cityCode).get(areaCode));
            }
        }
    }

    public void showDialog(Activity activity) {
        CityPickerDialog dialog = new CityPickerDialog(activity, provinces);
        if (selection != null) {
            // Null entries are replaced by "" before being passed to the dialog; a two-item
            // selection also hides the county column.
            if (selection.size() == 2) {
                if (selection.getString(0) == null) {
                    selection.set(0, "");
                }
                if (selection.getString(1) == null) {
                    selection.set(1, "");
                }
                dialog.setSelectedItem(selection.getString(0), selection.getString(1), "");
                dialog.setHideCounty(true);
            } else if (selection.size() == 3) {
                if (selection.getString(0) == null) {
                    selection.set(0, "");
                }
                if (selection.getString(1) == null) {
                    selection.set(1, "");
                }
                if (selection.getString(2) == null) {
                    selection.set(2, "");
                }
                dialog.setSelectedItem(selection.getString(0), selection.getString(1), selection.getString(2));
            } else if (selection.size() == 1 && !TextUtils.isEmpty(selection.getString(0))) {
                dialog.setSelectedItem(selection.getString(0), "", "");
            }
        }
        // Colours are ARGB ints with full alpha.
        dialog.setTopLineColor(0xFF888888);
        dialog.setCancelTextColor(0xFF000000);
        dialog.setSubmitTextColor(0xFF000000);
        dialog.setDividerColor(0xFF888888);
        dialog.setTextColor(0xFF000000);
        dialog.setOnRegionPickListener(new picker.RegionPicker.OnRegionPickListener() {
            @Override
            public void onRegionPicked(Province province, City city, County county) {
                // listener is read when the pick happens, so a listener set after showDialog is
                // still used; with none set, the pick is dropped.
                if (listener != null) {
                    // Items are always ordered province first, then city and county when they are
                    // present.
                    List<PickedItem> items = new ArrayList<>();
                    items.add(new PickedItem(province.getName(), province.getAreaId()));
                    if (city != null) {
                        items.add(new PickedItem(city.getName(), city.getAreaId()));
                    }
                    if (county != null) {
                        items.add(new PickedItem(county.getName(), county.getAreaId()));
                    }
                    listener.onPicked(items);
                }
            }
        });
        dialog.show();
    }

    public interface PickCallback {
        void onPicked(List<PickedItem> items);
    }

    public class PickedItem {
        public String name;
        public String areaId;

        public PickedItem(String name, String id) {
            this.name = name;
            this.areaId = id;
        }
    }
}
