package com.melmebex.huiyi.mine.widget;

/**
 * Told when the user agrees to go on to a permission request.
 */
public interface PermissionTipListener {
    void onConfirm();
}
