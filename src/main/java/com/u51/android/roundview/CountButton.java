/*
 * A rounded button that counts down seconds. startCount disables it and shows the count through a
 * string format. A Handler then posts message 1 each second to decrement remainingSeconds and
 * start the count again. When the count reaches zero, finishCount re-enables the button with reset
 * text. Text, colors and the format come from styled attributes read at construction, and the
 * listener is told at each start and at the finish.
 */
package com.u51.android.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.StringRes;

/**
 * 倒计时按钮
 */
public class CountButton extends RoundButton {
    /**
     *倒计时按钮监听
     */
    public interface OnCountListener {
        void onCountStart(CountButton view);

        void onCountFinish(CountButton view);
    }

    /**
     * Seconds still to show, decremented by the handler before each redisplay, so startCount(3)
     * shows 3, 2, 1 and finishes after about three seconds.
     */
    public int remainingSeconds = 0;

    public int initTextColor;
    public int countTextColor;
    public int countFormatResId;
    public String startText;

    public OnCountListener listener;

    public Handler countdownHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    remainingSeconds--;
                    // Each tick goes back through startCount, so the listener's onCountStart fires
                    // again every second, not only on the first call.
                    if (remainingSeconds > 0) {
                        startCount(remainingSeconds);
                        return;
                    }
                    finishCount();
                    return;
                default:
                    return;
            }
        }
    };

    private void setCounterSeconds(int seconds) {
        // The seconds are passed as a string, so the format needs %1$s; a format of "%1$s s" with
        // 5 gives "5 s".
        setText(getResources().getString(countFormatResId, seconds + ""));
        setTextColor(countTextColor);
    }

    public final void startCountdown(int seconds) {
        setCounterSeconds(seconds);
        this.remainingSeconds = seconds;
        // Clearing pending ticks first keeps a single message queued, so restarting in the middle
        // of a count does not make it run faster.
        countdownHandler.removeMessages(1);
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        startText = getResources().getString(R.string.u51_widget_count_button_start_text);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.U51CountButton);
        initTextColor = ta.getColor(R.styleable.U51CountButton_cb_text_color_init, Color.BLUE);
        countTextColor = ta.getColor(R.styleable.U51CountButton_cb_text_count_color, Color.GRAY);
        if (ta.hasValue(R.styleable.U51CountButton_cb_text_start)) {
            startText = ta.getString(R.styleable.U51CountButton_cb_text_start);
        }
        countFormatResId = ta.getResourceId(R.styleable.U51CountButton_cb_text_count_format,
                R.string.u51_widget_count_button_format_seconds);
        // The array is recycled before applyText, which reads only the fields copied out of it.
        ta.recycle();
        applyText(startText);
    }

    public final void applyText(String startText) {
        setEnabled(true);
        // A null or empty text falls back to the start text resource.
        setText(TextUtils.isEmpty(startText) ?
                getResources().getString(R.string.u51_widget_count_button_start_text) : startText);
        setTextColor(initTextColor);
    }

    /**
     * 设置计数文本格式，格式参数%1$s即按钮Text显示的计数数字
     */
    public CountButton setCountFormatResId(@StringRes int resId) {
        this.countFormatResId = resId;
        return this;
    }

    /**
     * 开始计数方法，参数为计数的秒
     */
    public void startCount(int seconds) {
        if (listener != null) {
            listener.onCountStart(this);
        }

        setEnabled(false);
        startCountdown(seconds);
    }

    /**
     * 结束计时
     */
    public void finishCount() {
        if (listener != null) {
            listener.onCountFinish(this);
        }

        // Drops any queued tick, so an early finish, or one from onDetachedFromWindow, stops the
        // countdown.
        countdownHandler.removeCallbacksAndMessages(null);

        // After a finish the button shows the reset text rather than the start text.
        startText = getResources().getString(R.string.u51_widget_count_button_reset_text);
        applyText(startText);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching always runs finishCount, so the listener gets onCountFinish even when no count
        // was running.
        finishCount();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
}
