/*
 * Configures an asynchronous multi-type adapter helper for report details with two registered
 * modules. Module 0 shows checkout items and has an empty-state layout; module 1 shows image
 * titles.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.crazysunj.multitypeadapter.helper.AsynAdapterHelper;
import com.melmebex.huiyi.R;

public class ReportDetailHelper extends AsynAdapterHelper<MultiHeaderEntity, NewReportDetailAdapter> {
    private static final int TYPE_DEFAULT = 0;

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_CHECKOUT = 0;
    private static final int TYPE_PLACEHOLDER = 1;
    public static final int TYPE_IMAGE_TITLE = 1;

    public ReportDetailHelper() {
        super(null);
    }

    @Override
    protected int getPreDataCount() {
        // The adapter's header count is returned so the helper offsets its item positions past the
        // header views.
        return mAdapter.getHeaderLayoutCount();
    }

    @Override
    protected void registerModules() {
        // Module 0 uses the checkout item layout and shows empty_report_detail when it has no
        // data; module 1 registers no empty layout.
        registerModule(TYPE_DEFAULT)
                .layoutResId(R.layout.item_report_checkout_item)
                .type(TYPE_CHECKOUT)
                .empty()
                .layoutResId(R.layout.empty_report_detail)
                .register();

        registerModule(TYPE_PLACEHOLDER)
                .layoutResId(R.layout.item_report_image_title)
                .type(TYPE_IMAGE_TITLE)
                .register();
    }
}
