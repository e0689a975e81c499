// Stand-in for AndroidPicker's County (cn.qqtheme.framework 1.5.x, not served): a county of a
// region picker, by area id and name.
package cn.qqtheme.framework.entity;

public class County {
    private final String areaId;
    private final String name;

    public County(String areaId, String name) {
        this.areaId = areaId;
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }
}
