/*
 * A text span that switches the paint's typeface to a font loaded once per process and shared by
 * all spans.
 */
package com.u51.android.weexlib.ui.view.htmltextview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets text in the DIN font (assets fonts/din.ttf) for &lt;font face="din"&gt;; without the font
 * file the text keeps its typeface.
 */
public class DinTypefaceSpan extends MetricAffectingSpan {
    /**
     * Cached across instances. It stays null after a failed load, so the next new span tries to
     * load it again.
     */
    private static Typeface din;
    private final Typeface typeface;

    public DinTypefaceSpan(Context context) {
        if (din == null) {
            try {
                din = Typeface.createFromAsset(context.getAssets(), "fonts/din.ttf");
            } catch (RuntimeException e) {
                din = null;
            }
        }
        // Each span keeps the font as it was found when the span was made.
        typeface = din;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Measuring with the same typeface used for drawing keeps line widths right.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
