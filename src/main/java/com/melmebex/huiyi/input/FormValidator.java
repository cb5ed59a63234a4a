/*
 * Checks phone numbers and passwords against fixed regular expressions, and installs an input
 * filter on an EditText. Each check is a static method that compiles its pattern on every call and
 * keeps no state. The filter caps the field's text at 13 chars and rejects some characters, and it
 * runs on each edit before the EditText applies it.
 */
package com.melmebex.huiyi.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 表单验证
 */

public class FormValidator {
    /**
     * 判断手机号:是否为以1开头的11位数字
     *
     * @param phoneNum :要检测的手机号的字符串
     * @return : true 为合法
     */
    public static boolean isPhoneNumber(String phoneNum) {
        // Any exception from matching, including a null input, returns false instead of escaping.
        try {
            String regex = "^1\\d{10}$";
            // matches() must cover the whole string, so "1380013800" (10 digits) and
            // "138001380001" (12 digits) both fail.
            return Pattern.compile(regex).matcher(phoneNum).matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 密码只能6-16位数
     */
    public static boolean isPasswordLengthValid(String password) {
        // Counts any characters, so "a b c!" passes; a null password is not caught here.
        String passwordRegex = "^.{6,16}$";
        return Pattern.compile(passwordRegex).matcher(password).matches();
    }

    /**
     * 密码需6-16位数字和字母的组合（不能单一数字或者字母）
     */
    public static boolean isPasswordFormatValid(String password) {
        // The two lookaheads reject strings made only of digits or only of letters, so "abc123"
        // passes, while "123456", "abcdef" and "abc_12" fail.
        String passwordRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,16}$";
        return Pattern.compile(passwordRegex).matcher(password).matches();
    }

    /**
     * A length of exactly 5 returns false.
     */
    public static boolean isLengthOverFive(String content) {
        if (content.length() > 5)
            return true;
        else
            return false;
    }

    /**
     * 输入限制：最多13个字符，并拒绝空格及含w、W、p、P的输入
     *
     * @param editText
     */
    public static void applyInputFilters(EditText editText) {
        // setFilters replaces every filter already on the EditText with this single one.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Room left after the replaced span is removed, e.g. 10 chars in dest replacing 0
                // gives keep = 3.
                int keep = 13 - (dest.length() - (dend - dstart));
                if (keep <= 0) {
                    // The field is already full, so the insert is dropped.
                    return "";
                } else if (keep >= end - start) {
                    // The whole insert fits, and it is rejected if it is exactly one space or
                    // contains w, W, p or P. Returning null tells Android to accept the text
                    // unchanged.
                    if (source.equals(" ") || source.toString().contains("w") || source.toString().contains("W") || source.toString().contains("P") || source.toString().contains("p")) {
                        return "";
                    } else
                        return null; // keep original
                } else {
                    // The insert is too long, so keep becomes an end index into source: inserting
                    // "abcde" with keep = 3 keeps "abc".
                    keep += start;
                    // 不截断代理对
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            return "";
                        }
                    }
                    return source.subSequence(start, keep);
                }
            }
        };
        editText.setFilters(filters);
    }
}
