/*
 * Stores and reads string values in SharedPreferences files for the web bridge, optionally
 * encrypting them with AESUtil and the fixed key held in secrect. getStorageName picks the file: a
 * common file, or a per-user file when isShared is 1 and a user name is set. Reads must therefore
 * pass the same isShared and isEncrypt values that were used when writing.
 */
package com.u51.android.jsbridgeweb.util;

import android.content.Context;
import android.text.TextUtils;

import utils.SharedPrefsUtils;

import com.u51.android.security.AESUtil;

import app.userinfo.CommonParams;

public class EncryptedStorageUtil {
    private static final String secrect = "YOUR_AES_KEY";

    public static String getEncryptedStorage(Context context, String key, boolean isEncrypt, int isShared) throws Exception {
        String encryptedStorage = SharedPrefsUtils.getString2(context, getStorageName(isShared), key, "");
        // An empty or missing value is returned as is, without decryption. Errors from decryption
        // propagate to the caller.
        if (TextUtils.isEmpty(encryptedStorage)) {
            return encryptedStorage;
        }
        if (isEncrypt) {
            encryptedStorage = AESUtil.decrypt(encryptedStorage, secrect);
        }
        return encryptedStorage;
    }

    public static String getStorageName(int isShared) {
        String storageBase = "u51_hybrid_storage";
        String uid = CommonParams.getUserName();
        // The user suffix is applied only when isShared is exactly 1 and the user name is
        // non-empty. For example, user name abc with isShared 1 gives the base name plus _abc.
        // isShared 0, any other value, or an empty user name all give the bare base name.
        if (isShared != 0 && !TextUtils.isEmpty(uid)) {
            if (isShared == 1) {
                storageBase = storageBase + "_" + uid;
            }
        }
        return storageBase;
    }

    public static void removeEncryptedStorage(Context context, String key, int isShared) {
        SharedPrefsUtils.getPrefs(context, getStorageName(isShared)).edit().remove(key).apply();
    }

    public static void putEncryptedStorage(Context context, String key, String value, boolean isEncrypt, int isShared) throws Exception {

        String encryptedValue = value;
        if (isEncrypt) {
            encryptedValue = AESUtil.encrypt(value, secrect);
        }

        SharedPrefsUtils.getPrefs(context, getStorageName(isShared)).edit().putString(key, encryptedValue).apply();
    }
}
