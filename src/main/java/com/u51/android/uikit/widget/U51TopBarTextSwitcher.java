/*
 * A single-line text rotator that cycles through a list of tip items, rendering each item's
 * content as HTML and sliding it in with push-up animations. setTipList shows the tip at
 * previousIndex without animation and, when there is more than one tip, starts a 2-second handler
 * loop. switchRunnable calls showNextTip and reposts itself only while the running flag is true.
 * The attach, view-visibility and window-visibility callbacks set or clear that flag and restart
 * the loop, so rotation pauses while the view is hidden. currentIndex points at the next tip to
 * show, previousIndex at the one on screen.
 */
package com.u51.android.uikit.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;

import com.u51.android.uikit.R;

import java.util.List;

import app.json.ListUtil;
import app.json.LogUtil2;

public class U51TopBarTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public static final String TAG = "U51TopBarTextSwitcher";
    public List<? extends U51TopBar.TipItem> tipList;
    public boolean running;
    public int currentIndex = 0;
    public Handler handler;

    public int textSize = 12;
    public int textColor = 0xFF333333;

    /**
     * Index of the tip last shown; getIndex returns it and setTipList redisplays it, so a replaced
     * list keeps its position when it is long enough.
     */
    public int previousIndex = 0;

    public U51TopBarTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSwitcher();
    }

    public int getIndex() {
        return previousIndex;
    }

    private int getTipSize() {
        return tipList != null ? tipList.size() : 0;
    }

    public String getTipText(int index) {
        if (null == tipList || tipList.isEmpty()) {
            return null;
        }
        // index can be out of range after the list shrinks.
        U51TopBar.TipItem tipItem = ListUtil.getItem(tipList, index);
        return tipItem != null ? tipItem.getContent() : null;
    }

    public final void initSwitcher() {
        setFactory(this);

        try {
            Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.u51_ui_theme_push_up_in);
            Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.u51_ui_theme_push_up_out);
            setInAnimation(in);
            setOutAnimation(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example with three tips and currentIndex 2: tip 2 is shown, previousIndex becomes 2 and
     * currentIndex wraps to 0. Empty text is skipped but the indices still advance. With one tip
     * or none, switching is turned off after this call.
     */
    public final void showNextTip() {
        String text = getTipText(currentIndex);
        if (!TextUtils.isEmpty(text)) {
            LogUtil2.info(TAG, text);
            setText(Html.fromHtml(text));
        }
        previousIndex = currentIndex;
        currentIndex++;
        if (currentIndex >= getTipSize()) {
            currentIndex = 0;
        }
        if (getTipSize() <= 1) {
            disableSwitching();
        }
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        // The size unit is dip, so the default 12 means 12 dp, which ignores the user's font
        // scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(textColor);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    public void enableSwitching() {
        running = true;
    }

    /**
     * Removing pending callbacks first keeps at most one switch queued, even when attach and
     * visibility changes call this in a row. Edit mode returns early, so layout previews never
     * start the loop.
     */
    public final void scheduleNext() {
        if (isInEditMode()) {
            return;
        }

        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(switchRunnable);
        handler.postDelayed(switchRunnable, 2000);
    }

    public void disableSwitching() {
        running = false;
    }

    /**
     * Only clears the flag; a runnable already posted still fires once, then does nothing because
     * running is false.
     */
    public final void cancelSwitching() {
        disableSwitching();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        scheduleNext();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelSwitching();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            disableSwitching();
        } else {
            enableSwitching();
            scheduleNext();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility != View.VISIBLE) {
            disableSwitching();
        } else {
            enableSwitching();
            scheduleNext();
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // The cast relies on every child coming from makeView; new children pick up the stored
        // value there.
        for (int i = 0; i < getChildCount(); i++) {
            final TextView view = (TextView) getChildAt(i);
            view.setTextColor(this.textColor);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        for (int i = 0; i < getChildCount(); i++) {
            final TextView view = (TextView) getChildAt(i);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
        }

    }

    public void setTipList(List<? extends U51TopBar.TipItem> tipList) {
        this.tipList = tipList;
        // Posted rather than run now, so the text is set on a later pass of the message queue.
        // setCurrentText swaps the text with no in or out animation.
        post(new Runnable() {

            @Override
            public void run() {
                String text = getTipText(previousIndex);
                if (!TextUtils.isEmpty(text)) {
                    LogUtil2.info(TAG, text);
                    setCurrentText(Html.fromHtml(text));
                }
            }
        });
        // A list with one tip or none is shown statically and never rotates.
        if (getTipSize() <= 1) {
            disableSwitching();
        } else {
            enableSwitching();
            scheduleNext();
        }
    }

    public Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // 只有位于前台，并且可见的状态下，才进行切换，否则，不切换
            if (running) {
                if (tipList == null) {
                    return;
                }

                // The only place the loop reposts itself, so once running is false or fewer than
                // two tips remain, the loop stops until scheduleNext is called again.
                if (tipList.size() > 1) {
                    showNextTip();
                    handler.postDelayed(switchRunnable, 2000);
                }
            }
        }
    };
}
