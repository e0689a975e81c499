/*
 * Abstracts something that owns an Activity and can start an intent whose result is delivered to a
 * callback.
 */
package com.u51.android.takephoto.ui

import android.app.Activity
import android.content.Intent

/**
 * 宿主接口：获取 Activity + 发起带结果的启动
 */
interface ActivityHost {
    fun getHostActivity(): Activity?
    fun startActivityForResult(intent: Intent, requestCode: Int, callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit))
}
