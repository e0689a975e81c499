package com.u51.android.takephoto.widget.photoedit.mode

import android.graphics.Canvas
import android.view.MotionEvent

/**
 * One editing behaviour of EditPhotoView; each mode handles layout, drawing, touch and saving for
 * the same view.
 */
interface EditMode {

    val mode: EditPhotoMode

    /**
     * 预览、裁剪控件布局完成
     *
     * @param left 控件左边
     * @param top 控件顶边
     * @param right 控件右边
     * @param bottom 控件底边
     */
    fun onLayout(left: Int, top: Int, right: Int, bottom: Int)

    /**
     * 预览、裁剪控件更新完成
     */
    fun invalidate()

    /**
     * 相片预览、裁剪控件绘制回调
     *
     * @param canvas 画布
     */
    fun onDraw(canvas: Canvas)

    /**
     * 预览、裁剪控件触摸事件回调
     *
     * @param event 事件
     */
    fun onTouchEvent(event: MotionEvent?): Boolean

    /**
     * 保存图片
     *
     * @param savePath 保存路径
     * @param callback 结果回调（如果保存成功，则返回 true）
     */
    fun save(savePath: String, callback: (Boolean) -> Unit)

    /**
     * 埋点记录
     */
    fun trackPage()

}
