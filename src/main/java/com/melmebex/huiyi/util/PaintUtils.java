/*
 * Computes how far below a vertical centre line the text baseline sits, from the Paint's font
 * metrics.
 */
package com.melmebex.huiyi.util;

import android.graphics.Paint;

public class PaintUtils {
    public static float getTextVerticalOffset(Paint paint){
        Paint.FontMetrics fontMetrics=paint.getFontMetrics();
        return ((fontMetrics.bottom-fontMetrics.top)/2f-fontMetrics.bottom);
    }

}
