/*
 * Shows text upper-cased using the locale taken from the context's configuration at construction
 * time, and ignores focus changes.
 */
package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AllCapsTransformation implements TransformationMethod {
    /**
     * Read once in the constructor, so later configuration changes do not affect it.
     */
    public Locale mLocale;

    public AllCapsTransformation(Context ctx) {
        mLocale = ctx.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source gives null. The result is a plain String, so any spans in the source are
        // dropped.
        return source != null ? source.toString().toUpperCase(mLocale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
        // Ignore
    }
}
