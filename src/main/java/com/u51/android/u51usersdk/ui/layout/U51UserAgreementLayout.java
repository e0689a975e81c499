/*
 * Builds a wrapping row of clickable agreement links on a FlexboxLayout. Each constructor first
 * reads flex and append attributes, which may add a grey leading label, and then adds one blue
 * link per agreement taken from FeatureFlags or, when that list is empty, from string resources. A
 * tapped link opens its URL through ShareRouter when hosted in an Activity, reports its position
 * to the item listener and is recorded by the click tracker.
 */
package com.u51.android.u51usersdk.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.u51.android.u51usersdk.R;

import java.util.List;

import user.sdk.FeatureFlags;
import app.user.AgreementItem;
import app.share2.ShareRouter;
import app.tracking2.ViewClickTracker;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.CollectionUtils;

/**
 * @description: 用户协议布局类
 */
public class U51UserAgreementLayout extends FlexboxLayout {
    /**
     * Read at click time, so it can be set after the links exist; while null, taps only open the
     * URL and track.
     */
    public AdapterView.OnItemClickListener onItemClickListener;

    public U51UserAgreementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes go first so the optional append label sits before every agreement link.
        initAttributes(context, attrs, 0);
        initAgreements();
    }

    public U51UserAgreementLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initAgreements();
    }

    public final void initAgreements() {
        final List<AgreementItem> agreements = FeatureFlags.getAgreements();
        // Fallback uses two built-in entries; the risk agreement is added only when its title
        // resource is non-empty.
        if (CollectionUtils.isEmpty(agreements)) {
            Context context= this.getContext();
            String RPAgreementText = context.getString(R.string.u51_user_register_rp_agreement);
            String RPAgreementUrl = context.getString(R.string.u51_user_register_rp_agreement_h5);
            String RPRiskAgreementText = context.getString(R.string.u51_user_register_rp_risk_agreement);
            String RPRiskUrlText =  context.getString(R.string.u51_user_register_rp_risk_agreement_h5);
            agreements.add(new AgreementItem(RPAgreementText, RPAgreementUrl));
            if (!TextUtils.isEmpty(RPRiskAgreementText)) {
                agreements.add(new AgreementItem(RPRiskAgreementText, RPRiskUrlText));
            }
        }

        for (int i = 0, size = agreements.size(); i < size; i++) {
            // Position among agreement links only: with an append label present, the second link
            // reports index 1 although it is child 2.
            final int index = i;
            final AgreementItem item = agreements.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            // Padding is in raw pixels, while the text size below is in dp.
            tv.setPadding(0, 4, 8, 4);
            tv.setTextColor(0xFF278FFF);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ShareRouter needs an Activity; in any other context the URL is not opened,
                    // but the listener and tracker still run.
                    if (v.getContext() instanceof Activity) {
                        ShareRouter.shareLink((Activity) v.getContext(), item.getUrl(), "");
                    }
                    if (onItemClickListener != null) {
                        // No AdapterView exists here, so the parent is null and the id is the
                        // view's own id.
                        onItemClickListener.onItemClick(null, v, index, v.getId());
                    }
                    ViewClickTracker.getInstance().onViewClick(v);
                }
            });
            addView(tv);
            // Layout params exist only after addView, so wrap-before must be set afterwards; true
            // starts the link on a new line.
            ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            if (layoutParams instanceof LayoutParams) {
                LayoutParams flexboxLayoutParams = (LayoutParams) layoutParams;
                flexboxLayoutParams.setWrapBefore(item.isWrapBefore());
            }
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlexboxLayout, defStyle, 0);
        // Unset attributes default to wrapping (1) and start-aligned content (0).
        int flexWrap = typedArray.getInt(R.styleable.FlexboxLayout_flexWrap, 1);
        int justifyContent = typedArray.getInt(R.styleable.FlexboxLayout_justifyContent, 0);
        typedArray.recycle();
        setFlexWrap(flexWrap);
        setJustifyContent(justifyContent);
        // Replaces any XML padding, leaving only a 20dp bottom padding converted to pixels.
        setPadding(0, 0, 0, SizeUtils.dp2px(20));

        TypedArray u51TypedArray = context.obtainStyledAttributes(attrs, R.styleable.U51UserAgreementLayout);
        String append = u51TypedArray.getString(R.styleable.U51UserAgreementLayout_u51_user_append);
        u51TypedArray.recycle();
        setAppend(append);
    }

    /**
     * Null or empty text adds nothing; each call appends another label after the current children,
     * so later calls place it after the links.
     */
    public void setAppend(String append) {
        if (TextUtils.isEmpty(append)) {
            return;
        }
        TextView tv = new TextView(getContext());
        tv.setText(append);
        tv.setPadding(0, 4, 8, 4);
        tv.setTextColor(0xFF666666);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        addView(tv);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
