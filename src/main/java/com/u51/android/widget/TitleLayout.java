/*
 * A title bar that inflates its own child layout, looks up the left and right icons, title, right
 * text, dot and shadow views, and styles them from XML attributes. init reads each attribute into
 * a field, falling back to a default when it is absent, and builds a rounded GradientDrawable for
 * the dot. It then sets the bar height, and applyStyle pushes the stored fields onto the child
 * views. Most setters change the views directly and leave the fields alone. setLeftIconColor and
 * setRightIconColor only store a tint that the next style-image call uses. init must run before
 * any setter, because every view field comes from the inflated layout.
 */
package com.u51.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.blankj.utilcode.util.SizeUtils;
import app.json.DrawableUtil;

/**
 * 标题视图布局(支持左右文字或图标左右)
 */

public class TitleLayout extends RelativeLayout {

    // region    变量声明
    public final static int leftImageId = R.id.ImageView_Title_Left;
    /**
     * IDs of child views inside the inflated layout. init looks each one up with findViewById.
     */
    public final static int rightImageId = R.id.ImageView_Title_Right;
    public final static int rightTextId = R.id.TextView_Right_Text;
    public final static int dotId = R.id.TextView_Title_Dot;
    public final static int titleTextId = R.id.TextView_Title_Left;
    public final static int rightContainerId = R.id.RelativeLayout_Title_Right;
    public final static int shadowId = R.id.TitleLayout_Shadow;

    /**
     * Its layout params height is what setInnerHeight changes.
     */
    public ViewGroup titleContainer;

    public ImageView leftImage;
    public ImageView rightImage;
    public TextView dotView;
    public TextView titleView;
    public TextView rightTextView;
    public View shadowView;
    public View rightView;

    /**
     * These values are filled by init and applied by applyStyle. Later setters do not write back
     * to these fields, except the icon colors and pointDrawable.
     */
    public Drawable background;
    public Drawable leftIcon;
    /**
     * The tint that setLeftStyleImage applies. Changing it has no effect on the icon already
     * shown.
     */
    public int leftIconColor;
    public String titleString;
    public Drawable rightIcon;
    public int rightIconColor;
    public Drawable pointDrawable;
    public int titleColor;
    public String rightTextString;
    public int rightTextColor;
    public int rightTextSize;

    public boolean shadowShow;
    // endregion

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children to this view. That must
        // happen before findViewById can find them.
        LayoutInflater.from(context).inflate(R.layout.u51_widget_title_layout, this);

        titleContainer = findViewById(R.id.RelativeLayout_Title);

        titleView = findViewById(titleTextId);
        rightTextView = findViewById(rightTextId);
        leftImage = findViewById(leftImageId);
        rightImage = findViewById(rightImageId);
        dotView = findViewById(dotId);
        rightView = findViewById(rightContainerId);
        shadowView = findViewById(shadowId);

        // Both icons start hidden. The style-image setters show them again only when they get a
        // non-null drawable.
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);

        // Without attributes, init stops here. The fields keep their Java defaults, applyStyle
        // never runs, and the dot gets no drawable.
        if (attrs == null) {
            return;
        }
        // 获取自定义属性的值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.U51TitleLayout);

        final int resourceId = R.styleable.U51TitleLayout_tl_bg;
        // 标题栏高度
        int innerHeight = (int) a.getDimension(R.styleable.U51TitleLayout_tl_inner_height, SizeUtils.dp2px(48));
        // 标题栏背景
        background = a.getDrawable(resourceId);
        // If tl_bg is missing, the background is plain white. setShadowVisible treats a white
        // ColorDrawable as the case that uses the shadow view.
        if (a.hasValue(resourceId)) {
            background = a.getDrawable(resourceId);
        } else {
            background = new ColorDrawable(Color.WHITE);
        }
        // 左图
        final int left = R.styleable.U51TitleLayout_tl_left_icon;
        // If no icon is given, the left icon falls back to a back-arrow drawable. So the left
        // image is visible by default whenever attributes are supplied.
        if (a.hasValue(left)) {
            leftIcon = a.getDrawable(left);
        } else {
            leftIcon = getResources().getDrawable(R.drawable.u51_widget_ic_title_back);
        }
        // 标题栏文本
        titleString = a.getString(R.styleable.U51TitleLayout_tl_title);
        // 右文字
        rightTextString = a.getString(R.styleable.U51TitleLayout_tl_right_text);
        // 右图
        rightIcon = a.getDrawable(R.styleable.U51TitleLayout_tl_right_icon);
        // 左, 右图颜色
        leftIconColor = a.getColor(R.styleable.U51TitleLayout_tl_left_icon_color, Color.BLACK);
        rightIconColor = a.getColor(R.styleable.U51TitleLayout_tl_right_icon_color, Color.BLACK);
        // 标题, 右标题颜色
        titleColor = a.getColor(R.styleable.U51TitleLayout_tl_title_color, Color.BLACK);
        rightTextColor = a.getColor(R.styleable.U51TitleLayout_tl_right_text_color, Color.BLUE);
        // 提示点颜色
        int pointColor = a.getColor(R.styleable.U51TitleLayout_tl_point_color, 0xffff5a5a);
        // 右标题大小
        rightTextSize = (int) a.getDimension(R.styleable.U51TitleLayout_tl_right_text_size, SizeUtils.dp2px(14));
        // 阴影显示
        shadowShow = a.getBoolean(R.styleable.U51TitleLayout_tl_shadow_show, true);

        // 注意：TypedArray对象需要手动的进行回收！
        a.recycle();

        // Built after recycle, because it uses only the local pointColor.
        pointDrawable = new GradientDrawable();
        ((GradientDrawable) pointDrawable).setCornerRadius(SizeUtils.dp2px(8));
        // 点颜色
        ((GradientDrawable) pointDrawable).setColor(pointColor);

        //初始化界面
        setInnerHeight(innerHeight);
        // The height is set first. applyStyle then styles the background, shadow, title, icons,
        // right text and dot.
        applyStyle();
    }

    /**
     * 设置样式
     */
    public final void applyStyle() {
        // applyStyle sets every part of the bar from the stored fields; it runs only from init.
        setBackgroundDrawable(background);

        if (shadowShow) {
            // A vertical gradient that runs from a translucent color at the top to fully
            // transparent at the bottom. When shadowShow is false, a solid color line is used
            // instead.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x44D5D5D5, 0x00000000});
            shadowView.setBackgroundDrawable(drawable);
        } else {
            shadowView.setBackgroundColor(0xffd5d5d5);
        }

        setTitle(titleString);
        setTitleColor(titleColor);

        setLeftStyleImage(leftIcon);
        setRightStyleImage(rightIcon);
        // setRightText always makes the right text visible, even when the string is null.
        setRightText(rightTextString);
        setRightTextColor(rightTextColor);
        setRightTextSize(rightTextSize);

        // Only the drawable is set here. Whether the dot is visible is controlled separately by
        // setDotVisible.
        dotView.setBackgroundDrawable(pointDrawable);
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightText() {
        return rightTextView;
    }

    public View getRightView() {
        return rightView;
    }

    public TextView getTitle() {
        return titleView;
    }

    /**
     * 设置小点是否显示
     */
    public void setDotVisible(boolean visible) {
        // GONE also removes the dot from layout, so it takes no space.
        dotView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题栏高度
     */
    public void setInnerHeight(int dp) {
        // The value goes into params.height unchanged, so callers pass pixels.
        ViewGroup.LayoutParams params = titleContainer.getLayoutParams();
        params.height = dp;
        titleContainer.setLayoutParams(params);
    }

    /**
     * 设置左图染色
     */
    public void setLeftIconColor(int innerColor) {
        // This only stores the color. The left icon changes only on the next setLeftStyleImage
        // call.
        leftIconColor = innerColor;
    }

    /**
     * 设置左图标
     * <p>(按原图显示)
     */
    public void setLeftImage(Drawable drawable) {
        // A null drawable hides the left image, and any other drawable shows it as is, without a
        // tint.
        leftImage.setVisibility((drawable != null) ? View.VISIBLE : View.GONE);
        leftImage.setImageDrawable(drawable);
    }

    /**
     * 设置左图标
     * <p>(按原图显示)
     */
    public void setLeftImage(int resId) {
        // Any positive resource ID shows the image. Zero or a negative value hides it.
        leftImage.setVisibility((resId > 0) ? View.VISIBLE : View.GONE);
        leftImage.setImageResource(resId);
    }

    /**
     * 设置左图标
     * <p>(按照模板颜色显示)
     */
    public void setLeftStyleImage(Drawable drawable) {
        leftImage.setVisibility((drawable != null) ? View.VISIBLE : View.GONE);
        // The tint uses whatever leftIconColor holds at the time of the call.
        Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, leftIconColor);
        leftImage.setImageDrawable(tintDrawable);
    }

    /**
     * 设置左图标
     * <p>(按照模板颜色显示)
     */
    public void setLeftStyleImage(int resId) {
        // resId must name an existing drawable, or getDrawable throws Resources.NotFoundException.
        Drawable drawable = getResources().getDrawable(resId);
        setLeftStyleImage(drawable);
    }

    /**
     * 设置左点击区的事件监听
     */
    public void setOnLeftClickListener(View.OnClickListener listener) {
        // This looks up the same view that leftImage holds, so the listener fires only on taps on
        // the left icon.
        findViewById(R.id.ImageView_Title_Left).setOnClickListener(listener);
    }

    /**
     * 设置右点击区的事件监听
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        // The listener is set on the right container view, not on the right image or text
        // directly.
        rightView.setOnClickListener(listener);
    }

    /**
     * 设置小点颜色
     */
    public void setPointColor(int color) {
        // If the current dot drawable is a GradientDrawable, as init builds it, it is recolored in
        // place. If setPointDrawable replaced it with another type, a new rounded 8dp drawable
        // replaces it.
        if (pointDrawable != null && pointDrawable instanceof GradientDrawable) {
            ((GradientDrawable) pointDrawable).setColor(color);
        } else {
            pointDrawable = new GradientDrawable();
            ((GradientDrawable) pointDrawable).setCornerRadius(SizeUtils.dp2px(8));
            ((GradientDrawable) pointDrawable).setColor(color);
        }

        // Only the dot is updated; the title, the icons and the right text are left as they are.
        dotView.setBackgroundDrawable(pointDrawable);
    }

    /**
     * 设置小点的Drawable
     */
    public void setPointDrawable(Drawable drawable) {
        // A later setPointColor keeps this drawable only if it is a GradientDrawable.
        pointDrawable = drawable;
        dotView.setBackgroundDrawable(pointDrawable);
    }

    /**
     * 设置右图染色
     */
    public void setRightIconColor(int innerColor) {
        // This only stores the tint. It is used by the next setRightStyleImage call.
        rightIconColor = innerColor;
    }

    /**
     * 设置右图标
     * <p>(按原图显示)
     */
    public void setRightImage(Drawable drawable) {
        // A null drawable hides the right image, and any other drawable shows it without a tint.
        rightImage.setVisibility((drawable != null) ? View.VISIBLE : View.GONE);
        rightImage.setImageDrawable(drawable);
    }

    /**
     * 设置右图标
     * <p>(按原图显示)
     */
    public void setRightImage(int resId) {
        // Unlike the other setRightImage, this one always shows the image, whatever resId it is
        // given.
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
    }

    /**
     * 设置右图标
     * <p>(按照模板颜色显示)
     */
    public void setRightStyleImage(Drawable drawable) {
        rightImage.setVisibility((drawable != null) ? View.VISIBLE : View.GONE);
        // The tint uses the rightIconColor current at the time of the call.
        Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, rightIconColor);
        rightImage.setImageDrawable(tintDrawable);
    }

    /**
     * 设置右图标
     * <p>(按照模板颜色显示)
     */
    public void setRightStyleImage(int resId) {
        // An unknown resId makes getDrawable throw Resources.NotFoundException.
        Drawable drawable = getResources().getDrawable(resId);
        setRightStyleImage(drawable);
    }

    /**
     * 设置右文本
     */
    public void setRightText(String string) {
        // The right text is shown even when the string is null or empty.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(string);
    }

    /**
     * 设置右文本
     */
    public void setRightText(int resId) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(resId);
    }

    /**
     * 设置右文本颜色
     */
    public void setRightTextColor(int color) {
        // Takes a packed ARGB color value, not a resource ID. For a color resource, use
        // setRightTextColorRes.
        rightTextView.setTextColor(color);
    }

    /**
     * 设置右文本颜色
     */
    public void setRightTextColorRes(@ColorRes int colorId) {
        rightTextView.setTextColor(getResources().getColor(colorId));
    }

    /**
     * 设置右文本大小(单位为像素)
     */
    public void setRightTextSize(int px) {
        // The size is treated as raw pixels, so system font scaling does not apply.
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) px);
    }

    /**
     * 设置阴影是否显示(标题栏背景色必需为白)
     */
    public void setShadowVisible(boolean show) {
        // The check depends on the background applyStyle set. With the default white background,
        // show only toggles the shadow view. Any other color, or any non-color drawable, gets a
        // 4dp elevation instead (0dp when hidden), and the shadow view is hidden.
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            int bgColor = ((ColorDrawable) background).getColor();
            // 设置ActionBar的阴影显示
            if (bgColor == Color.WHITE) {
                shadowView.setVisibility(show ? View.VISIBLE : View.GONE);
            } else {
                setElevation(show ? SizeUtils.dp2px(4) : SizeUtils.dp2px(0));
                shadowView.setVisibility(View.GONE);
            }
        } else {
            setElevation(show ? SizeUtils.dp2px(4) : SizeUtils.dp2px(0));
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitle(int resId) {
        // resId is a string resource ID.
        titleView.setText(resId);
    }

    /**
     * 设置标题文字
     */
    public void setTitle(String string) {
        titleView.setText(string);
    }

    /**
     * 设置标题文字颜色
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置标题文字颜色
     */
    public void setTitleColorRes(@ColorRes int colorId) {
        // colorId is resolved to its color value here before it is applied.
        titleView.setTextColor(getResources().getColor(colorId));
    }

    /**
     * 设置标题文字大小(单位为像素)
     */
    public void setTitleSize(int px) {
        // Pixel units, the same as setRightTextSize.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) px);
    }
}
