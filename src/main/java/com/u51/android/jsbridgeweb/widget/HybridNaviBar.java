/*
 * Drives a web page's title bar from hybrid plugin calls: it applies colors, gradients, titles and
 * right-side items that page scripts request, and reports the bar's current style back through the
 * bound web view's plugin manager. Callers must first supply a Context, a WebPageHost and a JsHost
 * with its EnNiuWebView, because drawables, image loads, status-bar updates and click callbacks
 * all read those fields. Color state lives in string fields that setters update before the view
 * changes, so reads and later restyles see the last request. Right-side slots carry item ids in a
 * keyed view tag, which click callbacks and removal requests use to find items.
 */
package com.u51.android.jsbridgeweb.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bridge.WebPageHost;
import app.bridge2.JsHost;
import app.hybrid.plugins.GetNavigationBarStylePlugin;
import app.hybrid.plugins.RemoveNavigationBarRightItemsPlugin;
import app.hybrid.plugins.SetNavigationBarRightItemsPlugin;
import app.hybrid.plugins.SetNavigationBarStylePlugin;
import app.image.ImageLoaders;
import app.json.DrawableUtil;
import app.json.GsonUtil;
import app.tracking2.ViewClickTracker;

import com.bumptech.glide.Glide;
import com.u51.android.jsbridge.EnNiuWebView;
import com.u51.android.jsbridgeweb.Hybrid;
import com.u51.android.jsbridgeweb.R;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.statusbarkit.U51StatusBar;
import com.u51.android.uikit.widget.U51TitleLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * Title layout subclass whose public methods are the entry points hybrid plugins call. Most
 * methods that parse input catch and log every exception through HybridConfig instead of throwing
 * it.
 */
public class HybridNaviBar extends U51TitleLayout {

    /**
     * Held apart from the view's own getContext(); resource drawables and Glide requests use this
     * field, so setContext must run before the icon getters or right-item setters.
     */
    public Context context;

    /**
     * Its canGoBack() decides whether status-bar updates run: only the first page of the history
     * recolors the status bar.
     */
    public WebPageHost uiInterface;
    /**
     * Supplies the Activity that the status bar helper and setStatusBarMode act on.
     */
    public JsHost host;
    /**
     * Plugin manager target for every message this bar sends back to the page.
     */
    public EnNiuWebView webView;

    /**
     * 默认的导航栏配色
     */
    public String defaultBackgroundColor = "#FFFFFF";
    /**
     * Restored by applyDefaultStyle; applyTheme overwrites it from the theme foreground color.
     */
    public boolean defaultForegroundIsDark = true;

    /**
     * 当前的导航栏配色
     */
    public String currentBackgroundColor = "#FFFFFF";
    /**
     * 左上角图标类型
     */
    public String leftIconMode = "back";

    /**
     * Inflation constructor; every field keeps its declared default until a setter or bind runs.
     */
    public HybridNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //标题颜色不是白色时返回 true
    public boolean isTitleColorNotWhite() {
        // Integer.toHexString gives the ARGB form, so opaque white (-1) becomes "ffffffff" and
        // matches the second comparison; any other color, including transparent white, counts as
        // not white.
        try {
            String color = String.valueOf(Integer.toHexString(getTitle().getCurrentTextColor()));
            return !color.equalsIgnoreCase("FFFFFF") &&
                    !color.equalsIgnoreCase("FFFFFFFF");
        } catch (Exception e) {
            HybridConfig.logError("HybridNaviBar", Log.getStackTraceString(e));
            // Any failure, such as a missing title view, is logged and treated as a dark title, so
            // the status bar gets dark text.
            return true;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void bind(JsHost jsHost, EnNiuWebView webView) {
        this.host = jsHost;
        this.webView = webView;
    }

    public void setHybridUIInterface(WebPageHost uiInterface) {
        this.uiInterface = uiInterface;
    }

    //左上角返回按钮
    public ImageView getBackButton() {
        // Both this and getCloseButton return the same left image view; the icon shown there
        // depends on leftIconMode.
        return getLeftImage();
    }

    //左上角返回按钮
    public ImageView getCloseButton() {
        return getLeftImage();
    }

    public String getCurrentNavigationBarBackgroundColor() {
        return currentBackgroundColor;
    }

    public String getDefaultNavigationBarBackgroundColor() {
        return defaultBackgroundColor;
    }

    public ImageView getmImageRight() {
        return getRightFirstImage();
    }

    public TextView getmTextRight() {
        return getRightText();
    }

    /**
     * 左上角 图标 随着 icon mode 而改变
     */
    public Drawable getLeftIconDrawable() {
        // Only the exact string "close" picks the close icon; any other mode, including an unknown
        // one, shows the back arrow.
        if (leftIconMode.equals("close")) {
            return DrawableUtil.tintDrawable(context.getResources().getDrawable(R.drawable.u51_ui_icon_title_close), getIconColor());
        } else {
            return DrawableUtil.tintDrawable(context.getResources().getDrawable(R.drawable.u51_ui_icon_title_back), getIconColor());
        }
    }

    public String getLeftIconMode() {
        return leftIconMode;
    }

    public Drawable getDefaultIconDrawable() {
        return DrawableUtil.tintDrawable(context.getResources().getDrawable(R.drawable.hybrid_default_icon), getIconColor());
    }

    public Drawable getCloseIconDrawable() {
        return DrawableUtil.tintDrawable(context.getResources().getDrawable(R.drawable.u51_ui_icon_title_close), getIconColor());
    }

    public Drawable getShareDrawable() {
        return DrawableUtil.tintDrawable(context.getResources().getDrawable(R.drawable.hybrid_navibar_share_icon), getIconColor());
    }

    /**
     * Reports the style only when the background is a plain ColorDrawable; after
     * setGradientBackground or with an image background, no message is sent.
     */
    public void getNavigationBarStyle() {

        Drawable drawable = getBackground();

        if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;

            int alpha = colorDrawable.getAlpha();
            int backgroundColor = colorDrawable.getColor();
            GetNavigationBarStylePlugin.NavigationBarStyle navigationBarStyle = new GetNavigationBarStylePlugin.NavigationBarStyle();
            // Alpha is scaled to 0..1 and rounded to two places with US symbols, so the decimal
            // separator is always a dot and parseFloat succeeds; e.g. alpha 128 gives 0.50196,
            // formatted "0.5", stored as 0.5f.
            navigationBarStyle.setAlpha(Float.parseFloat(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(alpha / 255f)));

            // The color reported is the last stored string, not one read back from the drawable,
            // so it keeps the caller's format, such as "#FF0000".
            navigationBarStyle.setBackgroundColor(getCurrentNavigationBarBackgroundColor());

            String titleColor = String.valueOf(Integer.toHexString(getTitle().getCurrentTextColor())).toUpperCase();

            // Same white test as isTitleColorNotWhite: only a white title reports a light
            // foreground.
            if (titleColor.equalsIgnoreCase("FFFFFF") ||
                    titleColor.equalsIgnoreCase("FFFFFFFF")) {
                navigationBarStyle.setForegroundDark(false);
            } else {
                navigationBarStyle.setForegroundDark(true);
            }
            // The result goes back asynchronously through this message name rather than as a
            // return value.
            webView.getPluginManager().callNative("message_hybrid_return_navigationbar_style", navigationBarStyle);
        }
    }

    /**
     * 设置当前导航栏背景色
     */
    public void setCurrentNavigationBarBackgroundColor(String currentNavigationBarBackgroundColor) {
        // Stores the string only; the view changes in setNavigationBarBackgroundColor, which calls
        // this first.
        currentBackgroundColor = currentNavigationBarBackgroundColor;
    }

    /**
     * 设置默认导航栏背景色
     */
    public void setDefaultNavigationBarBackgroundColor(String defaultNavigationBarBackground) {
        // 为空时不修改默认值
        if (TextUtils.isEmpty(defaultNavigationBarBackground)) {
            // An empty or null value leaves the previous default in place.
            return;
        }
        defaultBackgroundColor = defaultNavigationBarBackground;
    }

    public void setDefaultNavigationBarForegroundIsDark(boolean defaultNavigationBarForegroundIsDark) {
        defaultForegroundIsDark = defaultNavigationBarForegroundIsDark;
    }

    public boolean isDefaultForegroundDark() {
        return defaultForegroundIsDark;
    }

    public void setLeftIconMode(String leftIconModeConfig) {
        leftIconMode = leftIconModeConfig;
        // The left image is refreshed right away so the icon matches the new mode with the current
        // tint.
        getLeftImage().setImageDrawable(this.getLeftIconDrawable());
    }

    public void setNavigationBaSubTitleFontSize(int size) {
        TextView textView = getSubTitle();
        // Size is read as dp, e.g. 12 becomes 12dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public boolean isNotWhiteColor(int color) {
        // Builds "#" plus the ARGB hex, so opaque white becomes "#ffffffff" and matches the last
        // case in isNotWhite.
        String colorStr = "#" + Integer.toHexString(color);
        return isNotWhite(colorStr);
    }

    public boolean isNotWhite(String color) {
        // Accepts white with or without '#' and with or without an alpha byte, ignoring case;
        // anything else, such as "#FFF", counts as not white.
        return !color.equalsIgnoreCase("FFFFFF") &&
                !color.equalsIgnoreCase("FFFFFFFF") &&
                !color.equalsIgnoreCase("#FFFFFF") &&
                !color.equalsIgnoreCase("#FFFFFFFF");
    }

    public void setNavigationBarBackgroundColor(String backgroundColor) {
        try {
            // Empty input leaves both the stored color and the view unchanged.
            if (TextUtils.isEmpty(backgroundColor)) {
                return;
            }

            if (!(backgroundColor.charAt(0) == '#')) {
                // Adds the '#' that Color.parseColor needs, e.g. "FF0000" becomes "#FF0000".
                backgroundColor = "#" + backgroundColor;
            }
            // The string is stored before parsing, so an unparseable value is still kept as the
            // current color even though the exception below stops the view update.
            setCurrentNavigationBarBackgroundColor(backgroundColor);
            setBackgroundColor(Color.parseColor(currentBackgroundColor));

            // The status bar text color follows the title color as it is now;
            // setNavigationBarStyle calls the foreground setter next, which updates the status bar
            // again with the requested flag.
            if (!this.uiInterface.canGoBack()) {
                U51StatusBar.with(host.getActivity())
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(isTitleColorNotWhite())
                        .statusBarColor(getCurrentNavigationBarBackgroundColor())
                        .keyboardEnable(true).init();
            }
        } catch (Exception e) {
            HybridConfig.logError("HybridNaviBar", Log.getStackTraceString(e));
        }
    }

    public void setNavigationBarBgImage(String bgImage) {
        // Loads into the separate background image view, so the background color set elsewhere
        // stays underneath; setNavigationBarStyle clears this image first.
        ImageLoaders.createLoader(this.getContext())
                .load(bgImage)
                .applyDefaultOptions()
                .into(this.getNaviBarBgImage());
    }

    public void setNavigationBarForegroundColor(boolean nbarForegroundIsDark) {
        // Same status-bar rule as the background setter, but the dark-text flag comes straight
        // from the argument instead of the title color.
        if (!this.uiInterface.canGoBack()) {
            U51StatusBar.with(host.getActivity())
                    .fitsSystemWindows(true)
                    .statusBarColor(getCurrentNavigationBarBackgroundColor())
                    .statusBarDarkFont(nbarForegroundIsDark)
                    .keyboardEnable(true).init();
        }
        if (nbarForegroundIsDark) {
            // A dark foreground means a #333333 title; otherwise the title turns white.
            setTitleColor(Color.parseColor("#333333"));
        } else {
            //标题文字设置为白色
            setTitleColor(Color.parseColor("#FFFFFF"));
        }
        // The right text copies the new title color so both stay in step.
        getRightText().setTextColor(getTitle().getCurrentTextColor());
        // 左上角 图标 随着 图标模式  而改变
        getLeftImage().setImageDrawable(this.getLeftIconDrawable());
    }

    public void setNavigationBarRightCloseBtn(OnClickListener listener) {
        // 第一个图标是分享按钮时，使用第二个图标
        Object tag = getRightFirstIcon().getTag(R.id.tag_right_item_id);
        // When the first slot shows the share icon, it is kept and the close button takes the
        // second slot; otherwise the close button replaces whatever the first slot showed.
        if (tag != null && tag.equals("navigate_right_share")) {
            getRightSecondIcon().setVisibility(View.VISIBLE);

            getRightSecondIcon().setImageDrawable(this.getCloseIconDrawable());
            getRightSecondIcon().setOnClickListener(listener);
        } else {
            getRightFirstIcon().setVisibility(View.VISIBLE);

            getRightFirstIcon().setImageDrawable(this.getCloseIconDrawable());
            getRightFirstIcon().setOnClickListener(listener);
        }
    }

    @Deprecated
    public void setNavigationBarRightItem(String rightItem) {
        try {
            // 支持title和url形式
            JSONObject rightItemJSON = new JSONObject(rightItem);
            // Missing keys become empty strings, so a JSON object with neither key changes
            // nothing.
            String title = rightItemJSON.has("title") ? rightItemJSON.getString("title") : "";
            String imageUrl = rightItemJSON.has("imageUrl") ? rightItemJSON.getString("imageUrl") : "";
            // 优先取图片展示
            if (!TextUtils.isEmpty(imageUrl)) {
                getRightFirstImage().setVisibility(View.VISIBLE);
                getRightText().setVisibility(View.GONE);

                // Clicks on this item send a message with no payload, so the page cannot tell
                // items apart.
                Glide.with(context).load(imageUrl).into(getRightFirstImage());
                getRightFirstImage().setOnClickListener(rightItemListener);
            } else if (!TextUtils.isEmpty(title)) {
                getRightText().setVisibility(View.VISIBLE);
                getRightFirstImage().setVisibility(View.GONE);

                getRightText().setText(title);
                getRightText().setOnClickListener(rightItemListener);
            }
        } catch (Exception e) {
            HybridConfig.logError("HybridNaviBar", Log.getStackTraceString(e));
        }
    }

    public void setNavigationBarRightItems(String rightItems) {
        try {
            // A parse result of null makes the next line throw; the catch below logs it and the
            // bar stays as it was.
            SetNavigationBarRightItemsPlugin.RightBarItems items = GsonUtil.fromJson2(rightItems, SetNavigationBarRightItemsPlugin.RightBarItems.class);

            // 没有图标时，显示文字
            if (items.getLeftIcon() == null && items.getRightIcon() == null) {

                // The share icon in the first slot blocks the text-only form, so a share button is
                // never replaced by text.
                if (getRightFirstImage().getVisibility() == View.VISIBLE) {
                    if (getRightFirstImage().getTag(R.id.tag_right_item_id) != null && getRightFirstImage().getTag(R.id.tag_right_item_id).equals("navigate_right_share")) {
                        return;
                    }
                }

                if (items.getTitle() != null && !TextUtils.isEmpty(items.getTitle().getContent())) {
                    getRightFirstImage().setVisibility(View.GONE);
                    getRightSecondImage().setVisibility(View.GONE);

                    getRightText().setVisibility(View.VISIBLE);
                    getRightText().setOnClickListener(rightItemsListener);
                    String title = items.getTitle().getContent();
                    // Text over ten characters is cut without an ellipsis, e.g. "Hello World!" (12
                    // chars) becomes "Hello Worl".
                    if (title.length() > 10) {
                        title = title.substring(0, 10);
                    }
                    getRightText().setText(title);
                    // The item id is stored under the keyed tag so rightItemsListener can report
                    // it and hideRightItem can find it.
                    getRightText().setTag(R.id.tag_right_item_id, items.getTitle().getId());
                }
            } else {
                // With any icon present, the text item is hidden; a missing or empty icon URL
                // leaves that image slot as it was.
                getRightText().setVisibility(View.GONE);

                // 如果此时已经设置过右侧 分享按钮，那么跳过设置右侧第一个图标
                Object tag = getRightFirstImage().getTag(R.id.tag_right_item_id);
                // The request's left icon goes to the first image slot unless that slot holds the
                // share icon, in which case it is dropped rather than moved.
                if ((tag == null || !tag.equals("navigate_right_share")) && items.getLeftIcon() != null
                        && !TextUtils.isEmpty(items.getLeftIcon().getUrl())) {
                    String leftIconUrl = items.getLeftIcon().getUrl();
                    getRightFirstImage().setVisibility(View.VISIBLE);
                    getRightFirstImage().setOnClickListener(rightItemsListener);
                    getRightFirstImage().setTag(R.id.tag_right_item_id, items.getLeftIcon().getId());
                    // A custom target is used instead of loading into the view directly, so failed
                    // loads get the fallback icon and error marker.
                    Glide.with(context)
                            .load(leftIconUrl)
                            .into(createImageLoadTarget(getRightFirstImage()));
                }

                // The right icon always goes to the second slot, whatever the first slot holds.
                if (items.getRightIcon() != null && !TextUtils.isEmpty(items.getRightIcon().getUrl())) {
                    String rightIconUrl = items.getRightIcon().getUrl();
                    getRightSecondImage().setVisibility(View.VISIBLE);
                    getRightSecondImage().setOnClickListener(rightItemsListener);
                    getRightSecondImage().setTag(R.id.tag_right_item_id, items.getRightIcon().getId());
                    Glide.with(context)
                            .load(rightIconUrl)
                            .into(createImageLoadTarget(getRightSecondImage()));
                }
            }
        } catch (Exception e) {
            HybridConfig.logError("HybridNaviBar", Log.getStackTraceString(e));
        }
    }

    public final CustomTarget<Drawable> createImageLoadTarget(final ImageView imageView) {
        return new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Success clears the error marker in the view's plain tag; the keyed item-id tag
                // is left alone.
                imageView.setImageDrawable(resource);
                imageView.setTag("");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // 加载失败时显示默认图标，并标记以便换色时刷新
                imageView.setImageDrawable(getDefaultIconDrawable());
                imageView.setTag("right_image_load_error");
            }

            // Nothing is cleared here, so the last drawable stays on the view after Glide releases
            // the request.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
    }

    @Deprecated
    public OnClickListener rightItemListener = new OnClickListener() {
        @Override
        public void onClick(View mView) {
            webView.getPluginManager().callNative("message_hybrid_click_navibar_right_item", null);
            ViewClickTracker.getInstance().onViewClick(mView);
        }
    };

    public OnClickListener rightItemsListener = new OnClickListener() {
        @Override
        public void onClick(View mView) {
            // Sends the clicked view's item id; an untagged view sends the string "null".
            webView.getPluginManager().callNative("message_hybrid_click_navibar_right_items", String.valueOf(mView.getTag(R.id.tag_right_item_id)));
            ViewClickTracker.getInstance().onViewClick(mView);
        }
    };

    public void setNavigationBarStyle(String styleParams) {
        try {
            // Only the first page of the history resets the status bar mode, with false here and
            // true in setGradientBackground.
            if (!this.uiInterface.canGoBack()) {
                setStatusBarMode(host.getActivity(), false);
            }

            // Any background image from setNavigationBarBgImage is removed so the new color is
            // visible.
            clearBackgroundImage();

            SetNavigationBarStylePlugin.NavigationBarStyle navigationBarStyle = GsonUtil.fromJson2(styleParams, SetNavigationBarStylePlugin.NavigationBarStyle.class);

            // Background runs before foreground: the background call sets the status bar from the
            // old title color, and the foreground call then sets the title and status bar to the
            // requested darkness.
            setNavigationBarBackgroundColor(navigationBarStyle.getBackgroundColor());
            setNavigationBarForegroundColor(navigationBarStyle.isForegroundDark());

            // Icons not refreshed by the foreground setter are re-tinted here, so a share icon or
            // failed-load fallback matches the new colors.
            if (getRightFirstImage().getVisibility() == View.VISIBLE) {
                if (getRightFirstImage().getTag(R.id.tag_right_item_id) != null && getRightFirstImage().getTag(R.id.tag_right_item_id).equals("navigate_right_share")) {
                    getRightFirstImage().setImageDrawable(getShareDrawable());
                }
            }

            //兼容图片加载失败的右边第一个图标
            if (getRightFirstImage().getVisibility() == View.VISIBLE) {
                // Checks the plain view tag that createImageLoadTarget sets, not the keyed item-id
                // tag.
                if (getRightFirstImage().getTag() != null && getRightFirstImage().getTag().equals("right_image_load_error")) {
                    getRightFirstImage().setImageDrawable(getDefaultIconDrawable());
                }
            }

            //兼容图片加载失败的右边第二个图标
            if (getRightSecondImage().getVisibility() == View.VISIBLE) {
                if (getRightSecondImage().getTag() != null && getRightSecondImage().getTag().equals("right_image_load_error")) {
                    getRightSecondImage().setImageDrawable(getDefaultIconDrawable());
                }
            }
        } catch (Exception e) {
            HybridConfig.logError("HybridNaviBar", Log.getStackTraceString(e));
        }
    }

    public void setNavigationBarSubTitle(String navigationBarSubTitle) {
        // if empty not display
        if (!TextUtils.isEmpty(navigationBarSubTitle)) {
            // Subtitles over ten characters keep ten and gain "...", e.g. a 12-character text
            // shows as 13 characters.
            getSubTitle().setVisibility(View.VISIBLE);
            if (navigationBarSubTitle.length() > 10) {
                setSubTitle(navigationBarSubTitle.subSequence(0, 10) + "...");
            } else {
                setSubTitle(navigationBarSubTitle);
            }
        } else {
            // Empty input clears the text and removes the subtitle from layout.
            setSubTitle("");
            getSubTitle().setVisibility(View.GONE);
        }
    }

    public void setNavigationBarTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            this.setTitle("");
        } else if (title.startsWith("data:") ||
                title.startsWith("about:blank")) {
            this.setTitle("");
        } else {
            this.setTitle(title);
        }
    }

    public void setNavigationBarTitleFontSize(int titleFontSize) {
        TextView textView = getTitle();
        // Size is read as dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);

    }

    @Deprecated
    public void hideRightItems() {
        getRightFirstImage().setVisibility(View.GONE);
        getRightSecondImage().setVisibility(View.GONE);
        getRightText().setVisibility(View.GONE);
    }

    public void hideRightItem(String rightItemId) {
        // Slots are checked in a fixed order, first image, second image, then text, and only the
        // first slot whose id matches is hidden.
        if (String.valueOf(getRightFirstImage().getTag(R.id.tag_right_item_id)).equals(rightItemId)) {
            getRightFirstImage().setVisibility(View.GONE);
        } else if (String.valueOf(getRightSecondImage().getTag(R.id.tag_right_item_id)).equals(rightItemId)) {
            getRightSecondImage().setVisibility(View.GONE);
        } else if (String.valueOf(getRightText().getTag(R.id.tag_right_item_id)).equals(rightItemId)) {
            getRightText().setVisibility(View.GONE);
        }
    }

    public void hideRightItemsByIds(String removeItemsParams) {
        try {
            RemoveNavigationBarRightItemsPlugin.RemoveItemsParams params = GsonUtil.fromJson2(removeItemsParams, RemoveNavigationBarRightItemsPlugin.RemoveItemsParams.class);
            // A null result, null list or empty list hides all three right-side items.
            if (params == null || null == params.getIds() || params.getIds().size() == 0) {
                getRightFirstImage().setVisibility(View.GONE);
                getRightSecondImage().setVisibility(View.GONE);
                getRightText().setVisibility(View.GONE);
            } else {
                // Each id is handled on its own, so an id with no match is skipped without error.
                for (String msgId : params.getIds()) {
                    hideRightItem(msgId);
                }
            }
        } catch (Exception e) {
            HybridConfig.logError("HybridNaviBar", Log.getStackTraceString(e));
        }
    }

    public void applyDefaultStyle() {
        SetNavigationBarStylePlugin.NavigationBarStyle navigationBarStyle = new SetNavigationBarStylePlugin.NavigationBarStyle();
        navigationBarStyle.setForegroundDark(isDefaultForegroundDark());
        navigationBarStyle.setBackgroundColor(getDefaultNavigationBarBackgroundColor());
        // The style is passed in string form, which setNavigationBarStyle parses back with
        // GsonUtil, so defaults follow the same path as page requests.
        setNavigationBarStyle(navigationBarStyle.toString());
    }

    public void applyTheme() {
        if (Hybrid.getHybridThemeProvider() != null) {
            // The theme's ARGB int becomes a hex string, e.g. 0xFF2196F3 gives "#ff2196f3", which
            // parseColor reads as #AARRGGBB.
            String color = "#" + Integer.toHexString(Hybrid.getHybridThemeProvider().getBackgroundColor());
            setNavigationBarBackgroundColor(color);
            // The theme color also becomes the default, so a later applyDefaultStyle restores the
            // theme rather than the field's initial white.
            setDefaultNavigationBarBackgroundColor(color);
            int fgColor = Hybrid.getHybridThemeProvider().getForegroundColor();
            // Any foreground color other than white means a dark foreground, and the same result
            // is saved as the default.
            setNavigationBarForegroundColor(isNotWhiteColor(fgColor));
            setDefaultNavigationBarForegroundIsDark(isNotWhiteColor(fgColor));
            if (Hybrid.getHybridThemeProvider().isTitleCentered()) {
                // Gravity changes only when the theme asks for centering; otherwise the layout's
                // current gravity stays.
                setTitleGravity(Gravity.CENTER);
            }
        } else {
            // With no theme provider, the stored defaults are applied through the normal style
            // path.
            applyDefaultStyle();
        }
    }

    /**
     * 设置渐变背景色
     */
    public void setGradientBackground(String startColor, String endColor, int orientationType) {
        try {
            // 默认 左到右
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            // Codes 0 to 3 choose a direction; any other value keeps the left-to-right default.
            switch (orientationType) {
                // 左到右
                case 0:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
                // 上到下
                case 1:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                // 左上到右下
                case 2:
                    orientation = GradientDrawable.Orientation.TL_BR;
                    break;
                // 左下到右上
                case 3:
                    orientation = GradientDrawable.Orientation.BL_TR;
                    break;
                default:
                    break;
            }
            // parseColor needs a '#' form here, since no prefix is added; a rejected value throws
            // before the status bar or background changes.
            int[] colors = {
                    Color.parseColor(startColor),
                    Color.parseColor(endColor)
            };

            if (!uiInterface.canGoBack()) {
                // Status bar mode is set to true for gradients, the opposite of the false used by
                // setNavigationBarStyle.
                setStatusBarMode(host.getActivity(), true);
            }
            // This does not update currentBackgroundColor, so getNavigationBarStyle still reports
            // the last plain color, and only while a ColorDrawable is the background.
            setBackgroundGradient(orientation, colors);
        } catch (Exception e) {

        }
    }

    /**
     * Style-attribute constructor; it sets up the same state as the two-argument form.
     */
    public HybridNaviBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
