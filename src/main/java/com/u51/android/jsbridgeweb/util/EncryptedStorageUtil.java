package com.u51.android.jsbridgeweb.util;

import android.content.Context;
import android.text.TextUtils;

import com.u51.android.security.AESUtil;

import app.userinfo.CommonParams;

public class EncryptedStorageUtil {
    private static final String secrect = "YOUR_AES_KEY";

    public static String getEncryptedStorage(Context context, String key, boolean isEncrypt, int isShared) throws Exception {
        String encryptedStorage = DeepLinkPlugin.b(context, getStorageName(isShared), key, "");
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
        if (isShared != 0 && !TextUtils.isEmpty(uid)) {
            if (isShared == 1) {
                storageBase = storageBase + "_" + uid;
            }
        }
        return storageBase;
    }

    public static void removeEncryptedStorage(Context context, String key, int isShared) {
        DeepLinkPlugin.d(context, getStorageName(isShared), key);
    }

    public static void putEncryptedStorage(Context context, String key, String value, boolean isEncrypt, int isShared) throws Exception {

        String encryptedValue = value;
        if (isEncrypt) {
            encryptedValue = AESUtil.encrypt(value, secrect);
        }

        DeepLinkPlugin.c(context, getStorageName(isShared), key, encryptedValue);
    }
}
