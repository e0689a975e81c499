/*
 * A RelativeLayout whose measure pass first copies the window's visible display frame into the
 * public rect a, then measures as usual.
 */
package com.tencent.open.c;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.RelativeLayout;

public class a_2 extends RelativeLayout {
    public Rect a;

    protected a_2() {
        super(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);

        Activity activity = (Activity) getContext();
        // The view's context must be an Activity, and a must already hold a Rect before layout
        // runs.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(a);
        int visibleTop = a.top;
        int rootHight = activity.getWindowManager().getDefaultDisplay().getHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
