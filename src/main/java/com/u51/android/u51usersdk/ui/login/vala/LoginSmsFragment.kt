/*
 * Renders the SMS-code login form: phone and code fields, a send-code button that swaps places
 * with a 60-second countdown, a login button and an agreement line with two clickable links.
 * Sending a code and logging in both pass through LoginActivityVala.checkPrivacyAgreement. Its
 * onCancel callback continues with smsPresenter.onResult or riskPresenter.onVerifyResult, and
 * onConfirm calls RiskUiHelper.register. The checkbox posts FlagHolder events on the EventBus so
 * the activity can keep the choice. A sent code comes back through onSendSuccess, which starts the
 * countdown.
 */
package com.u51.android.u51usersdk.ui.login.vala

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import user.sdk.AccountNavigator
import user.sdk.FeatureFlags
import app.base.BaseFragment
import com.u51.android.eventbus.EventBus
import app.json.WebUtils
import app.login.ui.PasswordLoginPresenter
import app.model.FlagHolder
import app.tracking2.ViewClickTracker
import app.ui.binding.LoginFormBinding
import com.blankj.utilcode.util.SpanUtils
import com.u51.android.roundview.CountButton
import com.u51.android.u51usersdk.R
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHost
import risk.RiskActionListener
import risk.RiskActivityHost
import risk.RiskUiHelper
import sms.SmsPresenter
import sms.SmsView

class LoginSmsFragment : BaseFragment(), SmsView, RiskActivityHost, RiskVerifyHost {
    private lateinit var binding: LoginFormBinding
    /**
     * Both presenters are built during construction with this fragment as their view and host, but
     * binding is only assigned in onViewCreated, so a callback that touches binding before then
     * throws UninitializedPropertyAccessException.
     */
    private val smsPresenter = SmsPresenter(this)
    private val riskPresenter = PasswordLoginPresenter(this, this)

    override fun getLayoutRes(): Int = R.layout.u51_user_fragment_login_sms_vala

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LoginFormBinding.bind(view)
        initViews()
    }

    override fun getFragment(): Fragment = this

    override fun onSendSuccess() {
        // Hides the send button and shows the countdown in its place; onCountFinish reverses this
        // when the count ends.
        binding.tvSendSmsCode.visibility = View.GONE
        binding.cbCountDown.visibility = View.VISIBLE
        showToast(R.string.u51_user_sms_send_success)
        binding.cbCountDown.startCount(60)
        binding.etSmsCode.requestFocus()
    }

    override fun canLaunchVerify(): Boolean = true

    override fun showRiskPage() {
        completeLogin()
    }

    private fun initViews() {
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as empty, so the send button stays disabled until a
                // visible character is typed.
                val isEmpty = s.toString().isBlank()
                binding.tvSendSmsCode.isEnabled = !isEmpty
            }
        })

        // One shared listener posts every checkbox change to the event bus and does not update
        // this fragment's own state.
        binding.cbCheck.setOnCheckedChangeListener(AgreeCheckedListener)

        binding.tvSendSmsCode.setOnClickListener { v ->
            val activity = activity as? LoginActivityVala
            // If the host is not a LoginActivityVala, the as? cast yields null and the click is
            // only tracked; no code is sent.
            activity?.checkPrivacyAgreement(object : RiskActionListener {
                override fun onConfirm() {
                    RiskUiHelper.register(this)
                }

                override fun onCancel() {
                    // Read when the callback runs, which can be after the dialog is answered
                    // rather than at click time.
                    val phoneNumber = binding.etPhone.text?.toString()
                    // The first argument, 1, is passed to onResult unchanged.
                    smsPresenter.onResult(1, phoneNumber)
                }
            })
            ViewClickTracker.getInstance().onViewClick(v)
        }

        // Sets the text format the countdown button uses for its remaining seconds.
        binding.cbCountDown.setCountFormatResId(R.string.u51_user_login_new_count_button_format_seconds)
        binding.cbCountDown.setOnCountListener(object : CountButton.OnCountListener {
            override fun onCountStart(countButton: CountButton?) {}
            override fun onCountFinish(countButton: CountButton?) {
                binding.tvSendSmsCode.visibility = View.VISIBLE
                binding.cbCountDown.visibility = View.GONE
            }
        })

        binding.tvLogin.setOnClickListener { v ->
            val phone = binding.etPhone.text?.toString()
            val code = binding.etSmsCode.text?.toString()
            validateAndLogin(phone, code)
            ViewClickTracker.getInstance().onViewClick(v)
        }

        // LinkMovementMethod lets the ClickableSpans below receive taps, and the transparent
        // highlight hides the pressed-span background.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = ContextCompat.getColor(requireContext(), R.color.transparent)
        val serviceName = getString(R.string.u51_user_register_rp_agreement)
        val serviceUrl = getString(R.string.u51_user_register_rp_agreement_h5)
        val riskName = getString(R.string.u51_user_register_rp_risk_agreement)
        val riskUrl = getString(R.string.u51_user_register_rp_risk_agreement_h5)

        // Builds a grey label, then the risk-agreement name plus a separator, then the
        // service-agreement name; each setClickSpan applies to the segment appended just before
        // it, so tapping the risk name opens riskUrl.
        binding.tvAgreement.text = SpanUtils()
                .append(getString(R.string.u51_user_login_agreement_label_new))
                .setForegroundColor(Color.parseColor("#999999"))
                .append("$riskName、")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openLink(riskUrl)
                        ViewClickTracker.getInstance().onViewClick(widget)
                    }

                    // Overrides the default link style with dark text and no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#111111")
                        ds.isUnderlineText = false
                    }
                })
                .append(serviceName)
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openLink(serviceUrl)
                        ViewClickTracker.getInstance().onViewClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#111111")
                        ds.isUnderlineText = false
                    }
                }).create()
    }

    private fun validateAndLogin(phone: String?, code: String?) {
        // Checks run in order and stop at the first failure, so a blank phone shows only the phone
        // error and leaves any earlier code error as it was.
        if (phone.isNullOrBlank()) {
            showPhoneError(true, "手机号不能为空")
            return
        }
        showPhoneError(false, "")

        if (code.isNullOrBlank()) {
             showCodeError(true, "验证码不能为空")
             return
        }
        showCodeError(false, "")

        // Same privacy gate as sending a code; only onCancel goes on to
        // riskPresenter.onVerifyResult with the checked phone and code.
        val activity = activity as? LoginActivityVala
        activity?.checkPrivacyAgreement(object : RiskActionListener {
            override fun onConfirm() {
                RiskUiHelper.register(this)
            }

            override fun onCancel() {
                riskPresenter.onVerifyResult(phone, code)
            }
        })
    }

    private fun showPhoneError(show: Boolean, msg: String) {
        // Does nothing once the fragment has no context; hiding uses INVISIBLE, so the error line
        // keeps its space and the form does not shift.
        val ctx = context ?: return
        binding.etPhone.background = ContextCompat.getDrawable(
            ctx,
            if (show) R.drawable.u51_user_selector_login_input_edittext_error else R.drawable.u51_user_selector_login_input_edittext
        )
        binding.tvPhoneError.visibility = if (show) View.VISIBLE else View.INVISIBLE
        binding.tvPhoneError.text = msg
    }

    private fun showCodeError(show: Boolean, msg: String) {
        val ctx = context ?: return
        binding.etSmsCode.background = ContextCompat.getDrawable(
            ctx,
            if (show) R.drawable.u51_user_selector_login_input_edittext_error else R.drawable.u51_user_selector_login_input_edittext
        )
        binding.tvSmsError.visibility = if (show) View.VISIBLE else View.INVISIBLE
        binding.tvSmsError.text = msg
    }

    private fun openLink(link: String) {
        // With the in-app browser flag on, a registered account listener's handleShare gets the
        // link, else WebUtils.openUrl opens it; with the flag off, an ACTION_VIEW intent passes
        // the URL to another app.
        if (FeatureFlags.isInAppBrowserEnabled()) {
            val shareHandler = AccountNavigator.getAccountListener()
            if (shareHandler != null) {
                shareHandler.handleShare(activity, link, "")
            } else {
                WebUtils.openUrl(context, link, true)
            }
        } else {
            val intent = Intent("android.intent.action.VIEW").apply {
                data = Uri.parse(link)
            }
            startActivity(intent)
        }
    }

    // Broadcasts the privacy checkbox state to the hosting login activity
    private object AgreeCheckedListener : CompoundButton.OnCheckedChangeListener {
        /**
         * Posts a new FlagHolder for each change, checked or unchecked;
         * LoginActivityVala.onEventMainThread takes this type.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            EventBus.getDefault().post(FlagHolder(isChecked))
        }
    }
}
