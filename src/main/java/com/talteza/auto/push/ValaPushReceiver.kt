/*
 * Receives push messages and passes them to Flutter. When Flutter pages are open, the message goes
 * out at once as JSON through the valaEventBus channel method. Otherwise it is kept in the
 * companion's messages field, and the launch activity is opened at /home.
 */
package com.talteza.auto.push

import android.content.Context
import com.idlefish.flutterboost.FlutterBoost
import com.blankj.utilcode.util.GsonUtils
import com.u51.android.push.model.MessageModel
import com.u51.android.push.model.PushPlatform
import com.u51.android.push.receiver.U51PushMsgReceiver
import com.talteza.auto.flutter.FlutterChannelHandler
import com.talteza.auto.page.LaunchActivity
import com.talteza.auto.utils.LogUtil
import navigation.FlutterPageController

class ValaPushReceiver : U51PushMsgReceiver() {

    override fun handleMessage(
        context: Context?,
        platform: PushPlatform?,
        androidPushBean: MessageModel?,
        appActive: Boolean
    ) {
        LogUtil.logDebug("ValaPushReceiver", androidPushBean.toString())
        val params = mapOf("androidPushBean" to androidPushBean)
        val p = FlutterPageController.instance.pageList()
        if (p.isNotEmpty()) {
            FlutterChannelHandler.getChannel()
                ?.invokeMethod("valaEventBus", GsonUtils.toJson(params))
        } else {
            messages = params
            // Falls back to the given context when FlutterBoost has no current activity; a null
            // context then throws.
            LaunchActivity.start(FlutterBoost.instance().currentActivity() ?: context!!, "/home")
        }
    }

    companion object {
        /**
         * Holds only the latest kept message; a second push before it is read replaces it.
         */
        var messages: Map<String, MessageModel?>? = null
    }
}
