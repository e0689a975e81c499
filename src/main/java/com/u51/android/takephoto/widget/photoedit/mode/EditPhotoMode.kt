/*
 * Names the two edit modes; calling a constant, as in EditPhotoMode.CROP(view, size), builds a new
 * mode object of that kind.
 */
package com.u51.android.takephoto.widget.photoedit.mode

import com.u51.android.takephoto.widget.photoedit.EditPhotoView

enum class EditPhotoMode {

    /**
     * 预览
     */
    PREVIEW {
        override fun invoke(view: EditPhotoView, maxSize: EditPhotoView.Size): EditMode {
            return PreviewMode(view, maxSize)
        }
    },

    /**
     * 裁剪
     */
    CROP {
        override fun invoke(view: EditPhotoView, maxSize: EditPhotoView.Size): EditMode {
            return CropMode(view, maxSize)
        }
    },

    ;

    /**
     * Without a size argument, maxSize is 0x0.
     */
    abstract operator fun invoke(view: EditPhotoView, maxSize: EditPhotoView.Size = EditPhotoView.Size(0, 0)): EditMode

}
