/*
 * Adapter whose list, view types and item layouts all come from a multi-type helper: it hands the
 * helper's data list to the base adapter and binds itself to the helper before keeping it.
 */
package com.melmebex.huiyi.common.ui;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.crazysunj.multitypeadapter.helper.RecyclerViewAdapterHelper;

public abstract class BaseHelperAdapter<T extends MultiHeaderEntity, K extends RecyclerViewAdapterHelper> extends BaseQuickAdapter<T, BaseViewHolder> {

    protected K helper;

    public BaseHelperAdapter(K helper) {
        super(helper.getData());
        helper.bindAdapter(this);
        this.helper = helper;
    }

    public K getHelper() {
        return helper;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return helper.getItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The helper maps each view type to a layout id, which the base adapter inflates into a
        // holder.
        return createBaseViewHolder(parent,helper.getLayoutId(viewType));
    }
}
