package com.tencent.open.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;

/**
 * onMeasure casts getContext() to Activity, so the view is made with an Activity context.
 */
public class a_2 extends RelativeLayout {
    public Rect a;

    protected a_2(Context context) {
        super(context);
        a = new Rect();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);

        Activity activity = (Activity) getContext();
        // The visible frame is written into field a in place.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(a);
        int visibleTop = a.top;
        int rootHight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The frame values are read but not used, and measuring falls through to the default with
        // unchanged specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
