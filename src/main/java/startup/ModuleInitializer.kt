package startup

import com.talteza.auto.ValaApplication
import com.u51.android.push.PushMsgHelper

/**
 * Starts what may run only after the user has agreed to the privacy terms: at start once agreed,
 * and when the page reports the agreement (u51AgreePrivacy).
 */
object ModuleInitializer {

    @JvmStatic
    fun initModules() {
        PushMsgHelper.init(ValaApplication.getInstance())
    }
}
