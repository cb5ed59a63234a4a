/*
 * Maps an exact month count to a display label by pairing each AGE_BOUNDARIES entry with the
 * AGE_LABELS entry at the same index.
 */
package com.melmebex.huiyi.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 年龄计算Util
 */
public class AgeLabelUtils {
    public static final String[] AGE_LABELS = {
            "0月龄", "1月龄", "2月龄", "3月龄", "4月龄", "5月龄", "6月龄",
            "8月龄", "9月龄",
            "1岁", "1岁半", "2岁", "3岁", "4岁", "6岁"
    };
    /**
     * Must stay the same length and order as AGE_LABELS. For example, 36 is at index 7, so it gets
     * the label at index 7.
     */
    public static final Integer[] AGE_BOUNDARIES = {
            1,6,10,14,19,23,27,36,40,54,80,106,158,210,314
    };


    /**
     * 获取对应月龄数标签，没有对应标签时返回空字符串
     */
    public static String getAgeLabel(int months){
        // The map is rebuilt on every call. Only exact keys match, so 37 months returns an empty
        // string rather than the nearest label.
        HashMap<Integer, String> ageMap = new HashMap<>();
        List<Integer> stringArr = new ArrayList<>();
        for(int c = 0; c < AGE_BOUNDARIES.length; c++){
            ageMap.put(AGE_BOUNDARIES[c], AGE_LABELS[c]);
        }
        if(ageMap.containsKey(months)){
            return ageMap.get(months);
        }
        return "";
    }
}
