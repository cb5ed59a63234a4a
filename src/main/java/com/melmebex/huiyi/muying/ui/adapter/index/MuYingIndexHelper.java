/*
 * Registers three item types for an asynchronously updated multi-type list, each keyed by its
 * TYPE_ constant and tied to an item layout. The gravida-school type is the only one that also
 * gets a header layout, a footer layout, a minimum size of 4 and a folded start state. Item
 * positions are offset by the adapter's header views through getPreDataCount.
 */
package com.melmebex.huiyi.muying.ui.adapter.index;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.crazysunj.multitypeadapter.helper.AsynAdapterHelper;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.muying.ui.adapter.MuYingIndexAdapter;

/**
 * Asynchronous multi-type helper for the maternal-infant index list. The TYPE_ constants are used
 * as the keys registered in registerModules().
 */
public class MuYingIndexHelper extends AsynAdapterHelper<MultiHeaderEntity, MuYingIndexAdapter> {


    /**
     * 服务和工具
     */
    public static final int TYPE_FUNCTION = 0;

    /**
     * 保健小贴士
     */
    public static final int TYPE_TIPS = 1;

    /**
     * 妊娠课堂
     */
    public static final int TYPE_GRAVIDA_SCHOOL = 2;

    public MuYingIndexHelper() {
        super(null);
    }

    /**
     * Data positions begin after the adapter's header views, so with two headers the first data
     * item sits at adapter position 2; this relies on mAdapter already being set when the helper
     * asks.
     */
    @Override
    protected int getPreDataCount() {
        return mAdapter.getHeaderLayoutCount();
    }

    @Override
    protected void registerModules() {
        registerModule(TYPE_FUNCTION).type(TYPE_FUNCTION)
                .layoutResId(R.layout.item_muying_function)
                .register();

        registerModule(TYPE_TIPS).type(TYPE_TIPS)
                .layoutResId(R.layout.item_muying_tips)
                .register();

        // The header, footer, minSize and isFolded settings apply only to this module; the
        // function and tips modules have a plain item layout.
        registerModule(TYPE_GRAVIDA_SCHOOL).type(TYPE_GRAVIDA_SCHOOL)
                .headerResId(R.layout.title_icon_title)
                .layoutResId(R.layout.item_muying_gravida_school)
                .footerResId(R.layout.item_muying_more)
                .minSize(4)
                .isFolded(true)
                .register();
    }
}
