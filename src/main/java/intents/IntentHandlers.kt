package intents

import android.content.Context
import android.content.Intent

/**
 * Registry of intent handlers, keyed by the [Class] they were registered for.
 */
object IntentHandlers {

    /** Map from class to the handler registered for that class. */
    @JvmField
    val handlers: HashMap<Class<*>, Function3<Context, Any, Intent, Unit>> = HashMap()

    /**
     * Returns the handler registered for [clazz], or `null` if none is registered.
     */
    fun getHandler(clazz: Class<*>): Function3<Context, Any, Intent, Unit>? = handlers[clazz]

    /**
     * Removes the handler registered for [clazz].
     */
    fun removeHandler(clazz: Class<*>) { handlers.remove(clazz) }
}
