package com.melmebex.huiyi.location.other;

/**
 * Turns city names into toneless pinyin for sorting and filtering the city list.
 */
public class PinyinHelper {
    private static final PinyinHelper INSTANCE = new PinyinHelper();

    private PinyinHelper() {
    }

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String text) {
        return PinyinComparator.toPinyin(text);
    }
}
