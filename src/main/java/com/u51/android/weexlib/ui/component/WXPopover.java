/*
 * Floats a popover's content container over the Weex root view, placed beside a target view
 * instead of by Weex layout. initComponentHostView gets the root view from the engine registered
 * for this instance, then creates the container and a RefreshHandler. readyToRender may add a
 * tap-reporting mask, re-adds the container and, after the parent's layout, calls
 * refreshContainerViewLocation. That method resolves the target, computes the container's top-left
 * from the target's bounds relative to the root view, the position keyword and the offsets, and
 * applies it as margins. When scrollable, the handler repeats that refresh until
 * removeVirtualComponent or activity destruction stops it.
 */
package com.u51.android.weexlib.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXFrameLayout;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXUtils;

import app.tracking2.ViewClickTracker;

import app.weex.WeexEngine;
import app.weex.WeexEngineRegistry;

import logging.LogUtil2;

public class WXPopover extends WXVContainer<FrameLayout> {

    /**
     * The only message code RefreshHandler acts on; handleMessage ignores any other value.
     */
    private static final int MSG_WHAT_REFRESH_CONTAINER_VIEW_LOCATION = 110;

    /**
     * 在父容器的左上角显示
     */
    private static final String POSITION_TYPE_LEFT_TOP = "left_top";
    private static final String POSITION_TYPE_LEFT_TOP_HYPHEN = "left-top";
    /**
     * 在父容器的左下角显示
     */
    private static final String POSITION_TYPE_LEFT_BOTTOM = "left-bottom";
    /**
     * 在父容器的百分之五十处显示
     */
    private static final String POSITION_TYPE_CENTER = "center";

    /**
     * 在父容器的右下角显示
     */
    private static final String POSITION_TYPE_RIGHT_BOTTOM = "right-bottom";
    private static final String POSITION_TYPE_RIGHT = "right";
    /**
     * 在父容器的右上角显示
     */
    private static final String POSITION_TYPE_RIGHT_TOP = "right-top";
    private static final String POSITION_TYPE_TOP_RIGHT = "top-right";
    private static final String POSITION_TYPE_TOP_LEFT = "top-left";
    private static final String POSITION_TYPE_TOP = "top";
    private static final String POSITION_TYPE_BOTTOM_RIGHT = "bottom-right";
    private static final String POSITION_TYPE_BOTTOM = "bottom";
    private static final String POSITION_TYPE_BOTTOM_LEFT = "bottom-left";
    private static final String POSITION_TYPE_LEFT = "left";
    /**
     * Root view from the engine: the container and mask are added to it, and every placement
     * coordinate is measured from its top-left.
     */
    private View rootView;
    private WeexEngine u51WeexEngine;
    /**
     * Set by removeVirtualComponent and cleared in initComponentHostView; the refresh loop stops
     * as soon as it sees true.
     */
    private boolean isVirtualComponentRemoved = false;
    private boolean mask = false;        //是否显示蒙层
    private int maskColor = Integer.MIN_VALUE;
    /**
     * 弹窗显示的水平方向的偏移（px），向右偏移为正，向左偏移为负
     */
    private String offsetX = "0";
    /**
     * 弹窗显示的垂直方向的偏移（px），向下偏移为正，向上偏移为负
     */
    private String offsetY = "0";
    /**
     * 将某个元素作为定位对象，值为element id
     */
    private String target = "";
    private boolean scrollable = false;
    /**
     * Matched by exact, case-sensitive comparison; a value matching no keyword leaves mcX and mcY
     * at 0, so the container sits at the root's top-left plus the offsets.
     */
    private String position = POSITION_TYPE_TOP_RIGHT;

    private View maskView;
    /**
     * Last nonzero measured size of the container; a zero measurement, as before layout, keeps the
     * earlier value.
     */
    private int mContainerWidth = 0;
    private int mContainerHeight = 0;
    private WXFrameLayout mContainerView;
    private RefreshHandler refreshHandler;

    //弹窗定位所参照的view
    private View targetParentView;

    public WXPopover(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Called from the runnable posted in readyToRender and on each handler pass; returns at once
     * after removeVirtualComponent has nulled the container.
     */
    private void refreshContainerViewLocation() {

        if (mContainerView == null) {
            return;
        }

        // The target view is resolved once and kept for later refreshes, so changing target
        // afterwards does not move a popover that is already placed.
        if (targetParentView == null) {
            if (TextUtils.isEmpty(target)) {
                //没有指定target，则以父容器的左上角定位
                targetParentView = getParent().getRealView();
            } else if (target.equals("0")) {
                //指定为0，则以rootView的左上角定位
                targetParentView = rootView;
            } else {
                // findComponent returns the component for the element id; an unknown id skips
                // this refresh (a scrollable popover tries again on its next one).
                WXComponent wxComponent = findComponent(target);
                if (wxComponent == null) {
                    return;
                }
                targetParentView = wxComponent.getHostView();
            }
        }

        int[] lo = new int[2];
        targetParentView.getLocationOnScreen(lo);
        int[] lo2 = new int[2];
        rootView.getLocationOnScreen(lo2);
        // Target position relative to the root view: a target at screen x 140 under a root at
        // screen x 20 gives parentX 120.
        int parentX = lo[0] - lo2[0];
        int parentY = lo[1] - lo2[1];
        LogUtil2.log("WXPopover", "parentX: " + parentX + " | parentY: " + parentY);
        int pw = targetParentView.getMeasuredWidth();
        int ph = targetParentView.getMeasuredHeight();
        int screenWidth = rootView.getMeasuredWidth();
        int screenHeight = rootView.getMeasuredHeight();

        int parentRight = parentX + pw; //父view的右边x坐标

        int parentBottom = parentY + ph;    //父view的底部y坐标

        int const_x = parentX + pw / 2; //父view的水平中心点x坐标
        int const_y = parentY + ph / 2; //父view的垂直中心点y坐标

        int mContainerViewWidth = mContainerView.getMeasuredWidth();
        int mContainerViewHeight = mContainerView.getMeasuredHeight();

        if (mContainerViewWidth != 0 && mContainerWidth != mContainerViewWidth) {
            mContainerWidth = mContainerViewWidth;
        }
        if (mContainerViewHeight != 0 && mContainerHeight != mContainerViewHeight) {
            mContainerHeight = mContainerViewHeight;
        }

        int mcX = 0;    //弹窗的左边x坐标
        int mcY = 0;    //弹窗的顶部y坐标
        if (position.equals(POSITION_TYPE_LEFT_TOP) || position.equals(POSITION_TYPE_LEFT_TOP_HYPHEN)) {
            mcX = parentX - mContainerWidth;
            mcY = parentY;
        } else if (position.equals(POSITION_TYPE_LEFT_BOTTOM)) {
            mcX = parentX - mContainerWidth;
            mcY = parentBottom - mContainerHeight;
        } else if (position.equals(POSITION_TYPE_CENTER)) {
            mcX = const_x - mContainerWidth / 2;
            mcY = const_y - mContainerHeight / 2;
        } else if (position.equals(POSITION_TYPE_RIGHT_BOTTOM)) {
            // Like the other bottom-aligned cases, this subtracts the popover height from the
            // target's bottom; with parentBottom 600 and height 100 the top lands at 500.
            mcX = parentRight;
            mcY = parentBottom - mContainerHeight;
        } else if (position.equals(POSITION_TYPE_RIGHT)) {
            mcX = parentRight;
            mcY = const_y - mContainerHeight / 2;
        } else if (position.equals(POSITION_TYPE_RIGHT_TOP)) {
            mcX = parentRight;
            mcY = parentY;
        } else if (position.equals(POSITION_TYPE_TOP_RIGHT)) {
            // With the default top-right, a target at x 100, width 200, y 300 and a 120x50
            // container give mcX 300 - 120 = 180 and mcY 300 - 50 = 250: above the target, right
            // edges aligned.
            mcX = parentRight - mContainerWidth;
            mcY = parentY - mContainerHeight;
        } else if (position.equals(POSITION_TYPE_TOP_LEFT)) {
            mcX = parentX;
            mcY = parentY - mContainerHeight;
        } else if (position.equals(POSITION_TYPE_TOP)) {
            mcX = const_x - mContainerWidth / 2;
            mcY = parentY - mContainerHeight;
        } else if (position.equals(POSITION_TYPE_BOTTOM_RIGHT)) {
            mcX = parentRight - mContainerWidth;
            mcY = parentBottom;
        } else if (position.equals(POSITION_TYPE_BOTTOM)) {
            mcX = const_x - mContainerWidth / 2;
            mcY = parentBottom;
        } else if (position.equals(POSITION_TYPE_BOTTOM_LEFT)) {
            mcX = parentX;
            mcY = parentBottom;
        } else if (position.equals(POSITION_TYPE_LEFT)) {
            mcX = parentX - mContainerWidth;
            mcY = const_y - mContainerHeight / 2;
        }

        // Offsets are strings parsed here on every refresh; "10px" gives 10 and "1.5" gives 1, and
        // an unreadable one (NaN) gives 0.
        mcX += (int) WXUtils.getFloat(offsetX);
        mcY += (int) WXUtils.getFloat(offsetY);

        // Margins carry the computed top-left; the first refresh adds the container if it has no
        // parent, later ones only replace its params.
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.setMargins(mcX, mcY, 0, 0);

        if (mContainerView.getParent() == null) {
            ((ViewGroup) rootView).addView(mContainerView, layoutParams);
        } else {
            mContainerView.setLayoutParams(layoutParams);
        }

        // getHostView() returns this same container, built in initComponentHostView, so the check
        // below can hide it again straight away.
        mContainerView.setVisibility(View.VISIBLE);

        // The host is hidden when the target's top-left is outside the root view; a target at
        // exactly x or y 0 counts as inside.
        if (parentY >= 0 && parentY < screenHeight && parentX >= 0 && parentX < screenWidth) {
            getHostView().setVisibility(View.VISIBLE);
        } else {
            getHostView().setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Drives the scrollable loop: each handled message refreshes once and at once queues another,
     * so the location is recomputed on every pass of the looper until messages are removed or the
     * removed flag is set.
     */
    public static class RefreshHandler extends Handler {

        public WXPopover popover;

        public RefreshHandler(WXPopover popover) {
            this.popover = popover;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_REFRESH_CONTAINER_VIEW_LOCATION:
                    if (popover != null) {
                        if (popover.isVirtualComponentRemoved) {
                            return;
                        }
                        popover.refreshContainerViewLocation();
                        sendEmptyMessage(MSG_WHAT_REFRESH_CONTAINER_VIEW_LOCATION);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isVirtualComponent() {
        return true;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (refreshHandler != null) {
            // Only pending refreshes are dropped here; the container and mask stay attached to the
            // root view.
            refreshHandler.removeMessages(MSG_WHAT_REFRESH_CONTAINER_VIEW_LOCATION);
        }
    }

    @Override
    public void readyToRender() {
        super.readyToRender();
        // Returns early after removeVirtualComponent, which nulls the container.
        if (mContainerView == null) {
            return;
        }

        // The mask is created at most once, fills the root view and turns a tap on it into a tap
        // event on this component.
        if (mask && maskView == null) {
            maskView = new View(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            maskView.setLayoutParams(layoutParams);
            maskView.setBackgroundColor(maskColor);
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fireEvent("tap");
                    ViewClickTracker.getInstance().onViewClick(view);

                }
            });

            ((ViewGroup) rootView).addView(maskView);
        }

        // Hidden until the first refresh places it; removing and re-adding also makes it the
        // root's last child, so it is drawn above the mask.
        mContainerView.setVisibility(View.INVISIBLE);

        //如果之前已经添加过弹窗容器，删除并重新添加
        ((ViewGroup) rootView).removeView(mContainerView);
        ((ViewGroup) rootView).addView(mContainerView);
        View reveView = getParent().getRealView();
        // Posting to the parent's view waits for its pending layout, so measured sizes are ready;
        // the repeating refresh starts only when scrollable is true.
        reveView.post(new Runnable() {
            @Override
            public void run() {
                refreshContainerViewLocation();
                if (scrollable && refreshHandler != null) {
                    refreshHandler.sendEmptyMessage(MSG_WHAT_REFRESH_CONTAINER_VIEW_LOCATION);
                }
            }
        });
    }

    @Override
    public void removeVirtualComponent() {

        // The flag also catches a message queued after this point, for example by the
        // readyToRender runnable if it runs after removal.
        isVirtualComponentRemoved = true;
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_WHAT_REFRESH_CONTAINER_VIEW_LOCATION);
        }

        ((ViewGroup) rootView).removeView(mContainerView);
        if (maskView != null) {
            ((ViewGroup) rootView).removeView(maskView);
        }
        // With the container null, later refreshes and readyToRender return early.
        mContainerView = null;
        maskView = null;
    }

    /**
     * Left empty so Weex layout never sizes or places the container; refreshContainerViewLocation
     * positions it instead.
     */
    @Override
    public void setHostLayoutParams(FrameLayout container, int width, int height, int left, int right, int top, int bottom) {
        //empty method
    }

    /**
     * 设置弹窗是否显示蒙层,默认为false
     */
    @WXComponentProp(name = "mask")
    public void setMark(boolean mask) {
        this.mask = mask;
    }

    /**
     * 设置蒙层的颜色
     */
    @WXComponentProp(name = "maskColor")
    public void setMarkColor(String markColor) {
        // Converted to a color int once here; the int is applied only when the mask view is
        // created.
        this.maskColor = WXResourceUtils.getColor(markColor);
    }

    /**
     * 设置弹窗显示的水平方向的偏移（px），向右偏移为正，向左偏移为负
     */
    @WXComponentProp(name = "offsetX")
    public void setOffsetX(String offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * 设置弹窗显示的垂直方向的偏移（px），向下偏移为正，向上偏移为负
     */
    @WXComponentProp(name = "offsetY")
    public void setOffsetY(String offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * 设置弹窗的弹出位置
     */
    @WXComponentProp(name = "position")
    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public boolean setProperty(String key, Object param) {
        // Position is routed here and converted with toString, so a non-string value is stored as
        // its text; every other key goes to the superclass.
        if (key.equals("position")) {
            setPosition(param.toString());
            return true;
        }
        return super.setProperty(key, param);
    }

    /**
     * 是否在滚动时动态调整弹窗位置
     */
    @WXComponentProp(name = "scrollable")
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * 将某个元素作为定位对象，值为element id
     */
    @WXComponentProp(name = "target")
    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public FrameLayout initComponentHostView(@NonNull Context context) {
        if (u51WeexEngine == null) {
            // The engine is looked up by this instance's id only the first time; rootView is read
            // from it on every host view creation.
            u51WeexEngine = WeexEngineRegistry.getInstance().getEngine(getInstanceId());
        }
        rootView = u51WeexEngine.getRootViewInstance();
        isVirtualComponentRemoved = false;

        // Each host view creation makes a fresh handler and container and clears the removed flag,
        // so a recreated popover refreshes again.
        refreshHandler = new RefreshHandler(this);

        mContainerView = new WXFrameLayout(context);
        return mContainerView;
    }
}
