/*
 * A countdown button: it shows a start prompt, and once started it disables itself and shows the
 * remaining seconds, ticking once a second. beginCountdown disables the button and hands off to
 * startCountdown, which draws the current count and posts message 1 one second later. The handler
 * decrements remainingSeconds and calls beginCountdown again while time is left. When the count
 * reaches zero, cancelCountdown clears pending messages, re-enables the button and shows the reset
 * text. Detaching from the window also cancels.
 */
package com.u51.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.StringRes;

@Deprecated
public class CountButton extends RoundButton {
    /**
     * Starts as the default start string, is replaced by the cb_text_start attribute when that is
     * set, and is overwritten with the reset string on every cancel.
     */
    public String startText;
    public int initTextColor;
    public int countColor;
    public int countFormatRes;

    /**
     * Seconds still to show. The handler lowers it by one before each redraw.
     */
    public int remainingSeconds = 0;//倒计时剩余总秒数

    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Worked example for beginCountdown(3): the button shows 3, then 2 after one
                    // second, then 1 after two seconds. After three seconds the value reaches 0,
                    // so cancelCountdown runs instead of another redraw.
                    remainingSeconds--;
                    //未结束
                    if (remainingSeconds > 0) {
                        beginCountdown(remainingSeconds);
                    } else {
                        cancelCountdown();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes2(context, attrs);
    }

    public CountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes2(context, attrs);
    }

    /**
     * 获取配置属性的值，初始化界面
     */
    private void initAttributes2(Context context, AttributeSet attrs) {
        // Loaded first as the fallback. It is overridden only when the XML attribute is present.
        startText = getResources().getString(R.string.u51_widget_count_button_start_text);

        //获取自定义属性的值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.U51CountButton);
        //默认按钮文本色
        initTextColor = a.getColor(R.styleable.U51CountButton_cb_text_color_init, Color.BLUE);
        //倒计时颜色
        countColor = a.getColor(R.styleable.U51CountButton_cb_text_count_color, Color.GRAY);

        if (a.hasValue(R.styleable.U51CountButton_cb_text_start)) {
            startText = a.getString(R.styleable.U51CountButton_cb_text_start);
        }

        //倒计时文本格式
        countFormatRes = a.getResourceId(R.styleable.U51CountButton_cb_text_count_format, R.string.u51_widget_count_button_format_seconds);

        // 注意：TypedArray对象需要手动的进行回收！
        a.recycle();

        //刷新开始文本
        showStartText(startText);
    }

    /**
     * 显示点击提示
     */
    public final void showStartText(String startText) {
        setEnabled(true);
        // A null or empty argument falls back to the default start string, so the button never
        // ends up blank.
        if (TextUtils.isEmpty(startText)) {
            startText = getResources().getString(R.string.u51_widget_count_button_start_text);
        }
        setText(startText);
        setTextColor(initTextColor);
    }

    /**
     * Returns this so calls can be chained. The format is read on each redraw, so a change shows
     * up from the next tick.
     */
    public CountButton setCountFormatRes(@StringRes int countFormatRes) {
        this.countFormatRes = countFormatRes;
        return this;
    }

    /**
     * 开始倒计时
     */
    public void beginCountdown(int second) {
        setEnabled(false);
        startCountdown(second);
    }

    /**
     * 中断倒计时
     */
    public void  cancelCountdown() {
        timerHandler.removeCallbacksAndMessages(null);
        // From here on the prompt reads as a reset or retry text rather than the first-time text.
        startText = getResources().getString(R.string.u51_widget_count_button_reset_text);
        showStartText(startText);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the queued tick, so no countdown message reaches the button after it leaves the
        // window.
        cancelCountdown();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown(int second) {
        // Starting while a countdown runs removes the earlier tick, so only one tick is ever
        // queued.
        timerHandler.removeMessages(1);
        setCounterSeconds(second);
        remainingSeconds = second;
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void setCounterSeconds(int seconds) {
        // The seconds are passed to the format as a string argument. For example, 5 is passed as
        // "5".
        setText(getResources().getString(countFormatRes, seconds + ""));
        setTextColor(countColor);
    }

    public void setOnCountListener(CountListener countListener) {
    }

    public interface CountListener {
    }
}
