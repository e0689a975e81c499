/*
 * Holds appearance options for a permission screen: a layout resource, a colour resource
 * defaulting to transparent, and a dark-font flag. Each is set through a chainable setter that
 * returns this instance.
 */
package com.u51.android.permission;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

public class UIConfig {

    @LayoutRes
    public int permissionLayout = 0;

    @ColorRes
    public int colorRes = android.R.color.transparent;

    public boolean isDarkFont;

    public UIConfig colorRes(@ColorRes int res) {
        this.colorRes = res;
        return this;
    }

    /**
     * 是否是黑色字体
     */
    public UIConfig isDarkFont(boolean darkFont) {
        this.isDarkFont = darkFont;
        return this;

    }

    public UIConfig permissionLayout(@LayoutRes int layoutId) {
        this.permissionLayout = layoutId;
        return this;
    }

}
