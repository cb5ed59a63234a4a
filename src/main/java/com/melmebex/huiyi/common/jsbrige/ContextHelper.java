package com.melmebex.huiyi.common.jsbrige;

import android.content.Context;

public final class ContextHelper {
    /**
     * Returns the container's Activity. A null container throws NullPointerException.
     */
    public static Context getContext(BridgeContainer container){
        return container.getContext();
    }
}
