package com.talteza.auto.flutter

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * The app's method channel to its Flutter pages; null until the engine is set up.
 */
object FlutterChannelHandler {
    private const val CHANNEL = "com.talteza.auto/vala"
    private var channel: MethodChannel? = null

    fun init(messenger: BinaryMessenger) {
        channel = MethodChannel(messenger, CHANNEL)
    }

    @JvmStatic
    fun getChannel(): MethodChannel? = channel
}
