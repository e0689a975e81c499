/*
 * Pairs a check outcome with the key source it concerns: online, internal, or null for all
 * sources.
 */
package com.u51.android.security.net

data class CheckResult constructor(private val source: Int?, val result: Result<Any>) {
    fun isAll() = source == null
    fun isInternal() = source == INTERNAL
    fun isOnline() = source == ONLINE

    companion object {
        /**
         * isAll tests for a null source, so it needs no constant of its own.
         */
        private val ONLINE = 0
        private val INTERNAL = 1

        fun genInternal(result: Result<Any>) = CheckResult(INTERNAL, result)

        fun genOnline(result: Result<Any>) = CheckResult(ONLINE, result)
    }
}
