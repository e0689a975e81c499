package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Cuts a region out of one source bitmap; the region is clamped to the bitmap.
 */
class BitmapCropper private constructor(private val source: Bitmap) {

    fun crop(rect: Rect): Bitmap? {
        val r = Rect(rect)
        if (!r.intersect(0, 0, source.width, source.height) || r.isEmpty) {
            return null
        }
        return Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height())
    }

    companion object {
        @JvmStatic
        fun create(context: Context, bitmap: Bitmap): BitmapCropper = BitmapCropper(bitmap)
    }
}
