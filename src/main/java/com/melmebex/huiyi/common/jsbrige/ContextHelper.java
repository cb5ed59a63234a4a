package com.melmebex.huiyi.common.jsbrige;

import android.content.Context;

public final class ContextHelper {
    /**
     * Returns the Activity from getContext_2, not getContext. A null container throws
     * NullPointerException.
     */
    public static Context getContext(BridgeContainer container){
        return container.getContext_2();
    }
}
