/*
 * Reads and writes login-related values in UserCenterPrefs under fixed keys. The last login mode
 * falls back to FeatureFlags.getLoginMode() until one of the two save methods writes
 * "login_mode_pwd" or "login_mode_sns". SMS send times are stored as a JSON array of longs.
 */
package app.helpers;

import android.text.TextUtils;

import app.core.UserCenterPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import user.sdk.FeatureFlags;

public class LoginPrefs {

    public static String getLastLoginMode() {
        return UserCenterPrefs.getString("last_login_mode", FeatureFlags.getLoginMode());
    }

    public static String getMobileChangeTo() {
        return UserCenterPrefs.getString("mobile_change_to", "");
    }

    /**
     * Empty or unparseable stored text yields a new empty list; for example "[1000,2000]" reads
     * back as a list of 1000 and 2000.
     */
    public static LinkedList<Long> getSendSmsTimes() {
        try {
            String saved = UserCenterPrefs.getString("send_sms_time", "");
            if (TextUtils.isEmpty(saved)) {
                return new LinkedList();
            } else {
                Type type = new TypeToken<LinkedList<Long>>() {
                }.getType();
                return (LinkedList) (new Gson()).fromJson(saved, type);
            }
        } catch (Exception ex) {
            return new LinkedList();
        }
    }

    public static void saveSendSmsTimes(List<Long> pTimes) {
        // A null list is stored as "", which getSendSmsTimes reads back as an empty list.
        String json = pTimes != null?(new Gson()).toJson(pTimes):"";
        UserCenterPrefs.putString("send_sms_time", json);
    }

    public static void saveLoginModePassword() {
        UserCenterPrefs.putString("last_login_mode", "login_mode_pwd");
    }

    public static void saveLoginModeSns() {
        UserCenterPrefs.putString("last_login_mode", "login_mode_sns");
    }

    public static void saveMobileChangeTo(String pChangeTo) {
        UserCenterPrefs.putString("mobile_change_to", pChangeTo);
    }
}
