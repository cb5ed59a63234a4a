/*
 * Fragment base for one pager card: holds the handler that builds its view, which must be set
 * before display, and keeps the Context it was attached to.
 */
package com.melmebex.huiyi.cardviewpager;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseCardItem<T> extends Fragment {

    protected CardHandler<T> handler;
    protected Context context;

    public void setHandler(CardHandler<T> handler) {
        this.handler = handler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
