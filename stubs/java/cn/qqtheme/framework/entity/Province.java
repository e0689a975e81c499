// Stand-in for AndroidPicker's Province (cn.qqtheme.framework 1.5.x, not served): a province and
// its cities.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends County {
    private List<City> cities = new ArrayList<>();

    public Province(String areaId, String name) {
        super(areaId, name);
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
