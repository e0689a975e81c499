/*
 * Holds fixed switches and the Flutter page class name; each getter returns its constant
 * unchanged.
 */
package app.flutter

object FlutterPageConfig {
    const val ENABLED: Boolean = true
    const val DEBUG: Boolean = false
    const val FLUTTER_PAGE_CLASS = "com.talteza.auto.flutter.ValaFlutterPage"

    fun isEnabled(): Boolean = ENABLED

    fun isDebug(): Boolean = DEBUG

    fun getFlutterPageClass(): String = FLUTTER_PAGE_CLASS
}
