/*
 * Process-wide switches and settings for the user SDK, held in public static fields that setters
 * and direct writes change and that AccountNavigator and the SDK's screens read. Nothing here is
 * persisted: each value keeps its default until something sets it in the running process. Several
 * getters read the same field under different names. getLoginMode derives a mode from the server
 * login type when none was fixed.
 */
package user.sdk;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.mobile.auth.gatewayauth.AuthUIConfig;

import java.util.ArrayList;
import java.util.List;

import app.device2.AppParams;
import app.phonelogin.PhoneLoginManager;
import app.user.AgreementItem;
import app.userinfo.CommonParams;
import tip.TipInfo;

/**
 * 表专门用存储一些特性的状态
 */
public class FeatureFlags {
    /**
     * 0 until setLogoResId runs; AccountNavigator.init rejects 0 or less.
     */
    public static int logo;
    /**
     * Empty means no fixed mode, so getLoginMode falls back to the server login type.
     */
    public static String loginMode = "";
    /**
     * -1 until setLoginStyle assigns a style.
     */
    public static int loginStyle = -1;
    public static boolean pageEnabled = true;
    public static boolean loginSuccessTip;
    public static boolean oneKeyLoginEnabled = false;
    public static boolean snsEnabled = false;
    /**
     * getAgreements returns this same list, so adding to the returned list changes the setting for
     * every reader.
     */
    public static List<AgreementItem> agreements = new ArrayList<>();
    /**
     * 5000 ms until setTimeoutMillis runs; new values are stored without a range check.
     */
    public static int timeoutMillis = 5000;
    public static boolean statisticsEnabled;
    public static boolean authOnly;
    public static boolean passwordLoginEnabled = true;
    public static boolean smsLoginEnabled = true;
    public static boolean agreementChecked;
    public static boolean loadingEnabled;
    /**
     * Null until assigned directly; no setter here writes it, and getThirdPartyLogins returns it
     * as it is.
     */
    public static List<TipInfo> thirdPartyLogins;
    public static boolean debugEnabled;
    public static boolean registerEnabled;
    public static boolean emailEnabled;
    /**
     * Bits 1 = QQ, 2 = WeChat, 4 = Sina; -1 shows every channel.
     */
    public static int loginChannelFlags = -1;
    public static boolean inviteCodeHidden;
    /**
     * The login screens open the mode used last time (LoginPrefs.getLastLoginMode) when this is on.
     */
    public static boolean lastLoginModeEnabled;
    public static boolean bindOptimizeEnabled;
    public static boolean statusBarEnabled;
    /**
     * One launch of the phone login screen without its loading dialog; that screen clears it.
     */
    public static boolean silentMode;

    public static boolean isLastLoginModeEnabled() {
        return lastLoginModeEnabled;
    }

    /**
     * This and rememberLoginMode read the same field as isLastLoginModeEnabled.
     */
    public static boolean isLastModeRemembered() {
        return lastLoginModeEnabled;
    }

    public static boolean rememberLoginMode() {
        return lastLoginModeEnabled;
    }

    public static boolean isBindOptimizeEnabled() {
        return bindOptimizeEnabled;
    }

    /**
     * Reads bindOptimizeEnabled, the same as isBindOptimizeEnabled.
     */
    public static boolean isEnabled() {
        return bindOptimizeEnabled;
    }

    public static boolean isStatusBarEnabled() {
        return statusBarEnabled;
    }

    public static boolean isSilentMode() {
        return silentMode;
    }

    public static void setSilentMode(boolean silent) {
        silentMode = silent;
    }

    /**
     * The same switch as isPageEnabled (ShareRouter's in-app browser choice).
     */
    public static boolean isInAppBrowserEnabled() {
        return pageEnabled;
    }

    public static boolean isSnsLoginEnabled() {
        return snsEnabled;
    }

    /**
     * The SMS form is the preferred login mode when SMS login is on.
     */
    public static boolean isLoginModePreferred() {
        return smsLoginEnabled;
    }

    public static int getLoginChannelFlags() {
        return loginChannelFlags;
    }

    public static boolean isInviteCodeHidden() {
        return inviteCodeHidden;
    }

    /**
     * The inverse of oneKeyLoginEnabled; isPhoneLoginUiEnabled and isOneKeyLoginEnabled return the
     * field itself.
     */
    public static boolean isPhoneLoginDisabled() {
        return !oneKeyLoginEnabled;
    }

    public static boolean isPhoneLoginUiEnabled() {
        return oneKeyLoginEnabled;
    }

    /**
     * Together with LoginActivityNew.isLoginNewEnabled, this decides whether AccountNavigator
     * opens the Vala login screen.
     */
    public static void setOneKeyLoginEnabled(boolean enabled) {
        oneKeyLoginEnabled = enabled;
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static void setRegisterEnabled(boolean enabled) {
        registerEnabled = enabled;
    }

    public static void setLoginStyle(int style) {
        loginStyle = style;
    }

    /**
     * Stores nothing here; the config goes straight to PhoneLoginManager.
     */
    public static void setAuthUiConfig(AuthUIConfig config) {
        PhoneLoginManager.setUiConfig(config);
    }

    public static void setStatisticsEnabled(boolean b) {
        statisticsEnabled = b;
    }

    /**
     * No method here turns the page flag back on; only a direct write to pageEnabled does.
     */
    public static void disablePage() {
        pageEnabled = false;
    }

    public static void setLoginSuccessTip(boolean loginSuccessTip) {
        FeatureFlags.loginSuccessTip = loginSuccessTip;
    }

    public static List<AgreementItem> getAgreements() {
        return agreements;
    }

    public static int getLogoResId() {
        return logo;
    }

    public static int getTimeoutMillis() {
        return timeoutMillis;
    }

    public static List<TipInfo> getThirdPartyLogins() {
        return thirdPartyLogins;
    }

    public static String getLoginMode() {
        // An explicit mode wins. Otherwise the server login type from CommonParams decides: "1" or
        // "8" give login_mode_pwd, and any other type, or no params at all, gives login_mode_sns.
        // Example: with loginMode "" and type "8" the result is login_mode_pwd; with type "2" it
        // is login_mode_sns.
        if (!TextUtils.isEmpty(loginMode)) {
            return loginMode;
        }
        AppParams params = CommonParams.getCommonParams();
        if (params == null) {
            return "login_mode_sns";
        }
        String type = params.getLoginType();
        if ("1".equals(type) || "8".equals(type)) {
            return "login_mode_pwd";
        }
        return "login_mode_sns";
    }

    public static int getLoginStyle() {
        return loginStyle;
    }

    /**
     * When true, AccountNavigator.openLogin and openLoginWithAuthCheck try one-tap phone login
     * before any form screen.
     */
    public static boolean isAuthOnly() {
        return authOnly;
    }

    public static boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    public static boolean isPasswordLoginEnabled() {
        return passwordLoginEnabled;
    }

    public static boolean isSmsLoginEnabled() {
        return smsLoginEnabled;
    }

    public static boolean isSnsEnabled() {
        return snsEnabled;
    }

    public static boolean isPageEnabled() {
        return pageEnabled;
    }

    public static boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    public static boolean isAgreementChecked() {
        return agreementChecked;
    }

    public static boolean isLoginSuccessTip() {
        return loginSuccessTip;
    }

    public static boolean isOneKeyLoginEnabled() {
        return oneKeyLoginEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isRegisterEnabled() {
        return registerEnabled;
    }

    public static boolean isEmailEnabled() {
        return emailEnabled;
    }

    public static void setEmailEnabled(boolean emailEnabled) {
        FeatureFlags.emailEnabled = emailEnabled;
    }

    public static void useLoginModeSns() {
        // Fixes the mode, so getLoginMode stops consulting CommonParams.
        loginMode = "login_mode_sns";
    }

    public static void setAuthOnly(boolean authOnly) {
        FeatureFlags.authOnly = authOnly;
    }

    public static void setLogoResId(@DrawableRes int logoResId) {
        FeatureFlags.logo = logoResId;
    }

    public static void setLoadingEnabled(boolean loadingEnabled) {
        FeatureFlags.loadingEnabled = loadingEnabled;
    }

    public static void setAgreementChecked(boolean agreementChecked) {
        FeatureFlags.agreementChecked = agreementChecked;
    }

    public static void setTimeoutMillis(int timeoutMillis) {
        FeatureFlags.timeoutMillis = timeoutMillis;
    }
}
