/*
 * Callback that reports an action code for one list entity, passing along the adapter that holds
 * it.
 */
package com.melmebex.huiyi.common.widget.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemActionListener<T, K extends RecyclerView.Adapter> {

  void onItemAction(K adapter, T entity, int action);

}
