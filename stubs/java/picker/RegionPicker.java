// Stand-in for the app's fork of AndroidPicker's address picker (not served): province, city and
// county columns (the county one can be hidden); submit gives the listener the chosen ones.
package picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.popup.ConfirmPopup;

import java.util.ArrayList;
import java.util.List;

public class RegionPicker extends ConfirmPopup {
    private final ArrayList<Province> provinces;
    private final int[] selected = new int[3];
    private boolean hideCounty;
    private OnRegionPickListener listener;
    private LinearLayout center;

    public interface OnRegionPickListener {
        void onRegionPicked(Province province, City city, County county);
    }

    public RegionPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /** Selects by name; a name not found selects the first entry of its column. */
    public void setSelectedItem(String province, String city, String county) {
        selected[0] = Math.max(0, indexOf(provinces, province));
        selected[1] = Math.max(0, indexOf(province(), city));
        selected[2] = Math.max(0, indexOf(city() == null ? new ArrayList<County>() : city().getCounties(), county));
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnRegionPickListener(OnRegionPickListener listener) {
        this.listener = listener;
    }

    private static int indexOf(List<? extends County> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) return i;
        }
        return -1;
    }

    private List<City> province() {
        return provinces.isEmpty() ? new ArrayList<City>() : provinces.get(selected[0]).getCities();
    }

    private City city() {
        return province().isEmpty() ? null : province().get(selected[1]);
    }

    private static List<String> names(List<? extends County> list) {
        List<String> names = new ArrayList<>();
        for (County item : list) names.add(item.getName());
        return names;
    }

    @Override
    protected View makeCenterView() {
        if (center == null) {
            center = new LinearLayout(activity);
        }
        center.removeAllViews();
        List<List<String>> columns = new ArrayList<>();
        columns.add(names(provinces));
        columns.add(names(province()));
        if (!hideCounty) columns.add(city() == null ? new ArrayList<String>() : names(city().getCounties()));
        for (int c = 0; c < columns.size(); c++) {
            final int level = c;
            center.addView(column(columns.get(c), selected[c], new OnChoose() {
                @Override
                public void choose(int index) {
                    selected[level] = index;
                    for (int below = level + 1; below < 3; below++) selected[below] = 0;
                    makeCenterView();
                }
            }));
        }
        return center;
    }

    @Override
    protected void onSubmit() {
        if (listener == null || provinces.isEmpty()) return;
        City city = city();
        County county = hideCounty || city == null || city.getCounties().isEmpty() ? null : city.getCounties().get(selected[2]);
        listener.onRegionPicked(provinces.get(selected[0]), city, county);
    }
}
