// Stand-in for AndroidPicker's City (cn.qqtheme.framework 1.5.x, not served): a city and its
// counties.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends County {
    private List<County> counties = new ArrayList<>();

    public City(String areaId, String name) {
        super(areaId, name);
    }

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }
}
