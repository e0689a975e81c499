package app.core;

import com.blankj.utilcode.util.SPUtils;

public class UserCenterPrefs {
    public static SPUtils prefs;

    /**
     * Lazily creates the shared preferences on first use. Utils.init must have run first,
     * because the context is read at this point.
     */
    public static void initPrefs() {
        if(prefs == null){
            prefs = SPUtils.getInstance("u51_user_center");
        }
    }

    /**
     * Every accessor calls initPrefs first, so callers need no separate setup step.
     */
    public static boolean getBoolean(String key, boolean defaultVal) {
        initPrefs();
        return prefs.getBoolean(key,defaultVal);
    }

    public static String getString(String key, String defaultVal) {
        initPrefs();
        return prefs.getString(key,defaultVal);
    }

    /**
     * 确保 SP 对象已初始化
     */
    public static void ensureInitialized() {
        initPrefs();
    }

    public static void putBoolean(String key, boolean val) {
        initPrefs();
        prefs.put(key,val);
    }

    public static void putString(String key, String val) {
        initPrefs();
        prefs.put(key,val);
    }

}
