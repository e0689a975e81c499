package com.u51.android.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The title bar's background image: it fills the bar and crops what does not fit.
 */
public class U51CropImageView extends ImageView {

    public U51CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
