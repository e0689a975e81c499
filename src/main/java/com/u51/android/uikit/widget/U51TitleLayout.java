/*
 * Builds a navigation title bar by inflating a fixed layout into itself and exposing its child
 * views as public fields and getters. The constructor reads styled attributes, then inflates and
 * binds the views. Only after that does it apply gravity, background, title, colors and icons,
 * because every setter uses the bound fields. Icons are tinted from titleColor through
 * getIconColor at the moment they are set, so the title color has to be set before the icons for
 * it to reach them. Title placement depends on whether the left icon is shown, and a visibility
 * listener feeds that back into applyGravity. Right icons can carry count badges that are created
 * on first use, and setStatusBarMode resizes the bar for a transparent status bar.
 */
package com.u51.android.uikit.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.u51.android.statusbarkit.U51StatusBar;
import com.u51.android.uikit.R;
import com.u51.android.uikit.widget.badgeview.QBadgeView;

import app.json.DrawableUtil;

import com.blankj.utilcode.util.SizeUtils;

import display.DensityUtil;

public class U51TitleLayout extends RelativeLayout {
    /**
     * Last color applied to the title texts; getIconColor derives the icon tint from it, and
     * refreshIcons and initAttributes reuse it for the right text.
     */
    public int titleColor;
    /**
     * Gravity passed to setTitleGravity, kept so the left-icon visibility listener can re-run
     * applyGravity with it.
     */
    public int titleGravity;
    /**
     * Badge colors as strings, parsed with Color.parseColor on every badge call; a string it
     * cannot parse makes that call throw IllegalArgumentException.
     */
    public String badgeBgColor = "#FF5A5A";
    public String badgeTextColor = "#FFFFFF";

    public LinearLayout titleContainer;
    public TextView rightText;
    public TextView rightSecondText;
    public LinearLayout rightIconsContainer;
    public ImageView rightFirstIcon;
    public ImageView rightSecondIcon;
    public TextView title;
    public TextView subTitle;
    public LinearLayout compositeTitleLayout;
    public LinearLayout compositeTitleWrapper;
    public TextView compositeTitleLeft;
    public TextView compositeTitleRight;
    public ImageView compositeTitleImage;

    public U51ImageView leftIcon;
    public LinearLayout leftContainer;
    public U51CropImageView bgImage;
    public RelativeLayout titleRoot;
    public View shadowView;
    public RelativeLayout naviBarContent;
    /**
     * Badges for the two right icons, null until the first badge call for that icon creates one;
     * later calls reconfigure the same instance.
     */
    public QBadgeView firstIconBadge;
    public QBadgeView secondIconBadge;

    public U51TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.u51_ui_titleLayoutStyle);
    }

    public U51TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Views are inflated and bound inside initAttributes; until it returns, the view fields
        // are null.
        initAttributes(context, attrs);
    }

    public final void initViews(){
        // Inflates with this bar as the parent and attaches the result, so findViewById on this
        // finds every child bound below.
        LayoutInflater.from(getContext()).inflate(R.layout.u51_ui_title_layout, this);

        //初始化view
        titleRoot = findViewById(relativeLayoutTitleId);
        bgImage = findViewById(R.id.naviBarBgImage);
        naviBarContent = findViewById(R.id.naviBarContent);
        leftIcon = findViewById(leftIconId);
        leftContainer = findViewById(leftContainerId);
        titleContainer = findViewById(R.id.LinearLayout_Title);
        title = findViewById(titleTextId);
        subTitle = findViewById(subTitleTextId);
        rightText = findViewById(rightTextId);
        rightSecondText = findViewById(rightSecondTextId);
        rightIconsContainer = findViewById(rightIconsContainerId);
        rightFirstIcon = findViewById(rightFirstIconId);
        rightSecondIcon = findViewById(rightSecondIconId);
        shadowView = findViewById(titleShadowId);

        compositeTitleLayout = findViewById(R.id.composite_title_layout);
        compositeTitleWrapper = findViewById(R.id.composite_title_wrapper);
        compositeTitleLeft = findViewById(R.id.composite_title_left);
        compositeTitleRight = findViewById(R.id.composite_title_right);
        compositeTitleImage = findViewById(R.id.composite_title_image);

        // Re-applies the stored gravity whenever the left icon changes visibility, because the
        // title margin computed in applyGravity depends on whether that icon is GONE.
        leftIcon.setOnVisibilityListener(new U51ImageView.OnVisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                applyGravity(titleGravity);
            }
        });
    }

    public void setLeftIconHidden(boolean hidden) {
        // Uses GONE rather than INVISIBLE, so the visibility listener recomputes the title margin
        // as if there were no icon.
        int visibility = hidden? GONE : VISIBLE;
        getLeftIcon().setVisibility(visibility);
    }


    public TextView getCompositeTitleLeft() {
        return compositeTitleLeft;
    }

    public TextView getCompositeTitleRight() {
        return compositeTitleRight;
    }

    public int getIconColor(){
        // Only the two white values, with or without alpha bits, pass through as the tint; any
        // other title color gives icons the fixed color 0xFF999999, so a black title yields
        // 0xFF999999 icons.
        return titleColor == 0xFFFFFFFF || titleColor == 0xFFFFFF ? titleColor : 0xFF999999;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    /**
     * 获取左边icon
     *
     * @deprecated 使用{@link #getLeftIcon} 替换
     */
    @Deprecated
    public ImageView getLeftImage() {
        return leftIcon;
    }

    public ImageView getNaviBarBgImage() {
        return bgImage;
    }

    public ImageView getRightFirstIcon() {
        return rightFirstIcon;
    }

    /**
     * 获取第一个右边icon
     *
     * @deprecated 使用{@link #getRightFirstIcon()} 替换
     */
    @Deprecated
    public ImageView getRightFirstImage(){
        return getRightFirstIcon();
    }

    public ImageView getRightSecondIcon() {
        return rightSecondIcon;
    }

    /**
     * @deprecated 使用{@link #getRightSecondIcon} 替换
     */
    @Deprecated
    public ImageView getRightSecondImage(){
        return getRightSecondIcon();
    }

    public TextView getRightSecondText() {
        return rightSecondText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getTitle() {
        return title;
    }

    public void clearBackgroundImage(){
        setBackgroundImage(null);
    }

    @SuppressWarnings("deprecation")
    public void setStatusBarMode(Activity activity, boolean isDark){
        // Dark mode draws the window behind a transparent status bar, so the bar grows by the
        // status bar height and its content is padded down by the same amount; a 48px bar with a
        // 24px status bar becomes 72px tall with 24px of top padding.
        if(isDark){
            U51StatusBar.with(activity)
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .init();
            // Height and padding change only when the status bar library reports support;
            // otherwise the layout stays as it is.
            if (U51StatusBar.supportStatusBar()) {
                int statusBarHeight = U51StatusBar.getStatusBarHeight(activity);
                titleRoot.getLayoutParams().height =
                        (int) getResources().getDimension(R.dimen.u51_ui_navigation_bar_height)
                                + statusBarHeight;
                naviBarContent.setPadding(0, statusBarHeight, 0, 0);
            }
        }else {
            // Light mode restores the base bar height and clears the top padding, undoing the dark
            // branch.
            U51StatusBar.with(activity)
                    .fitsSystemWindows(true)
                    .init();
            if(U51StatusBar.supportStatusBar()){
                titleRoot.getLayoutParams().height =
                        (int) getResources().getDimension(R.dimen.u51_ui_navigation_bar_height);
                naviBarContent.setPadding(0, 0, 0, 0);
            }
        }
    }

    public void setBackgroundGradient(GradientDrawable.Orientation orientation, int[] colors){
        // The background image view is emptied first, because as a child it is drawn over this
        // view's own background.
        setBackgroundImage(null);
        GradientDrawable gradientDrawable = new GradientDrawable(orientation , colors);
        setBackground(gradientDrawable);
    }

    public void clearBackground(){
        setBackgroundImage(null);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public final void configureBadge(
            final View anchorView, final QBadgeView badgeView, final int count,
            final int backgroundColor, final int badgeTextColor, int offsetXDp, int offsetYDp
    ) {
        // Padding and offsets depend on count. A negative count uses padding 4 and offsets 12/12.
        // Zero keeps the caller's offsets with padding 3. A count from 1 to 99 gives x 8, and 100
        // or more gives x 4, both with y 12 and padding 3. For example, count 150 gives offsets
        // 4/12 and padding 3.
        int padding = 4;
        if (count < 0) {
            offsetXDp = 12;
            offsetYDp = 12;
        } else {
            if (count != 0) {
                if (count < 10 || count < 100) {
                    offsetXDp = 8;
                } else {
                    offsetXDp = 4;
                }
                offsetYDp = 12;
            }
            padding = 3;
        }
        badgeView.setBadgeBackgroundColor(backgroundColor);
        badgeView.setBadgeTextColor(badgeTextColor);
        badgeView.setBadgePadding(padding, true);
        badgeView.setBadgeTextSize(10.0F, true);
        badgeView.setShowShadow(false);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setGravityOffset(offsetXDp, offsetYDp, true);
        // The badge is bound to the anchor and the count is set last, after all styling.
        badgeView.bindTarget(anchorView).setBadgeNumber(count);
    }

    /**
     * 应用gravity效果
     */
    public final void applyGravity(int gravity) {
        title.setGravity(gravity);
        subTitle.setGravity(gravity);
        compositeTitleLayout.setGravity(gravity);
        int iconSize = (int) getResources().getDimension(R.dimen.u51_ui_titlelayout_icon_size);
        int titleMargin = (int) getResources().getDimension(R.dimen.u51_ui_titlelayout_title_margin);
        int lefticonPadLeft = (int) getResources().getDimension(R.dimen.u51_ui_titlelayout_lefticon_padding_left);
        int lefticonPadRight = (int) getResources().getDimension(R.dimen.u51_ui_titlelayout_lefticon_padding_right);
        // The cast requires titleContainer to sit inside a LinearLayout in the inflated layout, or
        // it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();

        // Only exact Gravity.CENTER takes this branch; CENTER_HORIZONTAL or combined flags fall to
        // the else branch.
        if (gravity == Gravity.CENTER) {

            if (getLeftIcon().getVisibility() == View.GONE) {
                params.setMargins(titleMargin, 0, 0, 0);
            } else {
                // With the left icon shown, its width plus both paddings is taken off the margin:
                // a margin of 60, paddings of 12 and 8 and an icon of 24 give 60 - 44 = 16. The
                // result is negative when the margin is smaller.
                params.setMargins(titleMargin - (lefticonPadLeft + iconSize + lefticonPadRight), 0, 0, 0);
            }

        } else {
            // A left-aligned title gets the icon's left padding as its margin when there is no
            // icon, and sits flush after the icon otherwise.
            if (getLeftIcon().getVisibility() == View.GONE) {
                params.setMargins(lefticonPadLeft, 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
        }
        // The params are set again so the new margins reach layout.
        titleContainer.setLayoutParams(params);
    }

    public final void initAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.U51_UI_TitleLayout, R.attr.u51_ui_titleLayoutStyle, 0);
        // These locals shadow fields of the same names, and leftIconId also shadows the static
        // view id. The setter calls below therefore receive the attribute values, and setLeftIcon
        // gets a drawable resource.
        int leftIconId = a.getResourceId(
                R.styleable.U51_UI_TitleLayout_u51_ui_title_left_icon, R.drawable.u51_ui_icon_title_back);
        String title=a.getString(R.styleable.U51_UI_TitleLayout_u51_ui_title);
        // Defaults to opaque black when the attribute is absent.
        titleColor=a.getColor(R.styleable.U51_UI_TitleLayout_u51_ui_title_color, 0xFF000000);
        Drawable rightFirstIcon=a.getDrawable(R.styleable.U51_UI_TitleLayout_u51_ui_title_right_first_icon);
        Drawable rightSecondIcon=a.getDrawable(R.styleable.U51_UI_TitleLayout_u51_ui_title_right_second_icon);
        String rightText=a.getString(R.styleable.U51_UI_TitleLayout_u51_ui_title_right_text);
        int bgResId = a.getResourceId(
                R.styleable.U51_UI_TitleLayout_u51_ui_title_bg, android.R.color.white);
        int titleGravity = a.getInt(R.styleable.U51_UI_TitleLayout_u51_ui_title_gravity, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Recycled before any view work, after every needed value has been copied into locals.
        a.recycle();

        // Must run before the setters below, which all use the fields it binds.
        initViews();

        // setTitleColor runs before the icon setters, so their tint comes from the attribute
        // color.
        setTitleGravity(titleGravity);
        setBackgroundResource(bgResId);
        setTitle(title);
        setTitleColor(titleColor);
        // Retints whatever icons the inflated layout already shows, before the attribute icons
        // replace them.
        refreshIcons();

        // The attribute defaults to a back icon resource, so the left icon is made visible here
        // even without the attribute.
        setLeftIcon(leftIconId);

        // These are null when the attributes are absent; the setters then return early and the
        // icons keep their layout visibility.
        setRightFirstIcon(rightFirstIcon);
        setRightSecondIcon(rightSecondIcon);

        setRightText(rightText);
        setRightTextColor(titleColor);

        initShadow();
    }


    public final void initShadow() {
        // Vertical gradient from a translucent shade down to 0, which is fully transparent; the
        // shadow starts visible.
        GradientDrawable mTitleBarShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x44333333, 0});
        shadowView.setBackgroundDrawable(mTitleBarShadowDrawable);
        setShadowVisible(true);
    }

    public final void refreshIcons(){
        // Each visible icon is set again with its current drawable so it is retinted with the
        // current getIconColor; call this after a title color change to update the icons.
        if(leftIcon.getVisibility() == VISIBLE)
            setLeftIcon(leftIcon.getDrawable());
        if(rightFirstIcon.getVisibility() == VISIBLE)
            setRightFirstIcon(rightFirstIcon.getDrawable());
        if(rightSecondIcon.getVisibility() == VISIBLE)
            setRightSecondIcon(rightSecondIcon.getDrawable());

        setRightTextColor(titleColor);
    }

    public void setBackgroundImage(Drawable drawable) {
        // Null clears the image, which clearBackground, clearBackgroundImage and
        // setBackgroundGradient rely on.
        bgImage.setImageDrawable(drawable);
    }

    public void setCompositeTitleSize(int size) {
        // The size is taken as sp.
        compositeTitleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        compositeTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * @deprecated 使用{@link #setBackgroundGradient} 替换
     */
    @Deprecated
    public void setGradientBg(int[] colors) {
        setBackgroundGradient(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    public void setLeftContainer(int layoutId) {
        LayoutInflater inflater =
                (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The container is looked up on each call. A layout id of 0 hides it with INVISIBLE,
        // keeping its space; any other id appends the inflated views to the children already
        // there.
        View left = findViewById(leftContainerId);
        if (left != null) {
            ViewGroup containerView = ((ViewGroup) left);
            if(layoutId != 0){
                inflater.inflate(layoutId, containerView);
                left.setVisibility(VISIBLE);
            }else{
                left.setVisibility(INVISIBLE);
            }
        }
    }

    public void setLeftIcon(int resId) {
        setLeftIcon(getResources().getDrawable(resId));
    }

    public void setLeftIcon(Drawable drawable){
        // Null is ignored, leaving the current icon and its visibility unchanged.
        if(null == drawable) return;
        leftIcon.setVisibility(VISIBLE);

        // The tint uses the title color at call time; a later color change does not retint the
        // icon.
        Drawable drawableNew = DrawableUtil.tintDrawable(drawable, getIconColor());
        leftIcon.setImageDrawable(drawableNew);

        // Centers the icon in the bar height: a 48px bar and a 24px icon give (48 - 24) / 2 = 12,
        // which is passed as the first two margin arguments.
        int offset =
                (getResources().getDimensionPixelSize(R.dimen.u51_ui_navigation_bar_height) -
                        getResources().getDimensionPixelSize(R.dimen.u51_ui_titlelayout_icon_size))  / 2;
        DensityUtil.setMargins(leftIcon, offset, offset, 0, 0);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        // The listener goes on the icon view itself and is skipped when the layout has no view
        // with that id.
        View leftIcon = findViewById(R.id.ImageView_Title_Left);
        if (leftIcon != null) {
            leftIcon.setOnClickListener(listener);
        }
    }

    public void setOnRightFirstClickListener(OnClickListener listener) {
        findViewById(R.id.ImageView_Title_Right_First).setOnClickListener(listener);
    }

    public void setOnRightSecondClickListener(OnClickListener listener){
        findViewById(R.id.ImageView_Title_Right_Second).setOnClickListener(listener);
    }

    public void setRightFirstIcon(int resId) {
        setRightFirstIcon(getResources().getDrawable(resId));
    }

    public void setRightFirstIcon(Drawable drawable){
        if(null == drawable) return;
        rightFirstIcon.setVisibility(VISIBLE);

        Drawable drawableNew = DrawableUtil.tintDrawable(drawable, getIconColor());
        rightFirstIcon.setImageDrawable(drawableNew);

        // A fixed 8dp, converted to pixels, is used for the first two margin arguments instead of
        // the left icon's computed offset.
        int offsetBegin = SizeUtils.dp2px(8);
        DensityUtil.setMargins(rightFirstIcon, offsetBegin, offsetBegin, 0, 0);
    }

    public void setRightFirstIconBadge(int count){
        // Nothing happens while the icon is not VISIBLE, so a hidden or unset icon gets no badge.
        if (rightFirstIcon.getVisibility() == VISIBLE) {
            int backgroundColor = Color.parseColor(badgeBgColor);
            int badgeTextColor = Color.parseColor(this.badgeTextColor);
            // The badge anchors on the icon's wrapping layout rather than the ImageView; the 8/5
            // offsets passed below apply only when count is 0.
            View anchorView = findViewById(R.id.LinearLayout_First_Icon);
            if (null == firstIconBadge) firstIconBadge = new QBadgeView(getContext());
            configureBadge(anchorView, firstIconBadge, count, backgroundColor, badgeTextColor, 8, 5);
        }
    }

    public void setRightSecondIcon(int resId) {
        setRightSecondIcon(getResources().getDrawable(resId));
    }

    public void setRightSecondIcon(Drawable drawable){
        if(null == drawable) return;
        rightSecondIcon.setVisibility(VISIBLE);

        Drawable drawableNew = DrawableUtil.tintDrawable(drawable, getIconColor());
        rightSecondIcon.setImageDrawable(drawableNew);

        int offsetBegin = SizeUtils.dp2px(8);
        DensityUtil.setMargins(rightSecondIcon, offsetBegin, offsetBegin, 0, 0);
    }

    public void setRightSecondIconBadge(int count) {
        // Same flow as the first icon's badge, with its own lazily created badge and anchor
        // layout.
        if (rightSecondIcon.getVisibility() == VISIBLE) {
            int backgroundColor = Color.parseColor(badgeBgColor);
            int badgeTextColor = Color.parseColor(this.badgeTextColor);
            View anchorView = findViewById(R.id.LinearLayout_Second_Icon);
            if (null == secondIconBadge) secondIconBadge = new QBadgeView(getContext());
            configureBadge(anchorView, secondIconBadge, count, backgroundColor, badgeTextColor, 8, 5);
        }
    }

    public void setRightSecondText(int strId)
    {
        setRightSecondText(getContext().getResources().getText(strId));
    }

    public void setRightSecondText(CharSequence title) {
        // Empty or null text hides the view with GONE instead of showing an empty label.
        if( TextUtils.isEmpty(title) ){
            rightSecondText.setVisibility(View.GONE);
        }else{
            rightSecondText.setVisibility(View.VISIBLE);
            rightSecondText.setText(title);
        }
    }

    public void setRightSecondTextColor(int color)
    {
        rightSecondText.setTextColor(color);
    }

    public void setRightSecondTextColorRes(@ColorRes int colorRes){
        rightSecondText.setTextColor(getResources().getColor(colorRes));
    }

    public void setRightSecondTitleSize(int size)
    {
        rightSecondText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    public void setRightText(int strId) {
        setRightText(getContext().getResources().getText(strId));
    }

    public void setRightText(CharSequence title) {
        // Empty or null text hides the right text; it takes no space until text is set again.
        if( TextUtils.isEmpty(title) ){
            rightText.setVisibility(View.GONE);
        }else{
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(title);
        }
    }

    public void setRightTextColor(int color)
    {
        rightText.setTextColor(color);
    }

    public void setRightTextColorRes(@ColorRes int colorRes){
        rightText.setTextColor(getResources().getColor(colorRes));
    }

    public void setRightTitleSize(int size)
    {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    public void setShadowVisible(boolean visible) {
        // Uses GONE, so a hidden shadow takes no layout space.
        shadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSubTitle(int strId) {
        setSubTitle(getContext().getResources().getText(strId));
    }

    public void setSubTitle(CharSequence title) {
        // Empty or null text hides the subtitle with GONE.
        if( !TextUtils.isEmpty(title) ){
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(title);
        }else{
            subTitle.setVisibility(View.GONE);
        }
    }

    public void setSubtitleSize(int size){
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    public void setTitle(int strId) {
        setTitle(getContext().getResources().getText(strId));
    }

    public void setTitle(CharSequence title) {
        // Showing the plain title always hides the composite title layout, so this method never
        // leaves both visible.
        this.title.setVisibility(VISIBLE);
        this.compositeTitleLayout.setVisibility(GONE);
        this.title.setText(title);
    }
    public void setTitleColor(int color) {
        // Stores the color so later icon tints use it; icons already set keep their old tint until
        // refreshIcons runs.
        titleColor = color;
        this.title.setTextColor(color);
        this.subTitle.setTextColor(color);
        this.compositeTitleLeft.setTextColor(color);
        this.compositeTitleRight.setTextColor(color);
    }

    public void setTitleColorRes(@ColorRes int colorRes) {
        // Same as setTitleColor, except that a color resource is resolved first.
        titleColor = getResources().getColor(colorRes);
        this.title.setTextColor(titleColor);
        this.subTitle.setTextColor(titleColor);
        this.compositeTitleLeft.setTextColor(titleColor);
        this.compositeTitleRight.setTextColor(titleColor);
    }

    public void setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        applyGravity(gravity);
    }

    public void setTitleSize(int size)
    {
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }


    /**
     * View ids used by initViews and the listener setters; being static, they are ready before any
     * constructor runs.
     */
    public static final int relativeLayoutTitleId = R.id.RelativeLayout_Title;
    public static final int leftContainerId = R.id.LinearLayout_Title_Left;
    public static final int leftIconId = R.id.ImageView_Title_Left;
    public static final int titleTextId = R.id.TextView_Title;
    public static final int subTitleTextId = R.id.TextView_Sub_Title;
    public static final int rightIconsContainerId = R.id.LinearLayout_Title_Icons_Right;
    public static final int rightFirstIconId = R.id.ImageView_Title_Right_First;
    public static final int rightSecondIconId = R.id.ImageView_Title_Right_Second;
    public static final int rightTextId = R.id.TextView_Right_Text;
    public static final int rightSecondTextId = R.id.TextView_Right_Second_Text;
    public static final int titleShadowId = R.id.TitleLayout_Shadow;
}
