/*
 * Callback for a tap on a child view, passing the view, a position and the bound item as an
 * Object.
 */
package com.melmebex.huiyi.searches.listener;

import android.view.View;

public interface ChildClickListener {
    void onChildClick(View view, int position, Object bean);
}
