/*
 * Exercises IdCardUtils.isValid and getAge with fixed numbers and with numbers built around
 * today's date. withCheck appends the correct check character to any 17 digits, so the future-date
 * and age cases fail or pass only because of the date.
 */
package com.melmebex.huiyi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/** The ID number check the mothers' list applies: format, birth date and check character; the age it gives. */
public class IdCardUtilsTest {

    @Test
    public void aNumberIsValidOnlyWithARealPastBirthDateAndItsCheckCharacter() {
        assertTrue(IdCardUtils.isValid("330106199203150027"));
        assertTrue(IdCardUtils.isValid("33010619881120002X"));
        // The date is real but the check character is wrong. The weighted sum is 268, 268 mod 11
        // is 4, and that gives '8', not the final '1'.
        assertFalse(IdCardUtils.isValid("330106199507080041"));
        // February 30 is not a real date.
        assertFalse(IdCardUtils.isValid("330106199202300021"));
        // Only 17 characters, one short.
        assertFalse(IdCardUtils.isValid("33010619920315002"));
        assertFalse(IdCardUtils.isValid(null));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // The check character is correct, so the number is refused only because its birth date is
        // tomorrow.
        assertFalse(IdCardUtils.isValid(withCheck("330106" + new SimpleDateFormat("yyyyMMdd").format(tomorrow.getTime()) + "002")));
    }

    @Test
    public void theAgeCountsFullYearsAndIsZeroForAnInvalidNumber() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_YEAR, 1);
        // A birth date 30 years ago plus one day means this year's birthday is tomorrow, so the
        // full years are 29.
        String id = withCheck("330106" + new SimpleDateFormat("yyyyMMdd").format(birthday.getTime()) + "002");
        assertEquals(29, IdCardUtils.getAge(id));
        birthday.add(Calendar.DAY_OF_YEAR, -1);
        // Moving back one day puts the birthday today, which counts as a full 30 years.
        assertEquals(30, IdCardUtils.getAge(withCheck("330106" + new SimpleDateFormat("yyyyMMdd").format(birthday.getTime()) + "002")));
        // An invalid number gives age 0.
        assertEquals(0, IdCardUtils.getAge("330106199507080041"));
    }

    /** The 17 digits with their ISO 7064 MOD 11-2 check character. */
    private static String withCheck(String digits) {
        int sum = 0;
        // The weight for position i is 2^(17-i) mod 11, giving 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
        // 9, 10, 5, 8, 4, 2. For 33010619920315002 the sum is 214, and 214 mod 11 is 5. Index 5 of
        // the table is '7', which matches the valid number in the first test.
        for (int i = 0; i < 17; i++) sum += (digits.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return digits + "10X98765432".charAt(sum % 11);
    }
}
