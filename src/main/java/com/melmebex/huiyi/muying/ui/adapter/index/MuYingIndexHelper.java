package com.melmebex.huiyi.muying.ui.adapter.index;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.crazysunj.multitypeadapter.helper.AsynAdapterHelper;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.muying.ui.adapter.MuYingIndexAdapter;

/**
 * Asynchronous multi-type helper for the maternal-infant index list. The TYPE_ constants are used
 * as the keys registered in u0().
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
        // No initial data is passed to the superclass.
        super(null);
    }

    @Override
    protected int I() {
        return k.getHeaderLayoutCount();
    }

    @Override
    protected void u0() {
        // Each type is registered with its own constant and item layout. Only TYPE_GRAVIDA_SCHOOL
        // also gets extra layouts and the values 4 and true.
        t0(TYPE_FUNCTION).n(TYPE_FUNCTION)
                .m(R.layout.item_muying_function)
                .q();

        t0(TYPE_TIPS).n(TYPE_TIPS)
                .m(R.layout.item_muying_tips)
                .q();

        t0(TYPE_GRAVIDA_SCHOOL).n(TYPE_GRAVIDA_SCHOOL)
                .k(R.layout.title_icon_title)
                .m(R.layout.item_muying_gravida_school)
                .j(R.layout.item_muying_more)
                .p(4)
                .l(true)
                .q();
    }
}
