/*
 * Callback that builds a card page's view from one data item and its index.
 */
package com.melmebex.huiyi.cardviewpager;

import android.content.Context;
import android.view.View;

public interface CardHandler<T> {
    View createView(Context context, T data, int position);
}
