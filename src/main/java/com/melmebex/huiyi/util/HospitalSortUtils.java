/*
 * Reorders hospital entries in place so that starred ones come first, and returns the same list.
 * It needs API 24 for List.sort.
 */
package com.melmebex.huiyi.util;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.melmebex.huiyi.home.entity.OldAgeVersionHomeHospitalData;

import java.util.List;

public class HospitalSortUtils {

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static List<OldAgeVersionHomeHospitalData> sortByStar(List<OldAgeVersionHomeHospitalData> hospitals) {
        hospitals.sort((o1, o2) -> {
            // XOR is true only when exactly one entry is starred. Otherwise the comparator returns
            // 0, so the stable list sort keeps those entries in their existing order.
            if (o1.isStar() ^ o2.isStar()) {
                return o1.isStar() ? -1 : 1;
            }
            return 0;
        });
        return hospitals;
    }
}
