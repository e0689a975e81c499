package com.u51.android.weexlib.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The content view of a wec-modal dialog; the modal's children are laid out in it.
 */
public class WXMaskView extends FrameLayout {

    public WXMaskView(Context context) {
        super(context);
    }
}
