/*
 * Shows the photo without editing: invalidate sizes the view to the bitmap's aspect within maxSize
 * and redraws, onDraw adds nothing, and touches fall through to the base class. save hands the
 * shown bitmap to CacheDirs.saveCompressedAsync and reports success when its callback gets a
 * non-null result.
 */
package com.u51.android.takephoto.widget.photoedit.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import com.blankj.utilcode.util.ScreenUtils
import com.u51.android.takephoto.callback.logger.PageId
import com.u51.android.takephoto.widget.photoedit.EditPhotoView
import app.photo.CacheDirs
import tracker.PageTracker

class PreviewMode(view: EditPhotoView, maxSize: EditPhotoView.Size) : BaseEditMode(view, maxSize) {

    // 屏幕宽度
    private val screenWidth = ScreenUtils.getScreenWidth()

    // 屏幕高度
    private val screenHeight = ScreenUtils.getScreenHeight()

    override val mode: EditPhotoMode
        get() = EditPhotoMode.PREVIEW

    /**
     * The bitmap is null when the view shows no BitmapDrawable; it is still passed on.
     */
    override fun save(savePath: String, callback: (Boolean) -> Unit) {
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap
        CacheDirs.saveCompressedAsync(bitmap, savePath) {
            callback(it != null)
        }
    }

    /**
     * Entering preview resizes the view to the current bitmap.
     */
    override fun trackPage() {
        PageTracker.track(PageId.PREVIEW)
        invalidate()
    }

    /**
     * Same fit as in CropMode: full width for a relatively wider bitmap, full height otherwise;
     * e.g. 2000x1000 in 1080x1920 gives 1080x540.
     */
    private fun fitViewToBitmap(bitmap: Bitmap) {
        val bitmapAspectRatio = bitmap.width.toFloat() / bitmap.height
        val maxViewAspectRatio = maxSize.width.toFloat() / maxSize.height

        val (newWidth, newHeight) = if (bitmapAspectRatio > maxViewAspectRatio) {
            val width = maxSize.width
            width to (width / bitmapAspectRatio).toInt()
        } else {
            val height = maxSize.height
            (height * bitmapAspectRatio).toInt() to height
        }

        view.layoutParams = view.layoutParams.apply {
            this.width = newWidth
            this.height = newHeight
        }
    }

    override fun invalidate() {
        (view.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
            fitViewToBitmap(bitmap)
            view.invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
    }

}
