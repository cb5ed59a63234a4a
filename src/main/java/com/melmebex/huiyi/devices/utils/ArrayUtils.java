/*
 * Copies Integer or String arrays element by element into new ArrayLists, keeping their order and
 * any null elements.
 */
package com.melmebex.huiyi.devices.utils;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {
    public static List<Integer> toIntegerList(Integer[] ints) {
        List<Integer> integerList = new ArrayList<>();
        // A null or zero-length array yields null rather than an empty list, so callers must
        // null-check the result.
        if (ints != null && ints.length > 0) {
            for (Integer i : ints) {
                integerList.add(i);
            }
            return integerList;
        } else {
            return null;
        }

    }

    public static List<String> toStringList(String[] ints) {
        List<String> integerList = new ArrayList<>();
        if (ints != null && ints.length > 0) {
            for (String i : ints) {
                integerList.add(i);
            }
            return integerList;
        } else {
            return null;
        }

    }
}
