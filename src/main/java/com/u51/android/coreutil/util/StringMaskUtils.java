/*
 * Masks sensitive text for display by overwriting selected characters with '*' and leaving a few
 * leading and trailing characters visible. Each method is a static, independent transformation on
 * its own StringBuilder copy. Input that is empty, null or not in the expected shape is returned
 * unchanged, not rejected. maskUserName just applies the real-name rule.
 */
package com.u51.android.coreutil.util;

import android.text.TextUtils;

public class StringMaskUtils {

    /**
     * 卡号脱敏
     */
    public static String maskCardNumber(String cardNumber) {
        // Null, short, hyphenated or already-starred input is returned as is, so only a plain
        // unmasked number gets masked.
        if (TextUtils.isEmpty(cardNumber)) {
            return cardNumber;
        }
        if (cardNumber.length() <= 8) {
            return cardNumber;
        }

        if (cardNumber.contains("-")) {
            return cardNumber;
        }
        if (cardNumber.contains("*")) {
            return cardNumber;
        }

        int start = 0;
        int end = 0;
        // 统计数字个数，并记录第五位数字的位置
        int count = 0;
        // Only digits are counted, so spaces or other separators do not shift the window; start
        // ends on the index of the fifth digit.
        for (int i = 0; i < cardNumber.length(); i++) {
            if (Character.isDigit(cardNumber.charAt(i))) {
                ++count;
                if (count == 5) {
                    start = i;
                }
            }
        }
        // With eight or fewer digits nothing would lie between the kept first four and last four,
        // so the number is left alone; nine or more digits also guarantee that start was set.
        if (count <= 8) {
            return cardNumber;
        }

        // 取得倒数第五位数字的位置
        end = cardNumber.length() - 1;
        count = 0;
        // Scans backwards for the fifth digit from the end; for "6222021234567890" start is 4 and
        // end is 11, giving "6222********7890".
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            if (Character.isDigit(cardNumber.charAt(i))) {
                ++count;
                if (count == 5) {
                    end = i;
                    break;
                }
            }
        }
        StringBuilder sb = new StringBuilder(cardNumber);
        char c = "*".toCharArray()[0];
        // Only digits inside the window are replaced, so separators such as spaces stay where they
        // are.
        for (int i = start; i <= end; i++) {
            if (Character.isDigit(sb.charAt(i))) {
                sb.setCharAt(i, c);
            }
        }
        return sb.toString();
    }

    /**
     * username 脱敏
     */
    public static String maskUserName(String userName) {
        return maskRealName(userName);
    }

    /**
     * 姓名脱敏
     */
    public static String maskRealName(String realName) {
        if(TextUtils.isEmpty(realName)){
            return realName;
        }
        if(realName.length() == 1){
            return realName;
        }
        char c = "*".toCharArray()[0];
        // Two-character names hide the first character, so "AB" becomes "*B".
        if(realName.length() == 2){
            StringBuilder sb = new StringBuilder(realName);
            sb.setCharAt(0, c);
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder(realName);
        // Longer names keep only the first and last character: "ABCD" becomes "A**D".
        for(int i = 1; i<realName.length()-1; i++){
            sb.setCharAt(i, c);
        }
        return sb.toString();
    }

    /**
     * 手机号脱敏
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        // Only 11-character values are masked; any other length comes back unchanged.
        if (phoneNumber.length() != 11) {
            return phoneNumber;
        }
        StringBuilder sb = new StringBuilder(phoneNumber);
        char c = "*".toCharArray()[0];
        // Indices 3 to 8 are replaced, keeping the first three and last two: "13812345678" becomes
        // "138******78".
        for (int i = 3; i <= 8; i++) {
            sb.setCharAt(i, c);
        }
        return sb.toString();
    }

    /**
     * 中国身份证号码脱敏
     */
    public static String maskIdentificationNumber(String identificationNumber) {
        if (TextUtils.isEmpty(identificationNumber)) {
            return identificationNumber;
        }
        if (identificationNumber.length() != 18) {
            return identificationNumber;
        }
        StringBuilder sb = new StringBuilder(identificationNumber);
        char c = "*".toCharArray()[0];
        // Replaces indices 6 to 13, keeping the first six and last four of the 18 characters.
        for (int i = 6; i <= 13; i++) {
            sb.setCharAt(i, c);
        }
        return sb.toString();
    }

    /**
     * email 脱敏
     */
    public static String maskMailAddress(String mailAddress) {
        if (TextUtils.isEmpty(mailAddress)) {
            return mailAddress;
        }
        int atIndex = mailAddress.indexOf("@");
        // Addresses without '@' (indexOf gives -1) and local parts of up to two characters are
        // returned unchanged.
        if (atIndex <= 2) {
            return mailAddress;
        }
        //邮箱保留首字母和'@'前最后一个字符
        StringBuilder sb = new StringBuilder(mailAddress);
        char c = "*".toCharArray()[0];
        for (int i = 1; i < atIndex - 1; i++) {
            sb.setCharAt(i, c);
        }
        return sb.toString();
    }

}
