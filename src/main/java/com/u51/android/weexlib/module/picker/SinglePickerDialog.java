/*
 * List picker that fades in while sliding up and closes at once, with no exit animation.
 */
package com.u51.android.weexlib.module.picker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import java.util.List;

public class SinglePickerDialog extends picker.ListPicker {

    public SinglePickerDialog(Activity activity, List<String> items) {
        super(activity, items);
    }

    @Override
    public void dismiss() {
        // Bypasses the base dismiss path so the dialog is removed immediately.
        dismissImmediately();
    }

    @Override
    public void showAnimation() {
        ViewGroup view = getRootView();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        // Both animators play together for 300 ms, starting transparent and 300 pixels low and
        // ending fully opaque at rest, on a speeding-up curve.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "translationY", 300f, 0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator, objectAnimator2);
        set.setDuration(300);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
    }
}
