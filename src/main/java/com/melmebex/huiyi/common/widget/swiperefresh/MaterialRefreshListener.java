package com.melmebex.huiyi.common.widget.swiperefresh;

/**
 * Callbacks of MaterialRefreshLayout. Only onRefresh has to be implemented.
 */
public abstract class MaterialRefreshListener {

    /** A pull went past the threshold and was released: load, then call finishRefresh. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** A pull gesture has begun. */
    public void onPullStart() {
    }

    /** The finger was lifted, whether or not the pull reached the threshold. */
    public void onPullEnd() {
    }

    /** finishRefresh was called. */
    public void onFinish() {
    }
}
