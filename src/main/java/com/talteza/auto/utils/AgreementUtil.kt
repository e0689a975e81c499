/*
 * Keeps privacy-agreement consent in shared preferences. markAgreed writes the current time and
 * grants a custom private-agreement permission. isAgreed treats any positive stored time as
 * consent.
 */
package com.talteza.auto.utils

import com.blankj.utilcode.util.SPUtils
import com.u51.android.permission.U51AndPermission
import com.talteza.auto.ValaApplication

object AgreementUtil {

    fun isAgreed(): Boolean {
        val value = SPUtils.getInstance("vala_agreement_sp")
            .getLong("vala_agreement_time_key")
        return value > 0
    }

    fun markAgreed() {
        SPUtils.getInstance("vala_agreement_sp")
            .put("vala_agreement_time_key", System.currentTimeMillis())
        U51AndPermission.setCustomPermissions(
            ValaApplication.getInstance(),
            "u51.permission.PRIVATE_AGREEMENT",
            true
        )
    }
}
