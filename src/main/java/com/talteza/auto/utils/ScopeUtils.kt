/*
 * Provides an app-wide coroutine scope on the main thread whose uncaught failures are logged. The
 * scope combines Main.immediate, a SupervisorJob so one failed child does not cancel the others,
 * and a handler that logs the stack trace. launch starts work in this scope by default.
 */
package com.talteza.auto.utils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object ScopeUtils {

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtil.logError(
                "ScopeUtils", exception.stackTraceToString()
            )
        }
    }

    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob() + exceptionHandler)

    fun launch(
        scope: CoroutineScope = this.scope,
        context: CoroutineContext = Dispatchers.Main.immediate,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) = (scope + exceptionHandler).launch(context, start, block)
}
