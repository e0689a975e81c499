/*
 * Lists two signing versions, V1 and V2, with no extra data.
 */
package com.u51.android.security.net

enum class SignVersion {
    V1,
    V2,
}
