/*
 * Quick-adapter over untyped items that inflates one item_search_page row per element; convert
 * binds nothing, so each row shows only what the layout itself contains.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;

public class SearchPageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    Context context;

    public SearchPageAdapter(Context context) {
        super(R.layout.item_search_page);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object bean) {

    }


}
