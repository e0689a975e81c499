/*
 * An ImageView that hands its layout, drawing, touch handling and saving to one current EditMode,
 * which setMode builds from an EditPhotoMode. Until setMode runs, the view acts as a plain
 * ImageView and savePhoto reports false. The mode's size is read from the parent's width and
 * height when setMode is called. A call made before the parent is laid out therefore passes zeros.
 */
package com.u51.android.takephoto.widget.photoedit

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.u51.android.takephoto.widget.photoedit.mode.CropMode
import com.u51.android.takephoto.widget.photoedit.mode.EditMode
import com.u51.android.takephoto.widget.photoedit.mode.EditPhotoMode

/**
 * The photo of the preview/crop screen. Layout, drawing, touches and saving go to the current
 * [EditMode].
 */
class EditPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    class Size(val width: Int, val height: Int)

    private var editMode: EditMode? = null

    /**
     * Switches to a fresh mode sized to the parent, and logs its page.
     */
    fun setMode(mode: EditPhotoMode, animated: Boolean = false) {
        val parent = parent as? View
        // With no View parent, the view's own size is used. A 1080x1920 parent gives Size(1080,
        // 1920) whatever size this view has.
        val newMode = mode(this, Size(parent?.width ?: width, parent?.height ?: height))
        editMode = newMode
        newMode.trackPage()
        // The fade starts from fully transparent, so an animated switch briefly hides the image as
        // well.
        if (animated) {
            alpha = 0f
            animate().alpha(1f).start()
        }
    }

    /**
     * Null when no mode is set or the current mode is not a crop mode.
     */
    fun getCropMode(): CropMode? = editMode as? CropMode

    fun savePhoto(path: String, callback: (Boolean) -> Unit) {
        val mode = editMode
        // With no mode set, the callback gets false at once.
        if (mode == null) callback(false) else mode.save(path, callback)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The mode gets the view's bounds after the ImageView has laid itself out.
        editMode?.onLayout(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The mode draws over the image that super has already drawn.
        editMode?.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A mode that returns true consumes the event. With no mode, or a false answer,
        // ImageView's own handling runs.
        return editMode?.onTouchEvent(event) == true || super.onTouchEvent(event)
    }
}
