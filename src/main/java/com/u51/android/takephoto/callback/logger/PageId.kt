/*
 * Names the two photo screens, preview and crop, as noted beside each constant.
 */
package com.u51.android.takephoto.callback.logger

enum class PageId {

    PREVIEW, // 预览界面
    CROP, // 裁剪界面

}
