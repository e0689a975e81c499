package com.u51.android.takephoto

/**
 * Which photo sources are offered to the user.
 */
enum class SelectType{
    CAMERA, // 拍照
    ALBUM, // 相册选择
    CAMERA_ALBUM // 拍照和相册选择
}
