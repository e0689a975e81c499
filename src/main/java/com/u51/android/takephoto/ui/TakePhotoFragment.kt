/*
 * Hosts result-based launches for an Activity from an android.app.Fragment: startActivityForResult
 * stores the callback, and onActivityResult hands it the outcome. Platform result codes are
 * converted to the 10000/10001/10002 scheme that PreviewPhotoActivity sets directly. Visibility
 * and lifecycle changes are reported to FragmentTracker.
 */
package com.u51.android.takephoto.ui

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.tracking2.FragmentTracker

/**
 * 拍照核心 Fragment（无 UI）
 */
class TakePhotoFragment : Fragment(), ActivityHost {

    /**
     * Only one callback is held: each launch replaces it, and every result, whatever its request
     * code, goes to the latest one.
     */
    var resultCallback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null

    override fun getHostActivity(): Activity {
        return activity
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, callback: (Int, Int, Intent?) -> Unit) {
        resultCallback = callback
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var finalResultCode = resultCode
        // Codes from -1 to 10 are remapped: RESULT_OK (-1) becomes 10000, RESULT_CANCELED (0)
        // becomes 10002, and any other, such as 1, becomes 10001. Codes outside that range, like
        // 10000 from PreviewPhotoActivity, pass through unchanged.
        if (finalResultCode in Activity.RESULT_OK..10) {
            finalResultCode = when (finalResultCode) {
                Activity.RESULT_OK -> 10000
                Activity.RESULT_CANCELED -> 10002
                else -> 10001
            }
        }

        // If no callback has been set, the result is dropped.
        resultCallback?.invoke(requestCode, finalResultCode, data)
    }

    /**
     * 页面埋点。
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility-hint changes are reported only while the fragment is resumed; otherwise
        // onResume and onPause do the reporting.
        if (isResumed) {
            if (isVisibleToUser) {
                FragmentTracker.getInstance().onFragmentShown(this)
            } else {
                FragmentTracker.getInstance().onFragmentPause(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTracker.getInstance().tagFragmentViews(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            FragmentTracker.getInstance().onFragmentPause(this)
        } else {
            FragmentTracker.getInstance().onFragmentResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are reported only when the fragment is marked visible, which matches
        // the visibility-hint check above.
        if (this.userVisibleHint) {
            FragmentTracker.getInstance().onFragmentPause(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (this.userVisibleHint) {
            FragmentTracker.getInstance().onFragmentResume(this)
        }
    }

}
