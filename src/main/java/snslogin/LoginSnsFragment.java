/*
 * Offers QQ, Weibo and WeChat sign-in buttons, shows only the channels that a feature-flag bitmask
 * allows, and turns each provider's token into an account login. A button click registers three
 * token listeners with EventCenter and, through the host activity's privacy check, starts the
 * provider's auth. The token later comes back through EventCenter to a loginWith…Token/Code
 * method, which sends the login request through LoginSubscriber. That subscriber's interceptor
 * sends risk challenges to the shared RiskVerifyHelper or opens a bind-mobile screen. A verified
 * risk ticket re-sends the login through the request object kept in a field, and every success
 * ends in completeLogin plus a channel log event.
 */
package snslogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.model.bean.login.v2.LoginFormV2;
import com.u51.android.u51usersdk.model.bean.risk.RiskHttpException;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.model.domain.v2.U51LoginServiceV2;
import com.u51.android.u51usersdk.ui.login.LoginNeedBindMobileActivity;
import com.u51.android.u51usersdk.ui.login.LoginNewSnsBindMobileActivity;
import com.u51.android.u51usersdk.ui.login.vala.LoginActivityVala;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHelper;
import com.u51.android.widget.SafeClickListener;
import com.u51.loggerkit.microlog.type.LoggerEventType;

import api.WeiboClient;

import app.appctx.LoggerManager;
import app.base.BaseFragment;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.config2.SdkInitializer;
import app.event.EventCenter;
import app.event.LoginParams;
import app.helpers.SocialAppOpener;
import app.login.model.LoginBodyBase;
import app.share.AuthCallback;
import app.share.SocialLogin;
import auth.model.AccessToken;
import rx.functions.Func1;
import rx.Observable;
import errorhandling.BaseErrorHandler;
import errorhandling.ErrorInterceptor;
import login2.QqLoginRequest;
import login2.SinaLoginRequest;
import login2.WeChatLoginRequest;
import risk.RiskActionListener;
import risk.RiskPageController;
import risk.RiskUiHelper;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;

/**
 * @Description:第三方登录
 */

public class LoginSnsFragment extends BaseFragment {
    /**
     * Set in onAttach only when the host implements RiskPageController, otherwise null; its
     * isRiskActive() picks which event or page code each log call uses, and every use checks it
     * for null first.
     */
    public RiskPageController loginHost;
    /**
     * True only when attached to a LoginActivityVala; the click and success log calls that use the
     * two page codes run only then.
     */
    public boolean fromValaActivity = false;

    /**
     * One listener serves all three channel rows bound in bindLoginButtons and tells them apart by
     * view id.
     */
    public SafeClickListener loginButtonListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Runs before the id check, so the navigator hears of every click on a bound row.
            AccountNavigator.onLoginClicked();
            //注册SNS登录监听
            registerSnsListeners();
            if (v.getId() == R.id.LinearLayout_Login_QQ) {
                // Auth starts only when the host is a LoginActivityVala; on any other host a click
                // only registers listeners and logs the event below.
                if (getActivity() instanceof LoginActivityVala) {
                    ((LoginActivityVala) getActivity()).checkPrivacyAgreement(new RiskActionListener() {
                        @Override
                        public void onCancel() {
                            // The provider login starts from onCancel of the privacy-check
                            // listener, while onConfirm only hands that listener to RiskUiHelper.
                            loginWithQq();
                        }

                        @Override
                        public void onConfirm() {
                            RiskUiHelper.register(this);

                        }
                    });
                }
                // The event code follows the host's risk mode, for example E1709 when risk is
                // active and UC057 otherwise; with no host nothing is logged.
                if (loginHost != null) {
                    logEventWithTag(loginHost.isRiskActive() ? EventCode.E1709.name() : EventCode.UC057.name());
                }
            } else if (v.getId() == R.id.LinearLayout_Login_Sina) {
                if (getActivity() instanceof LoginActivityVala) {
                    ((LoginActivityVala) getActivity()).checkPrivacyAgreement(new RiskActionListener() {
                        @Override
                        public void onCancel() {
                            loginWithWeibo();
                        }

                        @Override
                        public void onConfirm() {
                            RiskUiHelper.register(this);

                        }
                    });
                }
                // Same choice as for QQ, with the Weibo pair of codes.
                if (loginHost != null) {
                    logEventWithTag(loginHost.isRiskActive() ? EventCode.E1711.name() : EventCode.UC058.name());
                }
            } else if (v.getId() == R.id.LinearLayout_Login_Wx) {
                if (getActivity() instanceof LoginActivityVala) {
                    ((LoginActivityVala) getActivity()).checkPrivacyAgreement(new RiskActionListener() {
                        @Override
                        public void onCancel() {
                            loginWithWeChat();
                        }

                        @Override
                        public void onConfirm() {
                            RiskUiHelper.register(this);

                        }
                    });
                }
                // Same choice as for QQ, with the WeChat pair of codes.
                if (loginHost != null) {
                    logEventWithTag(loginHost.isRiskActive() ? EventCode.E1710.name() : EventCode.UC059.name());
                }
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_login_sns;
    }

    public RiskVerifyHelper riskVerifyHelper;

    /**
     * Steps run in this order so that the risk helper exists before any button can start a login
     * that needs it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //记录日志
        logPageEnter();
        //初始化风控helper
        initRiskHelper();
        //设置按钮显示状态
        updateLoginButtonVisibility();
        //设置按钮监听
        bindLoginButtons();
    }

    public final void logPageEnter() {
        PageCode pageCode = PageCode.P154;
        // The tag is set before the entry event is logged, so this event and later logEventWithTag
        // calls carry the page code.
        setLogTag(pageCode.name());
        logEventWithTag(pageCode.name());
    }

    public final void updateLoginButtonVisibility() {
        // The rows are cast to LinearLayout, so the layout must use that type for these three ids.
        LinearLayout lnLoginQq = (LinearLayout) findView(R.id.LinearLayout_Login_QQ);
        LinearLayout lnLoginSina = (LinearLayout) findView(R.id.LinearLayout_Login_Sina);
        LinearLayout lnLoginWechat = (LinearLayout) findView(R.id.LinearLayout_Login_Wx);

        // 按位控制各登录方式是否显示，-1 表示不限制
        if (FeatureFlags.getLoginChannelFlags() != -1) {
            // Bit 1 is QQ, bit 4 is Weibo and bit 2 is WeChat. Example: flags 5 (binary 101) keep
            // QQ and Weibo and hide WeChat; flags 0 hide all three rows.
            if ((FeatureFlags.getLoginChannelFlags() & 1) == 0) {
                lnLoginQq.setVisibility(View.GONE);
            }
            if ((FeatureFlags.getLoginChannelFlags() & 4) == 0) {
                lnLoginSina.setVisibility(View.GONE);
            }
            if ((FeatureFlags.getLoginChannelFlags() & 2) == 0) {
                lnLoginWechat.setVisibility(View.GONE);
            }
        }
    }

    public final void initRiskHelper() {
        // The error interceptor and onActivityResult both use this helper, so it must exist before
        // any login request is sent.
        riskVerifyHelper = new RiskVerifyHelper(this);
    }

    public final void bindLoginButtons() {
        // All three rows are bound even when updateLoginButtonVisibility hid some of them.
        findView(R.id.LinearLayout_Login_QQ).setOnClickListener(loginButtonListener);

        findView(R.id.LinearLayout_Login_Sina).setOnClickListener(loginButtonListener);

        findView(R.id.LinearLayout_Login_Wx).setOnClickListener(loginButtonListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof RiskPageController) {
            this.loginHost = (RiskPageController) context;
        }

        if (context instanceof LoginActivityVala) {
            fromValaActivity = true;
        }
    }

    // region QQ登录，微博登录，微信登录

    /**
     * 注册sns登录回调
     */
    public final void registerSnsListeners() {
        // Each EventCenter slot gets this fragment's listener for one channel; onDestroy clears
        // all three.
        EventCenter.getInstance().setLoginInfoCallback(sinaTokenListener);
        EventCenter.getInstance().setStringCallback(qqTokenListener);
        EventCenter.getInstance().setTokenCallback(weChatCodeListener);
    }

    /**
     * qq登录
     */
    public final void loginWithQq() {
        //记录日志
        if (fromValaActivity) {
            // The page code follows the host's risk mode; the event code is the same in both
            // branches.
            if (loginHost != null && loginHost.isRiskActive()) {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_dxyzmdlym_01")
                        .setCurrentEvent("C_QQdldj_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            } else {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_zhmmdlym_01")
                        .setCurrentEvent("C_QQdldj_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            }
        }

        // Only failure is handled in this callback; on success the token reaches the fragment
        // later through qqTokenListener.
        SocialLogin.loginQQWithCallback(getActivity(), new AuthCallback() {
            @Override
            public void onFailure() {
                SocialAppOpener.openQq();
            }
        });
    }

    /**
     * 微博登录
     */
    public final void loginWithWeibo() {
        //记录日志
        if (fromValaActivity) {
            // Same page-code choice as in loginWithQq, with the Weibo click event.
            if (loginHost != null && loginHost.isRiskActive()) {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_dxyzmdlym_01")
                        .setCurrentEvent("C_wbdldj_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            } else {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_zhmmdlym_01")
                        .setCurrentEvent("C_wbdldj_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            }
        }

        // The Weibo token arrives later through sinaTokenListener; this callback covers only
        // failure.
        SocialLogin.loginWeiboWithCallback(getActivity(), new AuthCallback() {
            @Override
            public void onFailure() {
                SocialAppOpener.openWeibo();
            }
        });
    }

    /**
     * 微信登录
     */
    public final void loginWithWeChat() {
        //记录日志
        if (fromValaActivity) {
            // Same page-code choice as in loginWithQq, with the WeChat click event.
            if (loginHost != null && loginHost.isRiskActive()) {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_dxyzmdlym_01")
                        .setCurrentEvent("C_wxdldj_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            } else {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_zhmmdlym_01")
                        .setCurrentEvent("C_wxdldj_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            }
        }

        // The WeChat code arrives later through weChatCodeListener; this callback covers only
        // failure.
        SocialLogin.loginWeixinWithCallback(getActivity(), new AuthCallback() {
            @Override
            public void onFailure() {
                SocialAppOpener.openWechat();
            }
        });
    }

    /**
     * 微博登录
     */
    public EventCenter.LoginInfoListener sinaTokenListener = new EventCenter.LoginInfoListener() {
        @Override
        public void onLoginInfo(LoginParams params) {
            // The Weibo access token is carried in the phone field of LoginParams and is passed on
            // as the token.
            String token = params.phone;
            loginWithSinaToken(token);
        }
    };

    /**
     * Kept so that a verified risk ticket can re-send the login through the same request object;
     * each new token replaces the stored request for its channel.
     */
    public SinaLoginRequest sinaLoginTask;
    public QqLoginRequest qqLoginTask;
    public WeChatLoginRequest weChatLoginTask;

    /**
     * QQ登录
     */
    public EventCenter.ResultStringListener qqTokenListener = new EventCenter.ResultStringListener() {
        @Override
        public void onResult(String token) {
            // The string from EventCenter is used as the QQ access token without any check.
            loginWithQqToken(token);
        }
    };
    /**
     * 微信登录
     */
    public EventCenter.TokenListener weChatCodeListener = new EventCenter.TokenListener() {
        @Override
        public void onToken(String token) {
            // The value WeChat hands over is used both as the request's token and as the form's
            // WeChat code.
            loginWithWeChatCode(token);
        }
    };

    public final void loginWithQqToken(String accessToken) {
        // The form keeps the token so that the risk and bind-mobile screens can resubmit the
        // login.
        LoginFormV2 loginForm = new LoginFormV2();
        loginForm.setQQAccessToken(accessToken);

        qqLoginTask = new QqLoginRequest(accessToken);
        // LoginSubscriber's interceptor can take over a risk or bind-mobile error before the
        // progress subscriber sees it.
        qqLoginTask.login()
                .compose(new LoginSubscriber(new QqRiskCallback(loginForm)))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase data) {
                        finishLoginFlow();
                        logQqLoginSuccess();
                    }
                });
    }

    public final void loginWithSinaToken(final String accessToken) {
        // The token is first checked with the remote service; login proceeds only if the returned
        // app key equals the configured Weibo app key.
        WeiboClient.createService(U51LoginServiceV2.class)
                .checkSinaAccessToken(accessToken)
                .flatMap(new Func1<AccessToken, Observable<LoginBodyBase>>() {
                    @Override
                    public Observable<LoginBodyBase> call(AccessToken token) {
                        if (SdkInitializer.getConfig().getWeiboAppKey().equals(token.getAppKey())) {
                            LoginFormV2 loginForm = new LoginFormV2();
                            loginForm.setSinaAccessToken(accessToken);

                            // Set inside flatMap, so loginWithSinaRiskTicket finds a request only
                            // after a token check has passed.
                            sinaLoginTask = new SinaLoginRequest(accessToken);
                            return sinaLoginTask.login()
                                    .compose(new LoginSubscriber(new RiskCallbackBase(loginForm) {
                                        @Override
                                        public void onVerified(RiskResult riskResult) {
                                            loginWithSinaRiskTicket(riskResult.getTicket());
                                        }
                                    }));
                        } else {
                            // A mismatched key becomes an error, which reaches the progress
                            // subscriber without any login request being sent.
                            return Observable.error(new IllegalArgumentException("access_token验证失败"));
                        }
                    }
                })
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase data) {
                        finishLoginFlow();
                        logWeiboLoginSuccess();
                    }
                });
    }

    public final void loginWithWeChatCode(String accessToken) {
        // Same shape as the QQ flow, with the code stored in the form's WeChat field.
        LoginFormV2 loginForm = new LoginFormV2();
        loginForm.setWeChatCode(accessToken);

        weChatLoginTask = new WeChatLoginRequest(accessToken);
        weChatLoginTask.login()
                .compose(new LoginSubscriber(new WeChatRiskCallback(loginForm)))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase data) {
                        finishLoginFlow();
                        logWeChatLoginSuccess();
                    }
                });
    }

    /**
     * Every successful path, including the ticket retries, ends the flow by calling completeLogin().
     */
    public final void finishLoginFlow() {
        completeLogin();
    }

    // endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the risk helper, which started the verification screens.
        riskVerifyHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the three callbacks set in registerSnsListeners.
        EventCenter.getInstance().clearLoginInfoCallback();
        EventCenter.getInstance().clearStringCallback();
        EventCenter.getInstance().clearTokenCallback();
    }

    /**
     * Carries the login form of one attempt for the bind-mobile screens; subclasses decide which
     * ticket retry onVerified calls.
     */
    public abstract class RiskCallbackBase implements RiskVerifyHelper.ResultCallback {
        public LoginFormV2 loginForm;

        public RiskCallbackBase(LoginFormV2 loginForm) {
            this.loginForm = loginForm;
        }

        public LoginFormV2 getLoginForm() {
            return loginForm;
        }
    }

    /**
     * Composed onto each first login request. Its interceptor returns true for the cases it takes
     * over and false to leave the error to BaseErrorHandler's own handling.
     */
    public class LoginSubscriber extends BaseErrorHandler<LoginBodyBase> {
        public RiskCallbackBase callback;

        public LoginSubscriber(RiskCallbackBase callback) {
            super(getSubscriptionHost());
            this.callback = callback;
            setErrorInterceptor(new ErrorInterceptor() {
                @Override
                public boolean intercept(BaseHttpException exception) {
                    // A risk error with a response starts verification; a risk error with a null
                    // response falls through to false.
                    if (exception instanceof RiskHttpException) {
                        RiskResponseV2 riskResponse = ((RiskHttpException) exception).getRiskResponse();
                        if (riskResponse != null) {
                            // The helper holds one result callback, so each challenge replaces it
                            // with one bound to this attempt's form and channel callback.
                            riskVerifyHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                                @Override
                                public void onVerified(RiskResult riskResult) {
                                    // When a bound mobile is still needed, the bind screen gets
                                    // the ticket and form and the channel retry is skipped; with
                                    // no activity, nothing happens.
                                    if (riskResult.isNeedBindMobileLogin()) {
                                        if (getActivity() != null) {
                                            Intent intentBindMobile = new Intent(getActivity(), LoginNeedBindMobileActivity.class);
                                            intentBindMobile.putExtra("ticket", riskResult.getTicket());
                                            intentBindMobile.putExtra("login_form", callback.getLoginForm());
                                            startActivity(intentBindMobile);
                                        }
                                        return;
                                    }

                                    // Otherwise the channel callback gets the result and re-sends
                                    // its login with the ticket.
                                    if (callback != null) {
                                        callback.onVerified(riskResult);
                                    }
                                }
                            });
                            riskVerifyHelper.startVerifyForResult(riskResponse);
                            return true;
                        }
                    } else {
                        // All three conditions must hold. Example: HTTP 400 with error code 1135
                        // opens the bind screen, while 400 with any other code returns false.
                        if (AccountNavigator.isBindMobileEnabled()
                                && exception.getHttpStatusCode() == 400
                                && exception.getErrorCode() == 1135) {
                            Intent intentBindMobile = new Intent(getActivity(), LoginNewSnsBindMobileActivity.class);
                            intentBindMobile.putExtra("login_form", callback.getLoginForm());
                            startActivity(intentBindMobile);
                            return true;
                        }
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Re-sends the Weibo login with the verified ticket, and returns without a request if no Weibo
     * request was stored. The retry uses ErrorHandlingTransformer instead of LoginSubscriber, so
     * this fragment's interceptor does not see its errors.
     */
    public void loginWithSinaRiskTicket(String ticket) {
        if (sinaLoginTask == null) {
            return;
        }

        sinaLoginTask.loginWithToken(ticket)
                .compose(new ErrorHandlingTransformer<LoginBodyBase>(getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase data) {
                        finishLoginFlow();
                        logWeiboLoginSuccess();
                    }
                });
    }

    /**
     * Same retry as for Weibo, through the stored QQ request.
     */
    public void loginWithQqRiskTicket(String ticket) {
        if (qqLoginTask == null) {
            return;
        }

        qqLoginTask.loginWithToken(ticket)
                .compose(new ErrorHandlingTransformer<LoginBodyBase>(getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase data) {
                        finishLoginFlow();
                        logQqLoginSuccess();
                    }
                });
    }

    /**
     * Same retry as for Weibo, through the stored WeChat request.
     */
    public void loginWithWeChatRiskTicket(String ticket) {
        if (weChatLoginTask == null) {
            return;
        }

        weChatLoginTask.loginWithToken(ticket)
                .compose(new ErrorHandlingTransformer<LoginBodyBase>(getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(getActivity(), R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase data) {
                        finishLoginFlow();
                        logWeChatLoginSuccess();
                    }
                });
    }

    /**
     * Passed to LoginSubscriber for QQ logins, so a verified ticket goes to loginWithQqRiskTicket.
     */
    public class QqRiskCallback extends RiskCallbackBase {
        public QqRiskCallback(LoginFormV2 loginForm) {
            super(loginForm);
        }

        @Override
        public void onVerified(RiskResult riskResult) {
            loginWithQqRiskTicket(riskResult.getTicket());
        }
    }

    /**
     * Passed to LoginSubscriber for WeChat logins, so a verified ticket goes to
     * loginWithWeChatRiskTicket.
     */
    public class WeChatRiskCallback extends RiskCallbackBase {
        public WeChatRiskCallback(LoginFormV2 loginForm) {
            super(loginForm);
        }

        @Override
        public void onVerified(RiskResult riskResult) {
            loginWithWeChatRiskTicket(riskResult.getTicket());
        }
    }

    /**
     * Logs only for a LoginActivityVala host, with the page code chosen by the risk mode as in
     * loginWithQq.
     */
    public void logQqLoginSuccess() {
        if (fromValaActivity) {
            //qq登录成功
            if (loginHost != null && loginHost.isRiskActive()) {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_dxyzmdlym_01")
                        .setCurrentEvent("C_QQdlcg_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            } else {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_zhmmdlym_01")
                        .setCurrentEvent("C_QQdlcg_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            }
        }
    }

    /**
     * Unlike the QQ and Weibo versions, it sends the P154/E5201 event on every WeChat success,
     * then the host-dependent event.
     */
    public void logWeChatLoginSuccess() {

        //微信登录成功
        LoggerManager.LogBuilder.create()
                .setCurrentPage("P154")
                .setCurrentEvent("E5201")
                .setEventType(LoggerEventType.CLICK)
                .send();

        if (fromValaActivity) {
            if (loginHost != null && loginHost.isRiskActive()) {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_dxyzmdlym_01")
                        .setCurrentEvent("C_wxdlcg_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            } else {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_zhmmdlym_01")
                        .setCurrentEvent("C_wxdlcg_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            }
        }
    }

    /**
     * Logs only for a LoginActivityVala host, with the page code chosen by the risk mode.
     */
    public void logWeiboLoginSuccess() {
        if (fromValaActivity) {
            //微博登录成功
            if (loginHost != null && loginHost.isRiskActive()) {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_dxyzmdlym_01")
                        .setCurrentEvent("C_wbdlcg_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            } else {
                LoggerManager.LogBuilder.create()
                        .setCurrentPage("P_zhmmdlym_01")
                        .setCurrentEvent("C_wbdlcg_01")
                        .setEventType(LoggerEventType.CLICK)
                        .send();
            }
        }
    }
}
