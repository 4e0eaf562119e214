/*
 * Input checks for phone numbers, passwords, identity cards and officer cards; every check returns
 * false for null.
 */
package com.brinetra.yiyi.utils;

/**
 * Checks of what users type.
 */
public class RegexUtils {

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobilePhoneNumber(String text) {
        return text != null && text.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 4 to 20 letters and digits, with at least one of each.
     */
    public static boolean isPassword(String text) {
        return text != null && text.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{4,20}$");
    }

    /**
     * A 15-digit identity card number, or an 18-character one whose last character (a digit or X)
     * is the check code of the first 17 digits.
     */
    public static boolean isIdCard(String text) {
        if (text == null) {
            return false;
        }
        // A 15-digit number is accepted on its length alone, with no check character.
        if (text.matches("^\\d{15}$")) {
            return true;
        }
        // A lowercase x passes here and is uppercased in the comparison below.
        if (!text.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * weights[i];
        }
        // The remainder of the weighted sum by 11 indexes this string: a sum of 145 leaves 2, so
        // the last character must be X or x.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(text.charAt(17));
    }

    /**
     * A military officer's card: one to three Chinese characters for the unit, 字第, then 4 to 8
     * digits, e.g. 南字第12345678.
     */
    public static boolean isJunGuan(String text) {
        // A trailing 号 is also accepted, e.g. 南字第1234号.
        return text != null && text.matches("^[\\u4e00-\\u9fa5]{1,3}字第\\d{4,8}号?$");
    }
}
