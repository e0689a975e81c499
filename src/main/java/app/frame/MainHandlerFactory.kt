/*
 * Builds a main-looper Handler, asynchronous where the platform allows, and wraps it as a
 * coroutine dispatcher exposed through MAIN_HANDLER.
 */
package app.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlin.jvm.JvmField
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Created once when the object initializes; an exception during creation leaves this null, so
     * callers must handle a missing dispatcher.
     */
    @JvmField
    val MAIN_HANDLER: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull()

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // On API 28 and above the static factory is used; below that, a constructor taking Looper,
        // Callback and boolean is looked up, and a plain Handler is returned when it is absent or
        // async is false.
        if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                // 通过反射调用 Handler.createAsync
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // 没有异步构造方法时退回普通 Handler
                return Handler(looper)
            }
            return constructor.newInstance(looper, null, true)
        }
        return Handler(looper)
    }
}
