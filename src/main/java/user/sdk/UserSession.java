/*
 * Keeps the signed-in user and the login history for the user SDK. The current UserInfo is cached
 * in a static field and backed by an ObjectCache file. initStorage, called from
 * AccountNavigator.init, must run before anything is read from or written to disk; until then only
 * the in-memory copy changes. Each save or clear of the user also updates the user id and token in
 * CommonParams. The history is a newest-first list of LoginCredentials whose plain passwords are
 * RSA-encrypted with the PublicKeyProvider key when the list is read or stored.
 */
package user.sdk;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.u51.android.security.RSAUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.AppContext;
import app.core.PublicKeyProvider;
import app.json.ListUtil;
import com.blankj.utilcode.util.CollectionUtils;
import app.user.LoginCredentials;
import app.user.UserInfo;
import app.userinfo.CommonParams;

import account.AccountInfo;

import cache.ObjectCache;

/**
 * 用户相关信息的存储, 获取
 */
public class UserSession {
    /**
     * Cache of the current user; getUserInfoBean fills it from storage on first use and
     * clearUserInfo empties it.
     */
    public static UserInfo userInfo;
    public static String userInfoFileName = "user_info_cache";
    /**
     * Null until initStorage runs; the history methods and clearUserInfo return early while it is
     * null, and the user getters fall back to the memory cache.
     */
    public static ObjectCache storage;
    public static String userInfoKey = "key_user_info";
    public static String userHistoryKey = "key_user_his_info";


    /**
     * 初始化用户信息的存储
     */
    public static void initStorage() {
        storage = new ObjectCache(AppContext.getContext(), userInfoFileName);
    }

    public static void setAutoLogin(boolean autoLogin) {
        // Writes 1 or 0 into the user's autoPassword field and saves; nothing happens when no user
        // is cached or stored.
        UserInfo localUserInfo = getUserInfoBean();
        if (localUserInfo == null) return;
        localUserInfo.setAutoPassword(autoLogin ? 1 : 0);
        saveUserInfo(localUserInfo);
    }

    public static void setUserId(String userId) {
        // Works on the cached field only, not through getUserInfoBean, so it changes nothing when
        // the user has not been loaded into memory yet.
        if (userInfo != null) {
            userInfo.setUserId(userId);
            saveUserInfo(userInfo);
        }
    }

    public static void setUserName(String userName) {
        UserInfo localUserInfo = getUserInfoBean();
        // An empty name is ignored, so the stored name is never blanked here.
        if (localUserInfo != null && !TextUtils.isEmpty(userName)) {
            localUserInfo.setUserName(userName);
            saveUserInfo(localUserInfo);
        }
    }

    public static String getUserIdValue() {
        UserInfo localUserInfo = getUserInfoBean();
        return localUserInfo == null ? "" : localUserInfo.getUserId();
    }

    public static boolean isLoggedIn() {
        UserInfo localUserInfo = getUserInfoBean();
        if (localUserInfo == null) {
            return false;
        }
        // Reports the autoPassword flag that setAutoLogin writes.
        return localUserInfo.isAutoPassword();
    }

    public static boolean isMobileLogin() {
        return "mobile".equals(getLoginMode());
    }

    public static boolean needsRelogin() {
        // True only when isLoggedIn is false while the stored user still reports isBound.
        if (isLoggedIn()) return false;
        return isSessionValid();
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // userInfo must not be null, since its id and token are read before anything else. The
        // memory cache and CommonParams are updated even without storage; only the disk write
        // waits for initStorage.
        UserSession.userInfo = userInfo;
        CommonParams.setUser(userInfo.getUserId(), userInfo.getToken());
        if (storage == null) return;
        UserSession.userInfo = userInfo;
        storage.put(userInfoKey, userInfo);
    }

    public static void addLoginHistory(LoginCredentials loginCredentials) {
        if (loginCredentials == null || TextUtils.isEmpty(loginCredentials.getAccount())) return;
        List<LoginCredentials> loginCredentialsList = getLoginHistory();
        if (CollectionUtils.isEmpty(loginCredentialsList)) {
            loginCredentialsList = new ArrayList<>();
        }
        // An existing entry for the same account is replaced in place and then moved to the front.
        // Example: history [A, B, C] with new credentials B' for B: index 1 becomes B', remove
        // takes B' out again and add puts it first, giving [B', A, C]. A new account is simply put
        // first.
        for (int i = 0; i < loginCredentialsList.size(); i++) {
            LoginCredentials refLoginCredentials = ListUtil.getItem(loginCredentialsList, i);
            if (refLoginCredentials.getAccount().equals(loginCredentials.getAccount())) {
                loginCredentialsList.set(i, loginCredentials);
                break;
            }
        }
        // remove matches with equals; the replaced slot holds this very object, so it comes out
        // before it is reinserted at index 0.
        loginCredentialsList.remove(loginCredentials);
        loginCredentialsList.add(0, loginCredentials);
        if (storage == null) return;
        // Plain passwords are encrypted in the list just before it is written.
        encryptHistoryPasswords(loginCredentialsList);
        storage.put(userHistoryKey, loginCredentialsList);
    }

    /**
     * Called by AccountNavigator's online-mode receiver; every entry keeps its account but loses
     * its password and encrypted flag, and the list is written back.
     */
    public static void resetHistoryState() {
        if (storage == null) return;
        List<LoginCredentials> loginCredentialsList = getLoginHistory();
        if (CollectionUtils.isEmpty(loginCredentialsList)) return;
        for (LoginCredentials c : loginCredentialsList) {
            c.setPasswordEncrypted(false);
            c.setPassword("");
        }
        storage.put(userHistoryKey, loginCredentialsList);
    }

    public static void clearUserInfo() {
        // Without storage nothing is cleared, not even the memory copy.
        if (storage == null) return;
        userInfo = null;
        CommonParams.setUser("", "");
        storage.remove(userInfoKey);
    }

    public static List<LoginCredentials> removeLoginHistory(String account) {
        // Returns null without storage or with an empty history; an empty account returns the
        // history unchanged and writes nothing.
        if (storage == null) return null;
        List<LoginCredentials> loginCredentialsList = getLoginHistory();
        if (TextUtils.isEmpty(account)) return loginCredentialsList;
        if (CollectionUtils.isEmpty(loginCredentialsList)) return null;
        Iterator<LoginCredentials> iterator = loginCredentialsList.iterator();
        while (iterator.hasNext()) {
            LoginCredentials loginCredentials = iterator.next();
            // Every entry with that account is removed, not just the first, and the shortened list
            // is saved and returned.
            if (loginCredentials.getAccount().equals(account)) {
                iterator.remove();
            }
        }
        storage.put(userHistoryKey, loginCredentialsList);
        return loginCredentialsList;
    }

    public static List<LoginCredentials> getLoginHistory() {
        if (storage == null) return null;
        List<LoginCredentials> loginCredentialsList = storage.get(userHistoryKey, new TypeToken<List<LoginCredentials>>() {
        });
        // Any plain passwords in the returned list are encrypted, but nothing is written back
        // here; the next save stores them.
        encryptHistoryPasswords(loginCredentialsList);
        return loginCredentialsList;
    }

    public static void encryptHistoryPasswords(List<LoginCredentials> loginCredentialsList) {
        if (CollectionUtils.isEmpty(loginCredentialsList)) return;
        for (LoginCredentials LoginCredentials : loginCredentialsList) {
            // Only entries with a non-empty password not yet marked encrypted are touched, so a
            // password is never encrypted twice. If encryption throws, the entry keeps its plain
            // password and unset flag and is tried again on the next call.
            if (!TextUtils.isEmpty(LoginCredentials.getPassword()) && !LoginCredentials.isPasswordEncrypted()) {
                try {
                    LoginCredentials.setPassword(RSAUtil.encrypt(PublicKeyProvider.getPublicKey(),
                            LoginCredentials.getPassword()));
                    LoginCredentials.setPasswordEncrypted(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static LoginCredentials getLatestLoginHistory() {
        List<LoginCredentials> loginCredentialsList = getLoginHistory();
        if (CollectionUtils.isEmpty(loginCredentialsList)) return null;
        // Index 0 is the newest entry because addLoginHistory always inserts there.
        return ListUtil.getItem(loginCredentialsList, 0);
    }

    /**
     * The account getters map to the bind fields: primary is the mobile bind, secondary QQ,
     * tertiary Sina, quick u51 and agreement WeChat.
     */
    public static AccountInfo getPrimaryAccount() {
        UserInfo info = getUserInfoBean();
        return info == null ? null : info.getMobileBind();
    }

    public static AccountInfo getSecondaryAccount() {
        UserInfo info = getUserInfoBean();
        return info == null ? null : info.getQqBind();
    }

    public static AccountInfo getTertiaryAccount() {
        UserInfo info = getUserInfoBean();
        return info == null ? null : info.getSinaBind();
    }

    public static String getUserToken() {
        UserInfo info = getUserInfoBean();
        return info == null ? "" : info.getToken();
    }

    public static AccountInfo getQuickAccount() {
        UserInfo info = getUserInfoBean();
        return info == null ? null : info.getU51Bind();
    }

    public static AccountInfo getAgreementAccount() {
        UserInfo info = getUserInfoBean();
        return info == null ? null : info.getWeChatBind();
    }

    public static String getLoginMode() {
        UserInfo info = getUserInfoBean();
        return info == null ? "" : info.getSource();
    }

    public static boolean isPhoneVerified() {
        // Each of the four verified checks reads one bind through the getters above: this one the
        // QQ bind, then Sina, u51 and WeChat. A missing bind counts as not verified.
        AccountInfo info = getSecondaryAccount();
        return info != null && info.isBind();
    }

    public static boolean isEmailVerified() {
        AccountInfo info = getTertiaryAccount();
        return info != null && info.isBind();
    }

    public static boolean isRealNameVerified() {
        AccountInfo info = getQuickAccount();
        return info != null && info.isBind();
    }

    public static boolean isBindingVerified() {
        AccountInfo info = getAgreementAccount();
        return info != null && info.isBind();
    }

    public static boolean isSessionValid() {
        UserInfo info = getUserInfoBean();
        // Uses the user's isBound flag; no stored user means not valid.
        return info != null && info.isBound();
    }

    public static boolean hasUserInfo() {
        return getUserInfoBean() != null;
    }

    public static UserInfo getUserInfoBean() {
        // The cached user wins; otherwise storage is read once. A failed read is printed and null
        // is returned, so the next call tries storage again.
        if (userInfo != null) {
            return userInfo;
        }
        if (storage == null) return null;
        try {
            userInfo = storage.get(userInfoKey, new TypeToken<UserInfo>() {
            });
            // The saved user of an earlier run, read on the first look (the launcher's), goes to CommonParams too.
            if (userInfo != null) CommonParams.setUser(userInfo.getUserId(), userInfo.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public static UserInfo getUserInfo() {
        return getUserInfoBean();
    }

    public static UserInfo getUser() {
        return getUserInfoBean();
    }

    public static void setUser(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public static String getToken() {
        return getUserToken();
    }

    public static String token() {
        return getUserToken();
    }

    public static String userId() {
        return getUserIdValue();
    }

    public static void saveCredentials(LoginCredentials loginCredentials) {
        addLoginHistory(loginCredentials);
    }

    public static LoginCredentials getSavedCredentials() {
        return getLatestLoginHistory();
    }

    public static void setLoggedIn(boolean loggedIn) {
        setAutoLogin(loggedIn);
    }

    public static void logout() {
        clearUserInfo();
    }

    public static boolean isU51Bound() {
        return isRealNameVerified();
    }

    public static boolean isWeChatBound() {
        return isBindingVerified();
    }

    /**
     * autoPwd 1 marks a password the server made up (SMS or one-tap sign-up): the user has none of
     * their own until one is set.
     */
    public static boolean hasPassword() {
        UserInfo info = getUserInfoBean();
        return info != null && !info.isAutoPassword();
    }

    /**
     * The session's mobile is no longer valid when no bound mobile is left in the user info.
     */
    public static boolean isMobileInvalid() {
        AccountInfo info = getPrimaryAccount();
        // A missing primary account counts as invalid, the same as an unbound one.
        return info == null || !info.isBind();
    }

    /**
     * A bind is a change when that channel is already bound to the user.
     */
    public static boolean getQqBindChange() {
        return isPhoneVerified();
    }

    public static boolean getSinaBindChange() {
        return isEmailVerified();
    }

    public static boolean getWeChatBindChange() {
        return isBindingVerified();
    }

    /**
     * Null until set: then the stored u51 bind decides.
     */
    public static Boolean u51BindChange;

    public static boolean getU51BindChange() {
        return u51BindChange != null ? u51BindChange : isRealNameVerified();
    }

    public static void setU51BindChange(boolean change) {
        // Nothing here sets it back to null, so once set the stored bind stops deciding for the
        // rest of the process.
        u51BindChange = change;
    }
}
