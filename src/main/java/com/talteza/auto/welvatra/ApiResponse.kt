/*
 * Holds an error response body parsed by Gson and resolves its code and message, preferring the
 * first entry of the errors list, then the top-level code field, then the message or "error"
 * field.
 */
package com.talteza.auto.welvatra

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

class ApiResponse {

    /**
     * -1 stays when the body has no code, and callers read -1 as "no usable code".
     */
    private var code: Int = -1

    @SerializedName("error")
    private var error: String? = null

    var message: String? = null

    var errors: List<ErrorItem>? = null

    inner class ErrorItem {
        private var code: Int = 0
        private var message: String? = null

        fun getCode(): Int {
            return code
        }

        fun getMessage(): String? {
            return message
        }

    }

    fun getErrorItem(pos: Int): ErrorItem? {
        val size: Int = errors?.size ?: 0
        // Returns null for a null or empty list and for any out-of-range index, such as pos 2 on a
        // two-item list.
        return if (size > 0 && pos in 0..<size) {
            errors?.get(pos)
        } else {
            null
        }
    }

    fun getCode(): Int {
        return getErrorItem(0)?.getCode() ?: code
    }

    fun getErrorMessage(): String? {
        return getErrorItem(0).let { if (it == null) getMessageOrError() else it.getMessage() }
    }

    fun getMessageOrError(): String? {
        return if (TextUtils.isEmpty(message)) {
            error
        } else {
            message
        }
    }
}
