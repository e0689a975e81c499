package config

import app.userinfo.CommonParams
import device.security.ProcessUtils

/** The name of the process this code runs in. */
object AppProcess {

    @JvmStatic
    fun processName(): String? = ProcessUtils.getProcessName(CommonParams.getApplication())
}
