/*
 * Empty-state view: a FrameLayout that inflates a layout holding a content container and an empty
 * panel with an image, tips text and a retry button. Defaults for the icon, the tips and the
 * button text live in static fields shared by every instance. initViews copies them into
 * per-instance fields when the view is built, so the static setters affect only pages created
 * afterwards. Button clicks go to the listener set through setOnNoneBtnClickListener and are then
 * reported to ViewClickTracker.
 */
package com.u51.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tracking2.ViewClickTracker;

/**
 * 空页面帮助类层布局
 */
public class EmptyPage extends FrameLayout implements View.OnClickListener {

    /**
     * Static defaults, changed through the static setters below; a change applies to every
     * EmptyPage built after it, not to one page.
     */
    public static String defaultTips = "网络君开小差了，请重试~";
    public static String defaultButtonText = "重试";
    public static int defaultIcon = R.mipmap.u51_widget_recycler_pic_list_data_none;

    public View.OnClickListener noneBtnClickListener;

    public FrameLayout contentContainer;
    public ViewGroup emptyLayout;
    public ImageView emptyImage;
    public TextView emptyTips;
    public Button emptyButton;

    public int iconResId;//主图片ID
    public int iconMarginTop;//主图片与父容器顶部间距
    public int iconTintRes;//主图片染色颜色ID

    public CharSequence tipsText;//提示文本
    public int tipsTextColor;//提示文本颜色ID
    public int tipsTintRes;//提示图标染色颜色ID

    public CharSequence buttonText;//按钮标题
    public int buttonTextColor;//按钮标题颜色
    public int buttonTextSize;//按钮标题大小

    public CharSequence tipsTextCache;
    public CharSequence buttonTextCache;
    public int iconResCache;
    public boolean errorFlag;

    // 适配 - 无 Style 限定主题风格
    public EmptyPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 适配 - 在布局文件中引用，会调用该构造函数
    public EmptyPage(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 设置空展示提示默认文字，或执行调用点去改变空展示提示文字
     *
     * @param tips 配置的空提示文字
     */
    public static void setDefaultEmptyTips(String tips) {
        defaultTips = tips;
    }

    /**
     * 设置空展示提示默认按钮文字
     *
     * @param emptyBtnText 按钮的文字
     */
    public static void setDefaultEmptyBtnText(String emptyBtnText) {
        defaultButtonText = emptyBtnText;
    }

    /**
     * 设置空展示默认图片，或执行调用点去改变空展示图片
     *
     * @param resId 图片资源ID
     */
    public static void setDefaultEmptyIcon(int resId) {
        defaultIcon = resId;
    }

    /**
     * Runs from the constructor. The defaults are copied first, then the layout is inflated and
     * attached to this view, which has to happen before the findViewById lookups can find its
     * children.
     */
    public final void initViews() {
        iconMarginTop = 0;
        iconResId = defaultIcon;
        tipsText = defaultTips;
        buttonText = defaultButtonText;

        iconTintRes = 0;
        tipsTintRes = 0;
        tipsTextColor = 0;
        tipsTextCache = defaultTips;
        buttonTextColor = 0;
        iconResCache = defaultIcon;
        buttonTextSize = 0;
        buttonTextCache = defaultButtonText;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.u51_widget_empty_page, this, true);

        contentContainer = findViewById(R.id.u51_widget_empty_page_content);
        emptyLayout = findViewById(R.id.u51_widget_recycler_inner_none_layout);
        emptyImage = findViewById(R.id.u51_widget_recycler_inner_none_pic);
        emptyTips = findViewById(R.id.u51_widget_recycler_inner_none_tips);
        emptyButton = findViewById(R.id.u51_widget_recycler_inner_none_btn);
        // This view is the button's click listener, so every button click goes through onClick
        // below.
        emptyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != noneBtnClickListener) {
            noneBtnClickListener.onClick(v);
        }
        // The tracker is told of the click whether or not a listener is set.
        ViewClickTracker.getInstance().onViewClick(v);
    }

    /**
     * 设置内容视图
     */
    public void setContentView(View child) {
        // Each call adds another child, so calling it twice leaves both views in the container.
        contentContainer.addView(child);
    }

    /**
     * 设置错误标记
     */
    public void setErrorFlag(boolean errorFlag) {
        // Only stores the flag; the view is not changed or redrawn.
        this.errorFlag = errorFlag;
    }

    /**
     * 设置无数据时按字样按钮点击监听
     */
    public void setOnNoneBtnClickListener(View.OnClickListener noneBtnClickListener) {
        this.noneBtnClickListener = noneBtnClickListener;
    }
}
