/*
 * Callback with a single refresh action for whatever implements it.
 */
package com.melmebex.huiyi.common.widget.validator;

public interface Refresher {

    void refresh();
}
