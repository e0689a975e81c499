/*
 * Shows a dismissible strip of rotating tip texts beside an image, inflating its layout as a
 * 28dp-high child and delegating the text, index and tip list to a U51TopBarTextSwitcher. The
 * close button stops switching and hides the bar, and item clicks report the switcher's current
 * index.
 */
package com.u51.android.uikit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.u51.android.uikit.R;

import com.blankj.utilcode.util.SizeUtils;

import app.tracking2.ViewClickTracker;

import java.util.List;

public class U51TopBar extends FrameLayout {
	
	public ImageView tipImage;
	public U51TopBarTextSwitcher textSwitcher;
	
	public U51TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);		
		// Inflated without a parent, then added below with full width and a fixed 28dp height.
		View root = inflate(context, R.layout.u51_ui_top_bar, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				SizeUtils.dp2px(28));
		addView(root, lp);
		bindViews(root);

		// The rounded default background applies only when the XML attributes set none.
		if( getBackground() == null ) {
			//noinspection deprecation
			setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.u51_ui_bg_top_bar_round));
		}

	}
	
	/**
	 * 初始化控件
	 */
	public final void bindViews(View root) {
		tipImage = root.findViewById(R.id.image);
		textSwitcher = root.findViewById(R.id.text_switcher);
		View closeBtn = root.findViewById(R.id.cancel);
		closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switching stops and the bar hides only when the switcher was found; the click is
				// tracked either way.
				if (textSwitcher != null) {
					textSwitcher.disableSwitching();
					setVisibility(View.GONE);
				}
				ViewClickTracker.getInstance().onViewClick(v);
			}
		});
	}
	
	public int getIndex() {
		return textSwitcher.getIndex();
	}
	
	public void setOnTopBarItemClickListener(final ItemClickListener clickListener) {
		textSwitcher.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // The index is read at click time, so it names the tip shown when tapped.
                clickListener.onItemClick(v, textSwitcher.getIndex());
			}
		});
	}
	
	public void setTextColor(int color) {
		textSwitcher.setTextColor(color);
	}
	
	public void setTextSize(int size) {
		textSwitcher.setTextSize(size);
	}
	
	public void setTipImageBitmap(Bitmap bitmap) {
		tipImage.setImageBitmap(bitmap);
	}
	
	public void setTipList(List<? extends TipItem> tipItemList) {
		textSwitcher.setTipList(tipItemList);
	}
	
	public void setTipImageBitmap(int resId) {
		tipImage.setImageResource(resId);
	}
	
	/**
	 * Tips passed to setTipList supply their text through getContent.
	 */
	public interface TipItem {
		String getContent();
	}
	
	public interface ItemClickListener {
		void onItemClick(View v, int index);
	}
}
