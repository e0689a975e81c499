/*
 * Defines a contract that takes any nullable message, either directly or through a suspending call
 * returning Unit or null.
 */
package app.queue

interface MessageSink {
    fun accept(message: Any?)
    /**
     * As a suspend function, this can only be called from a coroutine or another suspend function.
     */
    suspend fun deliver(message: Any?): Unit?
}
