/*
 * Pinyin-based ordering helpers; toPinyin is also used by UnionsBeanComparator.
 */
package com.melmebex.huiyi.location.other;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;

import java.util.Comparator;

// 复杂排序，这里对汉字进行拼音排序
public class PinyinComparator implements Comparator<Object> {
    /**
     * Joins syllables with no separator and drops tones. On PinyinException it returns an empty
     * string, which sorts before any non-empty pinyin.
     */
    public static String toPinyin(String input) {
        String output = "";
        try {
            output = com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(input, "", PinyinFormat.WITHOUT_TONE);
        } catch (PinyinException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Each element must be a String array and only index 0 is compared; any other object throws
     * ClassCastException.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        String s1 = PinyinComparator.toPinyin(((String[]) lhs)[0]);
        String s2 = PinyinComparator.toPinyin(((String[]) rhs)[0]);
        return s1.compareTo(s2);
    }
}
