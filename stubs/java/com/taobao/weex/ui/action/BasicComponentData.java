// Stand-in for the Weex SDK's BasicComponentData (com.taobao.weex.ui.action, not served): a page
// element's ref, type, styles, attributes and the events the page listens to.
package com.taobao.weex.ui.action;

import com.taobao.weex.dom.WXStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicComponentData {
    private final String ref;
    private final String componentType;
    private final String parentRef;
    private final WXStyle styles = new WXStyle();
    private final Map<String, Object> attrs = new HashMap<>();
    private final List<String> events = new ArrayList<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        this.ref = ref;
        this.componentType = componentType;
        this.parentRef = parentRef;
    }

    public String getRef() { return ref; }

    public String getComponentType() { return componentType; }

    public String getParentRef() { return parentRef; }

    public WXStyle getStyles() { return styles; }

    public Map<String, Object> getAttrs() { return attrs; }

    public List<String> getEvents() { return events; }
}
