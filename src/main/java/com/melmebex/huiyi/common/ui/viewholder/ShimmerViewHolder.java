package com.melmebex.huiyi.common.ui.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Row holder of the home list.
 */
public class ShimmerViewHolder extends BaseViewHolder {
    public ShimmerViewHolder(View view) {
        super(view);
    }
}
