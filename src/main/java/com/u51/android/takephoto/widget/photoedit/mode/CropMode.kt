/*
 * Lets the user frame part of the shown photo, move or resize that frame by touch, turn the photo
 * by quarter turns, and cut it out. invalidate sizes the view to the bitmap's aspect, builds a
 * BitmapCropper, and after the next layout puts the frame at 80% of the view. Touches then edit
 * cropRect in view pixels, clamped to bounds, and onDraw dims everything outside it. save maps
 * cropRect onto the bitmap's own pixels and shows the cut result. The frame exists only after a
 * layout pass, so onDraw draws nothing before then.
 */
package com.u51.android.takephoto.widget.photoedit.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.SizeUtils
import com.u51.android.takephoto.callback.logger.PageId
import com.u51.android.takephoto.constant.PointType
import com.u51.android.takephoto.widget.photoedit.EditPhotoView
import image.BitmapCropper
import app.photo.CacheDirs
import tracker.PageTracker

class CropMode(view: EditPhotoView, maxSize: EditPhotoView.Size) : BaseEditMode(view, maxSize) {

    // 裁剪区宽度
    private var cropWidth: Int = 0

    // 裁剪区高度
    private var cropHeight: Int = 0

    // 当前操作的点的类型
    private var pointType: PointType? = null

    // 是否拖动四个角点
    private var dragging: Boolean = false

    // 旋转角度
    private var rotation: Int = 0

    /**
     * Built from the bitmap shown at the last invalidate; getCroppedBitmap returns null while it
     * is unset.
     */
    private var cropper: BitmapCropper? = null

    /**
     * Position of the previous touch event; each move uses the step from here, not from the down
     * point, so it is updated after every move.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    // 裁剪控件区域
    private val bounds = RectF()

    // 裁剪区域
    private val cropRect = RectF()

    // 四个角点的矩形区域
    private val handles = mutableMapOf<PointType, RectF>()

    // 四个角点的大小（24dp）
    private val handleSize = SizeUtils.dp2px(24f)

    // 旋转步长（默认90°）
    private val rotateStep = 90

    // 遮罩层画笔
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#b3000000")
    }

    // 裁剪区边框和角点画笔
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = SizeUtils.dp2px(4f).toFloat()
    }

    // 裁剪区路径（取反取交集组成遮罩效果）
    private var clipPath = Path()

    // 角点路径
    private val linePath = Path()

    override val mode: EditPhotoMode
        get() = EditPhotoMode.CROP

    /**
     * Replaces the shown image with the cut-out and reports true only when a bitmap came back; on
     * null the view and rotation stay as they were.
     */
    override fun save(savePath: String, callback: (Boolean) -> Unit) {
        val bitmap = getCroppedBitmap()
        bitmap?.let {
            view.setImageBitmap(it)
            // The crop already holds the turn, so leaving crop mode must not undo it.
            rotation = 0
        }
        callback(bitmap != null)
    }

    override fun trackPage() {
        PageTracker.track(PageId.CROP)
        // Entering the mode rebuilds the cropper and frame for whatever bitmap is shown now.
        invalidate()
    }

    /**
     * Does nothing unless the view shows a BitmapDrawable with a bitmap; otherwise it sizes the
     * view, makes a fresh cropper and queues the frame reset, in that order, because the frame is
     * measured from the resized view.
     */
    override fun invalidate() {
        (view.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
            cropper = BitmapCropper.create(view.context, bitmap)
            fitViewToBitmap(bitmap)
            setupInitialLayout()
        }
    }

    /**
     * 获取裁剪后的图片
     *
     * @return 裁剪后的图片
     */
    private fun getCroppedBitmap(): Bitmap? {
        // Scales the frame from view pixels to the drawable's own size per axis, since bounds
        // starts at 0 and spans the whole view; e.g. bounds width 800, frame left 80 and intrinsic
        // width 2000 give left 200. Fractions are cut off by toInt.
        view.drawable ?: return null

        val left = (cropRect.left / bounds.width()) * view.drawable.intrinsicWidth
        val top = (cropRect.top / bounds.height()) * view.drawable.intrinsicHeight
        val width = (cropRect.width() / bounds.width()) * view.drawable.intrinsicWidth
        val height = (cropRect.height() / bounds.height()) * view.drawable.intrinsicHeight

        val crop =
                Rect(left.toInt(), top.toInt(), (left + width).toInt(), (top + height).toInt())

        // The cropper holds the bitmap as shown (turned by rotateClockwise), so the crop
        // rectangle maps onto it directly.
        cropper?.let { cropper ->
            cropper.crop(crop)?.let { cropped ->
                return cropped
            }
        }
        // Also reached when no cropper exists yet or crop returned null.
        return null
    }

    /**
     * Each corner gets an L of two strokes meeting at the handle's center and running toward the
     * frame's inside; LEFT_TOP goes from its right edge to the center and down to its bottom edge.
     * linePath is reset and reused per corner.
     */
    private fun drawHandles(canvas: Canvas) {
        handles.forEach { (type, value) ->
            when (type) {
                PointType.LEFT_TOP -> {
                    linePath.reset()
                    linePath.moveTo(value.right, value.centerY())
                    linePath.lineTo(value.centerX(), value.centerY())
                    linePath.lineTo(value.centerX(), value.bottom)
                }

                PointType.RIGHT_TOP -> {
                    linePath.reset()
                    linePath.moveTo(value.left, value.centerY())
                    linePath.lineTo(value.centerX(), value.centerY())
                    linePath.lineTo(value.centerX(), value.bottom)
                }

                PointType.RIGHT_BOTTOM -> {
                    linePath.reset()
                    linePath.moveTo(value.left, value.centerY())
                    linePath.lineTo(value.centerX(), value.centerY())
                    linePath.lineTo(value.centerX(), value.top)
                }

                PointType.LEFT_BOTTOM -> {
                    linePath.reset()
                    linePath.moveTo(value.centerX(), value.top)
                    linePath.lineTo(value.centerX(), value.centerY())
                    linePath.lineTo(value.right, value.centerY())
                }

                else -> {}
            }
            canvas.drawPath(linePath, strokePaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // cropRect stays empty until the first layout pass sets it, so nothing is drawn before
        // then.
        if (cropRect.isEmpty || view.drawable == null) return

        // 使用Region.Op.DIFFERENCE取反
        canvas.save()
        // Clipping to the outside of the frame lets one drawRect over bounds dim everything around
        // it; restore lifts the clip so the handles draw on top unclipped.
        clipPath.reset()
        clipPath.addRect(cropRect, Path.Direction.CW)
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE)
        canvas.drawRect(bounds, maskPaint)
        canvas.restore()

        // 绘制四个角点
        drawHandles(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.action) {
            // A corner hit is tested first, so touches on a corner resize rather than move;
            // hitTestHandle also records which corner in pointType.
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y

                dragging = hitTestHandle(lastX, lastY)
                if (dragging) {
                    return true
                }

                // 在裁剪区内：准备移动
                if (cropRect.contains(lastX, lastY)) {
                    return true // 继续处理ACTION_MOVE
                }

                // Touches outside both the frame and the handles fall back to the base result,
                // false.
                return super.onTouchEvent(event)
            }

            // Deltas are per event; dragging picks resize, otherwise the whole frame moves within
            // bounds.
            MotionEvent.ACTION_MOVE -> {
                val deltaX: Float = event.x - lastX
                val deltaY: Float = event.y - lastY

                if (dragging) {
                    resizeCropRect(bounds, deltaX, deltaY)
                } else {
                    moveCropRect(cropRect, bounds, deltaX, deltaY)
                }

                lastX = event.x
                lastY = event.y

                view.invalidate()
                true
            }

            MotionEvent.ACTION_UP -> {
                // dragging is left as is; the next ACTION_DOWN sets it again.
                pointType = null
                super.onTouchEvent(event)
            }

            else -> super.onTouchEvent(event)
        }
    }

    /**
     * 布局初始状态（显示区域80%）
     */
    private fun setupInitialLayout() {
        // Measured size is read only after the layout that follows the new layoutParams, and the
        // listener removes itself so it runs once per call. E.g. a 1000x800 view gives an 800x640
        // frame at left 100, top 80.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val width: Int = view.measuredWidth
                val height: Int = view.measuredHeight

                cropWidth = (width * 0.8).toInt()
                cropHeight = (height * 0.8).toInt()

                val left = (width - cropWidth) / 2f
                val top = ((height - cropHeight) / 2f)

                cropRect.set(left, top, left + cropWidth, top + cropHeight)
                // bounds covers the whole view in its own coordinates, which both clamping methods
                // and getCroppedBitmap rely on.
                bounds.set(0f, 0f, width.toFloat(), height.toFloat())
                updateHandles()

                view.requestLayout()
            }
        })
    }

    /**
     * If several handles hold the point, the first inserted wins: LEFT_TOP, then RIGHT_TOP,
     * RIGHT_BOTTOM, LEFT_BOTTOM.
     */
    private fun hitTestHandle(x: Float, y: Float): Boolean {
        handles.forEach {
            if (it.value.contains(x, y)) {
                pointType = it.key
                return true
            }
        }
        return false
    }

    /**
     * 移动裁剪区域，同时限制不超出边界
     *
     * @param cropRect 裁剪区域
     * @param bounds 控件布局区域
     * @param deltaX x轴移动距离（负值：向左移动；正值：向右移动）
     * @param deltaY y轴移动距离（负值：向上移动；正值：向下移动）
     */
    private fun moveCropRect(cropRect: RectF, bounds: RectF, deltaX: Float, deltaY: Float) {
        // 限制移动不超出边界
        var dx = deltaX
        var dy = deltaY

        // A step that would cross an edge is cut to the distance left to it, so the frame stops
        // flush without changing size; e.g. left 10, bounds.left 0 and deltaX -30 give dx -10.
        // Left is checked before right, top before bottom.
        if (cropRect.left + deltaX < bounds.left) {
            dx = bounds.left - cropRect.left
        } else if (cropRect.right + deltaX > bounds.right) {
            dx = bounds.right - cropRect.right
        }

        if (cropRect.top + deltaY < bounds.top) {
            dy = bounds.top - cropRect.top
        } else if (cropRect.bottom + deltaY > bounds.bottom) {
            dy = bounds.bottom - cropRect.bottom
        }

        cropRect.offset(dx, dy)

        updateHandles()
    }

    /**
     * 旋转应用到图片
     */
    fun applyRotation() {
        // Turns the shown bitmap by the opposite of the stored angle; e.g. after two clockwise
        // turns rotation is 180 and the bitmap turns -180. At 0 nothing happens, and rotation
        // itself is not changed here.
        if (rotation != 0) {
            (view.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                val matrix = Matrix()
                matrix.postRotate(-rotation.toFloat())
                val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                view.setImageBitmap(rotatedBitmap)
            }
        }
    }

    private fun fitViewToBitmap(bitmap: Bitmap) {
        // Keeps the bitmap's aspect inside maxSize: a relatively wider bitmap takes the full
        // width, a taller one the full height. E.g. 4000x3000 (1.33) in 1080x1200 (0.9) gives
        // 1080x810; 3000x4000 (0.75) gives 900x1200.
        val bitmapAspectRatio = bitmap.width.toFloat() / bitmap.height
        val maxViewAspectRatio = maxSize.width.toFloat() / maxSize.height

        val (newWidth, newHeight) = if (bitmapAspectRatio > maxViewAspectRatio) {
            val width = maxSize.width
            width to (width / bitmapAspectRatio).toInt()
        } else {
            val height = maxSize.height
            (height * bitmapAspectRatio).toInt() to height
        }

        // Setting layoutParams requests a layout, which setupInitialLayout waits for before
        // measuring.
        view.layoutParams = view.layoutParams.apply {
            this.width = newWidth
            this.height = newHeight
        }
    }

    /**
     * 按顺时针旋转
     */
    fun rotateClockwise() {
        (view.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
            rotation = (rotation + rotateStep) % 360
            // rotation counts quarter turns modulo 360, so 270 plus 90 returns to 0. The turned
            // bitmap replaces the shown one before invalidate, which then rebuilds the cropper
            // from it and resets the frame to 80%.
            CacheDirs.rotateBitmap(bitmap, rotateStep).let {
                view.setImageBitmap(it)
            }
            // Cropper, view size and frame follow the turned bitmap.
            invalidate()
        }
    }

    /**
     * 调整裁剪区
     *
     * @param bounds 裁剪控件区域
     * @param deltaX x轴移动距离
     * @param deltaY y轴移动距离
     */
    private fun resizeCropRect(bounds: RectF, deltaX: Float, deltaY: Float) {
        // The grabbed corner's limitMove changes cropRect first; each edge is then clamped into
        // bounds on its own, so an edge pushed past the view stops at it. With pointType null only
        // the clamping runs.
        pointType?.limitMove(cropRect, deltaX, deltaY)

        if (cropRect.left < bounds.left) {
            cropRect.left = bounds.left
        }

        if (cropRect.top < bounds.top) {
            cropRect.top = bounds.top
        }

        if (cropRect.right > bounds.right) {
            cropRect.right = bounds.right
        }

        if (cropRect.bottom > bounds.bottom) {
            cropRect.bottom = bounds.bottom
        }

        updateHandles()
    }

    private fun updateHandles() {
        // Each corner's RectF is updated in place when present and inserted on first use, so the
        // map holds these four keys in this insertion order, which hitTestHandle depends on.
        handles[PointType.LEFT_TOP]?.set(PointType.LEFT_TOP.getRectF(cropRect, handleSize))
                ?: run {
                    handles[PointType.LEFT_TOP] = PointType.LEFT_TOP.getRectF(cropRect, handleSize)
                }

        handles[PointType.RIGHT_TOP]?.set(PointType.RIGHT_TOP.getRectF(cropRect, handleSize))
                ?: run {
                    handles[PointType.RIGHT_TOP] = PointType.RIGHT_TOP.getRectF(cropRect, handleSize)
                }

        handles[PointType.RIGHT_BOTTOM]?.set(PointType.RIGHT_BOTTOM.getRectF(cropRect, handleSize))
                ?: run {
                    handles[PointType.RIGHT_BOTTOM] =
                            PointType.RIGHT_BOTTOM.getRectF(cropRect, handleSize)
                }

        handles[PointType.LEFT_BOTTOM]?.set(PointType.LEFT_BOTTOM.getRectF(cropRect, handleSize))
                ?: run {
                    handles[PointType.LEFT_BOTTOM] =
                            PointType.LEFT_BOTTOM.getRectF(cropRect, handleSize)
                }
    }

}
