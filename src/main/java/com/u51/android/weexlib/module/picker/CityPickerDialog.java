/*
 * Region picker that fades in while sliding up and closes at once, with no exit animation.
 */
package com.u51.android.weexlib.module.picker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;

public class CityPickerDialog extends picker.RegionPicker {

    public CityPickerDialog(Activity activity, ArrayList<Province> data) {
        super(activity, data);
    }

    @Override
    public void dismiss() {
        // Skips the base dismiss path and removes the dialog immediately.
        dismissImmediately();
    }

    @Override
    public void showAnimation() {
        ViewGroup view = getRootView();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        // Fade and slide play together over 300 ms. The view starts 300 pixels below its resting
        // place and ends at zero offset, speeding up as it moves.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "translationY", 300f, 0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator, objectAnimator2);
        set.setDuration(300);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
    }
}
