package com.u51.android.takephoto.constant

/**
 * The step being done by the photo flow.
 */
enum class WorkType{
    CAMERA, // 拍照
    ALBUM, // 相册选取
    CROP, // 裁剪
    COMPRESS // 压缩
}
