/*
 * Lets a page set the right-hand navigation bar items and hear about taps on them. handle passes
 * the raw request JSON to the native host. handleCall turns the host's click message into a
 * u51OnRightBarButtonItemsClicked event for the page. The inner classes give the JSON shape of an
 * item for Gson.
 */
package app.hybrid.plugins;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 设置顶部导航条的右侧的按钮。
 * <dl>
 * <dt>插件名</dt>
 * <dd>u51SetNavigationBarRightItems</dd>
 * </dl>
 */
@JsPlugin(name = "u51SetNavigationBarRightItems", version = 1)
public class SetNavigationBarRightItemsPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51SetNavigationBarRightItems";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {}

    /**
     * The string is forwarded unparsed, so malformed JSON is not detected here and success is
     * always answered.
     */
    @Override public boolean handle(String s) {
        host.invokeNative("message_hybrid_set_navigationbar_right_items", s);
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }

    /**
     * Example: method message_hybrid_click_navibar_right_items with args 3 sends the event body
     * {"id":"3"}. Any other non-empty method falls through to the base class, and an empty or null
     * method returns null.
     */
    @Override public Object handleCall(String method, Object args) {
        if (TextUtils.isEmpty(method)) {
            return null;
        }
        if (method.equals("message_hybrid_click_navibar_right_items")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", String.valueOf(args));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = jsonObject.toString();
            callback.sendEvent("u51OnRightBarButtonItemsClicked", result);
            return true;
        }

        return super.handleCall(method, args);
    }

    /**
     * One right-side item: JSON icon1 binds to leftIcon, text to title and icon2 to rightIcon.
     */
    public class RightBarItems {

        @SerializedName("icon1")
        private BarItemIcon leftIcon;
        @SerializedName("text")
        private BarItemText title;
        @SerializedName("icon2")
        private BarItemIcon rightIcon;

        public BarItemIcon getLeftIcon() {
            return leftIcon;
        }

        public BarItemIcon getRightIcon() {
            return rightIcon;
        }

        public BarItemText getTitle() {
            return title;
        }
    }

    /**
     * Text part of an item, holding its id and the label content.
     */
    public class BarItemText {

        @SerializedName("id")
        private String id;
        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Icon part of an item, holding its id and an image url.
     */
    public class BarItemIcon {

        @SerializedName("id")
        private String id;
        @SerializedName("url")
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
