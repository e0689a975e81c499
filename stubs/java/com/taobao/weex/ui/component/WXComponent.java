// Stand-in for the Weex SDK's WXComponent (com.taobao.weex.ui.component, not served): a page
// element with its host view. createView() builds the host, lays it out from the styles (page px
// at the instance's viewport), applies the attributes through setProperty (which calls the
// @WXComponentProp setter) and adds the events; fireEvent sends an event to the page's instance.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.dom.CSSShorthand;
import com.taobao.weex.dom.WXStyle;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.utils.WXUtils;
import com.taobao.weex.utils.WXViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXVContainer parent;
    private final BasicComponentData basicComponentData;
    private T host;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this.instance = instance;
        this.parent = parent;
        this.basicComponentData = basicComponentData;
        WXSDKManager.getInstance().getWXRenderManager().registerComponent(instance.getInstanceId(), basicComponentData.getRef(), this);
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    public void createView() {
        host = initComponentHostView(getContext());
        // A virtual component (no view of its own) still gets its props and events, as in the SDK.
        if (host != null) {
            if (!isVirtualComponent() && parent != null && parent.getRealView() != null) {
                parent.getRealView().addView(host);
            }
            WXStyle styles = getStyles();
            CSSShorthand margin = getMargin();
            setHostLayoutParams(host, toReal(styles.get("width")), toReal(styles.get("height")),
                    edge(margin, CSSShorthand.EDGE.LEFT), edge(margin, CSSShorthand.EDGE.RIGHT),
                    edge(margin, CSSShorthand.EDGE.TOP), edge(margin, CSSShorthand.EDGE.BOTTOM));
        } else if (!isVirtualComponent()) {
            return;
        }
        for (Map.Entry<String, Object> attr : basicComponentData.getAttrs().entrySet()) {
            setProperty(attr.getKey(), attr.getValue());
        }
        for (String event : new ArrayList<>(basicComponentData.getEvents())) {
            addEvent(event);
        }
        onFinishLayout();
        readyToRender();
    }

    private int toReal(Object webPx) {
        float value = WXUtils.getFloat(webPx);
        return Float.isNaN(value) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) WXViewUtils.getRealPxByWidth(value, getViewPortWidth());
    }

    private static int edge(CSSShorthand margin, CSSShorthand.EDGE edge) {
        float value = margin.get(edge);
        return Float.isNaN(value) ? 0 : (int) value;
    }

    protected void setHostLayoutParams(T host, int width, int height, int left, int right, int top, int bottom) {
        // The host keeps the type of layout params its parent gave it (the title bar's RelativeLayout).
        ViewGroup.MarginLayoutParams lp = host.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) host.getLayoutParams() : new FrameLayout.LayoutParams(width, height);
        lp.width = width;
        lp.height = height;
        lp.setMargins(left, top, right, bottom);
        host.setLayoutParams(lp);
    }

    /** Calls the @WXComponentProp setter named key, with the value converted to its type. */
    protected boolean setProperty(String key, Object param) {
        basicComponentData.getAttrs().put(key, param);
        if ("opacity".equals(key) && host != null) {
            host.setAlpha(WXUtils.getFloat(param));
            return true;
        }
        for (Method method : getClass().getMethods()) {
            WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
            if (prop == null || !prop.name().equals(key) || method.getParameterTypes().length != 1) continue;
            Class<?> type = method.getParameterTypes()[0];
            Object value = param;
            if (type == String.class) {
                value = WXUtils.getString(param, null);
            } else if (type == int.class || type == Integer.class) {
                value = (int) WXUtils.getFloat(param);
            } else if (type == float.class || type == Float.class) {
                value = WXUtils.getFloat(param);
            } else if (type == double.class || type == Double.class) {
                value = (double) WXUtils.getFloat(param);
            } else if (type == boolean.class || type == Boolean.class) {
                value = param instanceof Boolean ? param : Boolean.valueOf(String.valueOf(param));
            }
            try {
                method.invoke(this, value);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return true;
        }
        return false;
    }

    public void readyToRender() {
    }

    public void onFinishLayout() {
    }

    public boolean isVirtualComponent() {
        return false;
    }

    public void removeVirtualComponent() {
    }

    public void addEvent(String type) {
        if (!basicComponentData.getEvents().contains(type)) {
            basicComponentData.getEvents().add(type);
        }
    }

    public boolean containsEvent(String type) {
        return basicComponentData.getEvents().contains(type);
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {
        instance.fireEvent(getRef(), type, params);
    }

    public void onActivityDestroy() {
    }

    public void destroy() {
        if (host != null && host.getParent() instanceof ViewGroup) {
            ((ViewGroup) host.getParent()).removeView(host);
        }
    }

    public T getHostView() {
        return host;
    }

    public Context getContext() {
        return instance.getContext();
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public String getInstanceId() {
        return instance.getInstanceId();
    }

    public String getRef() {
        return basicComponentData.getRef();
    }

    public WXVContainer getParent() {
        return parent;
    }

    public BasicComponentData getBasicComponentData() {
        return basicComponentData;
    }

    public WXComponent findComponent(String ref) {
        return WXSDKManager.getInstance().getWXRenderManager().getWXComponent(getInstanceId(), ref);
    }

    public WXStyle getStyles() {
        return basicComponentData.getStyles();
    }

    /** The margins in real px, from the styles marginLeft/Right/Top/Bottom. */
    public CSSShorthand getMargin() {
        CSSShorthand margin = new CSSShorthand();
        String[] names = {"marginTop", "marginBottom", "marginLeft", "marginRight"};
        for (CSSShorthand.EDGE edge : CSSShorthand.EDGE.values()) {
            float value = WXUtils.getFloat(getStyles().get(names[edge.ordinal()]));
            margin.set(edge, Float.isNaN(value) ? value : WXViewUtils.getRealPxByWidth(value, getViewPortWidth()));
        }
        return margin;
    }

    /** The layout width in real px: the style width, else the host view's width. */
    public float getLayoutWidth() {
        float width = WXUtils.getFloat(getStyles().get("width"));
        if (!Float.isNaN(width)) return WXViewUtils.getRealPxByWidth(width, getViewPortWidth());
        return host == null ? 0 : host.getWidth();
    }

    public int getViewPortWidth() {
        return instance.getInstanceViewPortWidth();
    }

    public void updateNativeStyles(Map<String, Object> styles) {
        getStyles().putAll(styles);
    }

    public void addStyle(Map<String, Object> styles) {
        getStyles().putAll(styles);
    }
}
