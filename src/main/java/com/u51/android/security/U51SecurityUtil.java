/*
 * Wraps the U51SecurityLib singleton for RSA encryption and signing and normalises its output.
 * Empty input gives null from the two encoders and "" from sign. An empty result from the library
 * is replaced by ERROR_PLACEHOLDER.
 */
package com.u51.android.security;

import android.text.TextUtils;

import com.u51.android.securitynative.U51SecurityLib;

/**
 * 类描述: native安全接口的封装
 */
public class U51SecurityUtil {
    private static final String ERROR_PLACEHOLDER = "***";

    /**
     * 对信息进行rsa加密
     *
     * @param info
     *            需要加密的信息
     * @return 经过加密的信息
     */
    public static String encode(final String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        String encodedStr = U51SecurityLib.getInstance().rsaEncrypt(info);
        String separator = "_";
        // An underscore is always put first. For example, a library result "abc" gives "_abc", and
        // an empty result gives "_***".
        return separator + (TextUtils.isEmpty(encodedStr) ? ERROR_PLACEHOLDER : encodedStr);
    }

    /**
     * 对信息进行混合加密，目前同样使用rsa加密
     *
     * @param info
     *            需要加密的信息
     * @return 经过加密的信息
     */
    public static String mixedEncode(final String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        // This makes the same library call as encode, so both return identical results for the
        // same input.
        String encodedStr = U51SecurityLib.getInstance().rsaEncrypt(info);
        String separator = "_";
        return separator + (TextUtils.isEmpty(encodedStr) ? ERROR_PLACEHOLDER : encodedStr);
    }

    /**
     * 获取签名
     *
     * @param info
     *            需要签名的信息
     * @return 签名结果
     */
    public static String sign(String info) {
		if (TextUtils.isEmpty(info)) {
			return "";
		}
		String encodedStr = U51SecurityLib.getInstance().sign(info);
		// Unlike the encoders, this adds no underscore, so an empty library result gives "***".
		return TextUtils.isEmpty(encodedStr) ? ERROR_PLACEHOLDER : encodedStr;
    }
}
