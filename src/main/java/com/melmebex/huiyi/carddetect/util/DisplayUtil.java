package com.melmebex.huiyi.carddetect.util;

import android.content.Context;

public class DisplayUtil {

    /** Converts density-independent pixels to whole screen pixels. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
