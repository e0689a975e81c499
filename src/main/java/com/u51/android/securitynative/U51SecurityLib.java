/*
 * Wraps CryptUtil's native methods behind a lazily created, process-wide singleton, adding
 * empty-input guards to the crypto calls. When the class initializes, the static block loads the
 * shared C++ runtime and then the security library, so both are loaded before any instance exists.
 * Key setup goes through initKey, initKeyFromLocal or initKeyWithPackageName. initKey requires
 * setSuffix to have been called first, and strips that suffix from the app's package name.
 */
package com.u51.android.securitynative;

import android.content.Context;
import android.text.TextUtils;

public class U51SecurityLib {
    /**
     * volatile makes double-checked locking in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile U51SecurityLib sLibSecurityManager = null;

    /**
     * Public, static and shared by all callers; setSuffix simply overwrites it.
     */
    public static String suffix;
    private CryptUtil cryptUtil;


    private U51SecurityLib() {
        cryptUtil = new CryptUtil();
    }

    public static U51SecurityLib getInstance() {
        if (sLibSecurityManager == null) {
            synchronized (U51SecurityLib.class) {
                if (sLibSecurityManager == null) {
                    sLibSecurityManager = new U51SecurityLib();
                }
            }
        }
        return sLibSecurityManager;
    }

    public static void setSuffix(String suffix) {
        U51SecurityLib.suffix = suffix;
    }

    public String aesCbcDecrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            // Null or empty input returns "" without calling native code; aesCbcEncrypt does the
            // same.
            return "";
        }
        return cryptUtil.aesCbcDecrypt(data);
    }

    public String aesCbcEncrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return cryptUtil.aesCbcEncrypt(data);
    }

    public String getKeyIndex() {
        return cryptUtil.getKeyIndex();
    }

    public String getZipPwd() {
        return cryptUtil.getZipPwd();
    }


    public boolean initKey(Context context, boolean isProductMode) {
        // A null or empty suffix throws IllegalStateException, so setSuffix must come first.
        if (suffix == null || suffix.equals("")) {
            throw new IllegalStateException("suffix没有设置");
        }
        String packageName = context.getPackageName();
        // Example: package com.app.debug with suffix .debug becomes com.app. A package without the
        // suffix is passed unchanged.
        if (packageName.endsWith(suffix)) {
            packageName = packageName.substring(0, packageName.length() - suffix.length());
        }
        return initKeyWithPackageName(context, isProductMode, packageName);
    }

    public boolean initKeyFromLocal(Context context, String requestbody, boolean isProductMode) {
        cryptUtil.initKeyFromLocal(context, requestbody, isProductMode);
        // Always returns true, whatever the native call did.
        return true;
    }

    public boolean initKeyWithPackageName(Context context, boolean isProductMode, String packageName) {
        cryptUtil.initKeyWithPackageName(context, isProductMode, packageName, true);
        return true;
    }

    public String rsaEncrypt(String dataContent) {
        if (TextUtils.isEmpty(dataContent)) {
            // Null or empty input is handed back as is, so null stays null and "" stays "".
            return dataContent;
        }

        return cryptUtil.rsaEncrypt(dataContent);
    }

    public String sign(String dataContent) {
        if (TextUtils.isEmpty(dataContent)) {
            // Returns null for null or empty input, unlike the encrypt and decrypt wrappers, which
            // return "".
            return null;
        }

        return cryptUtil.sign(dataContent);
    }

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("u51security");
    }

    /**
     * Passes hasSuffix through, whereas the three-argument overload always passes true.
     */
    public boolean initKeyWithPackageName(Context context, boolean isProductMode, String packageName, boolean hasSuffix) {
        cryptUtil.initKeyWithPackageName(context, isProductMode, packageName, hasSuffix);
        return true;
    }
}
