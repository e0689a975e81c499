package com.u51.android.security.net

import com.google.gson.annotations.SerializedName

/**
 * 密钥文件信息
 */
data class DynamicInfo(
        @SerializedName("onlinePath")
        val urlOnline: String?,
        @SerializedName("onlineMD")
        val md5Online: String?,
        @SerializedName("internalPath")
        val urlInternal: String?,
        @SerializedName("internalMD")
        val md5Internal: String?
)
