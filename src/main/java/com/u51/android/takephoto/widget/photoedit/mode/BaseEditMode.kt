/*
 * Gives edit modes a shared view and size limit; onLayout does nothing and touches report
 * unhandled (false) unless a mode overrides them.
 */
package com.u51.android.takephoto.widget.photoedit.mode

import android.view.MotionEvent
import com.u51.android.takephoto.widget.photoedit.EditPhotoView

abstract class BaseEditMode(protected val view: EditPhotoView, protected val maxSize: EditPhotoView.Size) : EditMode {

    override fun onLayout(left: Int, top: Int, right: Int, bottom: Int) {
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

}
