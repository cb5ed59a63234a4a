package com.melmebex.huiyi.muying.ui;

import cn.finalteam.rxgalleryfinal.h.d_2;
import cn.finalteam.rxgalleryfinal.h.e.e_2;

class BabyInfoImageCallback extends d_2<e_2> {

    final BabyInfoActivity activity;

    BabyInfoImageCallback(BabyInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Any exception from e.a().l() propagates, since nothing is caught here.
     */
    @Override
    protected void a(e_2 e) throws Exception {
        e.a().l();
    }
}
