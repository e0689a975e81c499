// Stand-in for the Weex SDK's WXRenderManager (com.taobao.weex.ui, not served): the components of
// each instance by ref.
package com.taobao.weex.ui;

import com.taobao.weex.ui.component.WXComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only a map of components by ref for each instance, while the SDK's manager also runs each
 * instance's render actions.
 */
public class WXRenderManager {
    private final Map<String, Map<String, WXComponent>> components = new HashMap<>();

    public WXComponent getWXComponent(String instanceId, String ref) {
        Map<String, WXComponent> refs = components.get(instanceId);
        return refs == null || ref == null ? null : refs.get(ref);
    }

    public void registerComponent(String instanceId, String ref, WXComponent component) {
        Map<String, WXComponent> refs = components.get(instanceId);
        if (refs == null) {
            refs = new HashMap<>();
            components.put(instanceId, refs);
        }
        refs.put(ref, component);
    }

    public void onActivityDestroy(String instanceId) {
        Map<String, WXComponent> refs = components.get(instanceId);
        if (refs == null) return;
        for (WXComponent component : new ArrayList<>(refs.values())) {
            component.onActivityDestroy();
        }
    }

    public void removeRenderStatement(String instanceId) {
        components.remove(instanceId);
    }
}
