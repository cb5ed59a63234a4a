/*
 * Registers the home screen's item kinds with an asynchronous multi-type adapter helper, pairing
 * each type constant with a span value and its layout resources. The constructors pass an optional
 * starting list, and a size, to the base helper. The helper places data after the adapter's header
 * rows.
 */
package com.melmebex.huiyi.home.ui.adapter;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.crazysunj.multitypeadapter.helper.AsynAdapterHelper;
import com.melmebex.huiyi.R;

import java.util.List;

public class HomeAdapterHelper extends AsynAdapterHelper<MultiHeaderEntity, HomeAdapter> {

    /**
     * Each TYPE constant has a SPAN constant with the same number, and registerModules pairs them
     * one to one.
     */
    public final static int TYPE_TITLE = 0, TYPE_REMIND = 1, TYPE_SECTION_TITLE = 2, TYPE_CONTENT = 3,TYPE_EMPTY = 4,TYPE_SPACE = 5;
    public final static int SPAN_TITLE = 0, SPAN_REMIND = 1, SPAN_SECTION_TITLE = 2, SPAN_CONTENT = 3,SPAN_EMPTY = 4,SPAN_SPACE = 5;

    public HomeAdapterHelper() {
        super(null);
    }

    public HomeAdapterHelper(List<MultiHeaderEntity> middleList) {
        super(middleList);
    }

    public HomeAdapterHelper(List<MultiHeaderEntity> middleList, int size) {
        super(middleList, size);
    }

    @Override
    protected void registerModules() {
        // Only the title module registers a header layout as well as a body layout.
        registerModule(TYPE_TITLE)
                .type(SPAN_TITLE)
                .headerResId(R.layout.item_home_title)
                .layoutResId(R.layout.item_home_remind_switcher)
                .register();
        registerModule(TYPE_SPACE)
                .type(SPAN_SPACE)
                .layoutResId(R.layout.item_space_view)
                .register();
        registerModule(TYPE_SECTION_TITLE)
                .type(SPAN_SECTION_TITLE)
                .layoutResId(R.layout.item_home_title)
                .register();
        registerModule(TYPE_CONTENT)
                .type(SPAN_CONTENT)
                .layoutResId(R.layout.item_home_content)
                .register();
        registerModule(TYPE_EMPTY)
                .type(SPAN_EMPTY)
                .layoutResId(R.layout.empty_hospital)
                .register();
    }

    @Override
    protected int getPreDataCount() {
        // Returns the adapter's header row count, so the helper's data positions are offset by the
        // headers shown above them.
        return mAdapter.getHeaderLayoutCount();
    }

}
