/*
 * Static filters for MineItem by minimum version and by union. Each catches any exception, prints
 * it and returns a fixed fallback.
 */
package com.melmebex.huiyi.format;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.mine.entity.MineItem;

public class MineItemFilter {

    /**
     * True if minVersion is null, if isUpdateRequired returns false for it, or if the check
     * throws.
     */
    public static boolean isVersionTooLow(MineItem mineItem) {
        try {
            if (mineItem.getMinVersion() == null) {
                return true;
            }
            boolean result = UrlUtils.isUpdateRequired(mineItem.getMinVersion());
            return !result;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * A null or empty unionIds list allows every union. Otherwise the configured id must parse as
     * an int and appear in the list; a parse failure leaves the result false.
     */
    public static boolean isUnionAllowed(MineItem mineItem) {
        boolean result = false;
        try {
            String unionId = AppConfig.getInstance().getUnionIdOrDefault();
            if (mineItem.getUnionIds() == null || mineItem.getUnionIds().size() == 0 || mineItem.getUnionIds().contains(Integer.parseInt(unionId))) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
