/*
 * Callback interface whose single method signals that an action has completed.
 */
package com.melmebex.huiyi.broswer.ui;

public interface ActionCallback {
    void onCompleted();
}
