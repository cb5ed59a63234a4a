package com.melmebex.huiyi.cardviewpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CardItem<T> extends BaseCardItem<T> {


    private T data;
    private int position;

    /**
     * Stores the list element and its index. Both are later passed unchanged to the handler.
     */
    public void bind(T data, int position) {
        this.data = data;
        this.position = position;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The handler must be set before the pager creates this page's view. Otherwise, for
        // example after the system recreates this fragment, the page has no view.
        if (handler != null) {
            return handler.createView(context, data, position);
        }
        return null;
    }
}
