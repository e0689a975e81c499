/*
 * Shows an HTML string in an HtmlTextView and reports its measured size back to Weex. The prop
 * setters only store values. After each layout, onFinishLayout posts showSrc. showSrc sets the
 * link listeners, line limit, font style, size and color, and loads the HTML. It then caps the
 * width by maxWidth or by the parent's width minus padding, measures the text and fires a resize
 * event with the size in Weex units.
 */
package com.u51.android.weexlib.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXViewUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.u51.android.weexlib.ui.view.htmltextview.HtmlTextView;

import java.util.HashMap;
import java.util.Map;

import htmltext.ClickListener;
import htmltext.HtmlImageGetter;
import htmltext.LongClickListener;

import logging.LogUtil2;

public class WXRichText extends WXComponent<HtmlTextView> {

    private String color = "";
    private float fontSize = 0;
    private String fontWeight = "normal";
    private String src = null;
    private int maxWidth = 0;
    private int parentViewWidth = 0;
    private int maxLines = -1;

    public WXRichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        // Default size is 14dp converted to px; setFontSize replaces it only on a valid value.
        fontSize = SizeUtils.dp2px(14f);
    }

    @WXComponentProp(name = "color")
    public void setColor(String color) {
        this.color = color;
    }

    @WXComponentProp(name = "fontSize")
    public void setFontSize(String text) {
        try {
            // "24px" splits to "24" and gives 24, which is then scaled by the viewport width;
            // "1.5px" or null throws and the previous size stays.
            int fontSize = Integer.parseInt(text.split("px")[0]);
            this.fontSize = WXViewUtils.getRealPxByWidth(fontSize, getInstance().getInstanceViewPortWidth());
        } catch (Exception e) {
            // 格式不合法时保留原字号
        }
    }

    @WXComponentProp(name = "fontWeight")
    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;

    }

    @WXComponentProp(name = "maxLines")
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @WXComponentProp(name = "maxWidth")
    public void setMaxWidth(String maxWidth) {
        try {
            // Kept in Weex units; showSrc scales it to real px when applying it.
            int mMaxWidth = Integer.parseInt(maxWidth.split("px")[0]);
            this.maxWidth = mMaxWidth;
        } catch (Exception e) {
            // 格式不合法时保留原宽度
        }
    }

    @Override
    public boolean setProperty(String key, Object param) {
        // Key match ignores case; a non-string value is dropped but still reported as handled.
        if ("maxWidth".equalsIgnoreCase(key)) {
            if (param instanceof String) {
                setMaxWidth((String) param);
            }
            return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String html) {
        // Empty or null html stores "" rather than null, so showSrc still runs and clears the
        // text; src is null only before any src is set.
        if (!TextUtils.isEmpty(html)) {
            src = "<html>" + html + "</html>";
        } else {
            src = "";
        }
    }

    private void showSrc() {
        // Until src is set nothing is rendered and no resize event fires.
        if (src == null || getHostView() == null) {
            return;
        }

        getHostView().setRemoveTrailingWhiteSpace(true);
        getHostView().setOnClickATagListener(new ClickListener() {
            @Override
            public void onLinkClick(String url) {
                LogUtil2.log("WXRichText", "点击了A标签：" + url);
                Map<String, Object> data = new HashMap<>();
                data.put("url", url);
                fireEvent("link", data);
            }
        });

        getHostView().setOnLongClickATagListener(new LongClickListener() {
            @Override
            public void onLinkLongClick(String url) {
                LogUtil2.log("WXRichText", "长按了A标签：" + url);
                Map<String, Object> data = new HashMap<>();
                data.put("url", url);
                fireEvent("linklongpress", data);
            }
        });

        // With maxLines at its default -1 or any value up to 0, no line limit or ellipsis is set.
        if (maxLines > 0) {
            getHostView().setEllipsize(TextUtils.TruncateAt.END);
            getHostView().setMaxLines(maxLines);
        }

        // Both dimensions are switched to wrap content on the existing params object.
        ViewGroup.LayoutParams layoutParams = getHostView().getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if ("bold".equalsIgnoreCase(fontWeight)) {
            getHostView().setTypeface(getHostView().getTypeface(), Typeface.BOLD);
        } else {
            // Any non-bold weight resets the style to normal, undoing an earlier bold.
            getHostView().setTypeface(Typeface.create(getHostView().getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        }
        getHostView().setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        try {
            //设置颜色
            if (!TextUtils.isEmpty(color)) {
                getHostView().setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            // 颜色格式不合法时忽略
        }
        // The text size, color and typeface are set before the HTML is loaded.
        getHostView().setHtml(src, new HtmlImageGetter(getHostView(), null, true));

        View parent = getParent().getRealView();
        parent.measure(0, 0);
        //整个富文本的可用宽度，要去掉父容器的左右padding值
        int pMaxWidth = parentViewWidth - parent.getPaddingLeft() - parent.getPaddingRight();
        if (maxWidth > 0) {
            getHostView().setMaxWidth((int) WXViewUtils.getRealPxByWidth(maxWidth, getInstance().getInstanceViewPortWidth()));
        } else {
            getHostView().setMaxWidth(pMaxWidth);
        }
        //重新测量
        getHostView().measure(0, 0);
        // Measured with unspecified specs, so this is the text's natural size, capped by the max
        // width just set.
        int measuredWidth = getHostView().getMeasuredWidth();
        int measuredHeight = getHostView().getMeasuredHeight();
        LogUtil2.log("富文本:ParentContainerWidth", pMaxWidth + "");
        LogUtil2.log("富文本:Width,Height", measuredWidth + "," + measuredHeight);
        Map<String, Object> resizeParams = new HashMap<>();
        // Sizes go back to Weex units and are sent as strings in the resize event.
        resizeParams.put("contentWidth", String.valueOf(WXViewUtils.getWebPxByWidth(measuredWidth, getInstance().getInstanceViewPortWidth())));
        resizeParams.put("contentHeight", String.valueOf(WXViewUtils.getWebPxByWidth(measuredHeight, getInstance().getInstanceViewPortWidth())));
        fireEvent("resize", resizeParams);
    }

    @Override
    public void onFinishLayout() {
        super.onFinishLayout();
        // Posted so the parent's layout width and the text's size are read after the current
        // layout pass.
        getParent().getRealView().post(new Runnable() {
            @Override
            public void run() {
                parentViewWidth = (int) getParent().getLayoutWidth();
                showSrc();
            }
        });
    }

    @Override
    public void readyToRender() {
        super.readyToRender();
    }

    @Override
    public HtmlTextView initComponentHostView(@NonNull Context context) {
        return new HtmlTextView(context);
    }
}
