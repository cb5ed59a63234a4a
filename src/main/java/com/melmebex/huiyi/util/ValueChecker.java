/*
 * Decides, through the single INSTANCE, whether an action is allowed from an applied type and a
 * reply status.
 */
package com.melmebex.huiyi.util;

import java.util.List;

/**
 * 单例类，根据两个状态值的组合判断是否允许
 */
public final class ValueChecker {
    public static final ValueChecker INSTANCE = new ValueChecker();

    private ValueChecker() {
    }

    public final boolean isAllowed(int appliedType, int replyStatus) {

        List<Integer> applyRole = kotlin.collections.CollectionsKt.listOf(new Integer[]{0, 2});
        List<Integer> notApply = kotlin.collections.CollectionsKt.listOf(new Integer[]{1, 3, 4});

        // Only applied type 0 or 2 combined with reply status 1, 3 or 4 is refused. For example,
        // (2, 3) gives false, while (1, 3) and (2, 0) give true.
        if (applyRole.contains(appliedType)
                && notApply.contains(replyStatus)) {
            return false;
        }
        return true;
    }
}
