/*
 * Hosts the login screen: feature flags and saved login preferences decide whether the SMS login
 * form is placed in the container, and another flag adds or removes the SNS login area.
 * LoginSmsFragment calls checkPrivacyAgreement before sending a code or logging in. The activity
 * answers through the RiskActionListener, either at once when the checkbox for the current page is
 * ticked or after a PrivacyDialog. Checkbox state arrives as FlagHolder events in
 * onEventMainThread and is stored per page, chosen by smsLoginShown, which pauseRisk sets.
 */
package com.u51.android.u51usersdk.ui.login.vala

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.FrameLayout
import user.sdk.FeatureFlags
import app.helpers.LoginPrefs
import com.blankj.utilcode.util.ThreadUtils
import snslogin.LoginSnsFragment
import app.model.FlagHolder
import app.tracking2.ActivityTracker
import app.tracking2.ViewClickTracker
import app.ui.binding.ValaLoginBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.u51.android.statusbarkit.U51StatusBar
import com.u51.android.u51usersdk.R
import com.u51.android.u51usersdk.base.BaseUserCenterActivity
import risk.RiskActionListener
import risk.RiskPageController

class LoginActivityVala : BaseUserCenterActivity(), RiskPageController {
    private val binding by lazy { ValaLoginBinding.inflate(layoutInflater) }
    private var smsLoginShown: Boolean = false
    private var smsPrivacyAgreed: Boolean = false
    private var landingPrivacyAgreed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        animateInFromBottom()
        super.onCreate(savedInstanceState)
        setKeyboardEnabled(true)
        setContentView(binding.root)
        U51StatusBar.with(this).init()
        setupTitleBar()
        setupLoginMode()
    }

    private fun setupTitleBar() {
        binding.tlTitle.let {
            // Pushes the title bar down by the status bar height; the cast requires the title
            // bar's parent to be a FrameLayout, otherwise it throws ClassCastException.
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = U51StatusBar.getStatusBarHeight(this)
            it.layoutParams = layoutParams
            it.setOnLeftClickListener { v ->
                finish()
                ViewClickTracker.getInstance().onViewClick(v)
            }
        }
    }

    // Decides whether the SMS login form is shown, then shows or hides the SNS login area
    private fun setupLoginMode() {
        if (FeatureFlags.isSmsLoginEnabled()) {
            // A non-empty mobile-change value in prefs shows the SMS form whatever the
            // last-login-mode setting says.
            if (!TextUtils.isEmpty(LoginPrefs.getMobileChangeTo())) {
                pauseRisk()
            } else {
                if (FeatureFlags.isLastLoginModeEnabled()) {
                    // With last-login-mode on, only a remembered "login_mode_sns" (what an SMS-code
                    // login saves) shows the SMS form here; any other value calls resumeRisk.
                    if ("login_mode_sns" == LoginPrefs.getLastLoginMode()) {
                        pauseRisk()
                    } else {
                        resumeRisk()
                    }
                } else {
                    pauseRisk()
                }
            }
        } else {
            // With SMS login off, resumeRisk runs, and since it is empty, fl_login_container gets
            // no fragment here.
            resumeRisk()
        }
        if (FeatureFlags.isSnsLoginEnabled()) {
            showFragment(R.id.layout_login_sns, LoginSnsFragment())
        } else {
            removeFragment(LoginSnsFragment())
        }
    }

    override fun pauseRisk() {
        // Set before the fragment is shown and never cleared, so from here on checkbox events and
        // privacy checks use the SMS-page flag.
        smsLoginShown = true
        showFragment(R.id.fl_login_container, LoginSmsFragment())
    }

    override fun resumeRisk() {}

    override fun isRiskActive(): Boolean = true

    fun checkPrivacyAgreement(agreePrivacyListener: RiskActionListener) {
        // Reads the agreed flag of whichever page is active; if it is set, the listener's onCancel
        // runs synchronously and no dialog appears.
        if (smsLoginShown) {
            if (smsPrivacyAgreed) {
                agreePrivacyListener.onCancel()
                return
            }
        } else {
            if (landingPrivacyAgreed) {
                agreePrivacyListener.onCancel()
                return
            }
        }

        val hasShowSoftInput = KeyboardUtils.isSoftInputVisible(this)
        // Waits 200 ms only when the keyboard was visible, so the dialog opens after hideSoftInput
        // has taken effect; otherwise the dialog is posted with no delay.
        val smallDelayTime = if (hasShowSoftInput) 200L else 0L
        KeyboardUtils.hideSoftInput(this)
        ThreadUtils.runOnUiThreadDelayed(Runnable {
            val listener = object : PrivacyDialog.Listener {
                // Agreeing ends in onCancel, the same callback as the already-agreed path, while
                // refusing ends in onConfirm; neither branch sets the stored agreed flags, which
                // change only in onEventMainThread.
                override fun onAgree(dialogInterface: DialogInterface) {
                    dialogInterface.dismiss()
                    agreePrivacyListener.onCancel()
                }

                override fun onRefuse(dialogInterface: DialogInterface) {
                    dialogInterface.dismiss()
                    agreePrivacyListener.onConfirm()
                }
            }
            PrivacyDialog(this).setListener(listener).show()
        }, smallDelayTime)
    }

    // Remembers the privacy checkbox state for the login page currently shown
    fun onEventMainThread(flag: FlagHolder?) {
        if (flag != null) {
            // Routing follows smsLoginShown when the event arrives, e.g. a checkbox tick posted
            // after pauseRisk lands in smsPrivacyAgreed.
            if (smsLoginShown) {
                smsPrivacyAgreed = flag.enabled
            } else {
                landingPrivacyAgreed = flag.enabled
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        ActivityTracker.getInstance().onKeyEvent(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        ActivityTracker.getInstance().onActivityResume(this)
    }

    override fun onPause() {
        super.onPause()
        ActivityTracker.getInstance().onActivityPause(this)
    }
}
