package com.melmebex.huiyi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Mainland resident ID numbers: 17 digits (region, birth date yyyyMMdd, sequence) and an ISO 7064
 * MOD 11-2 check character (0-9 or X).
 */
public class IdCardUtils {

    private static final String CHECK_CHARS = "10X98765432";

    /** True for an 18-character number with a real, not future, birth date and a matching check character. */
    public static boolean isValid(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        Date birthday = getBirthday(idCard);
        if (birthday == null || birthday.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weight of position i is 2^(17 - i) mod 11.
            sum += (idCard.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /** Age in full years today, or 0 when the number is not valid. */
    public static int getAge(String idCard) {
        if (!isValid(idCard)) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(getBirthday(idCard));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One less while this year's birthday is still ahead.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    private static Date getBirthday(String idCard) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return null;
        }
    }
}
