package com.u51.android.takephoto.callback.logger

/**
 * Identifies the button that was clicked in logger events, with its page as the name prefix.
 */
enum class ViewId {

    PREVIEW_ENTER_CROP, // 预览界面下, 进入裁剪

    PREVIEW_COMPLETE, // 预览界面下, 完成

    CROP_CANCEL, // 裁剪界面下, 取消

    CROP_ROTATE, // 裁剪界面下, 旋转

    CROP_COMPLETE // 裁剪界面下, 完成

}
