/*
 * A frame layout that inflates a loading layout into itself when built and tints that layout's
 * progress bar white. Both constructors end in the three-argument one, so the inflation and the
 * tint happen once per instance.
 */
package com.u51.android.uikit.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.u51.android.uikit.R;

public class U51LoadingView extends FrameLayout {

    public U51LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U51LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.u51_ui_loading_layout, this);

        // A null bar or drawable throws here; the catch prints the trace and leaves the view
        // inflated but untinted.
        try {
            ProgressBar progressBar = findViewById(R.id.u51_ui_loading_progress_bar);
            // SRC_IN keeps the drawable's alpha shape and replaces its colour with white.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
