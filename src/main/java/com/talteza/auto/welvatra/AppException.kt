/*
 * Runtime exception that carries a numeric error code next to its message, with named codes for
 * parse, unknown and each network failure kind.
 */
package com.talteza.auto.welvatra

class AppException(val code: Int, message: String?) : RuntimeException(message) {
    companion object {
        const val ERROR_PARSE_ERROR = 0x00030000
        const val ERROR_UNKNOWN = 0x00010000
        const val ERROR_NO_NET = 0x00020002
        const val ERROR_TIME_OUT = 0x00020001
        const val ERROR_CONNECT = 0x00020003
        const val ERROR_HOST = 0x00020004
        const val ERROR_SSL = 0x00020005
    }
}
