/*
 * Serializable holder for an optional button text; the setter returns this so calls can chain, and
 * the getter returns null until it is set.
 */
package com.u51.android.takephoto.config

import java.io.Serializable

class PreviewUIConfig: Serializable {

    private var mPreviewCompleteBtnText: String? = null

    fun getPreviewCompleteBtnText(): String? {
        return mPreviewCompleteBtnText
    }

    fun setPreviewCompleteBtnText(text: String) : PreviewUIConfig {
        this.mPreviewCompleteBtnText = text
        return this
    }
}
