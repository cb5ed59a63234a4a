/*
 * Orders UnionsBean records by the pinyin of sortLetters using plain String comparison, so equal
 * pinyin yields 0.
 */
package com.melmebex.huiyi.location.other;

import com.melmebex.huiyi.location.entity.UnionsBean;

import java.util.Comparator;

public class UnionsBeanComparator implements Comparator<UnionsBean> {
    @Override
    public int compare(UnionsBean o1, UnionsBean o2) {
        String s1 = PinyinComparator.toPinyin(o1.getSortLetters());
        String s2 = PinyinComparator.toPinyin(o2.getSortLetters());
        return s1.compareTo(s2);
    }
}
