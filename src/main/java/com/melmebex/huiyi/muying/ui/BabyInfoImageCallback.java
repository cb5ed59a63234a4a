/*
 * Receives the single-image pick result that RxGalleryFinal posts on its result bus for a
 * BabyInfoActivity. When the event arrives, it reads the original file path of the picked image
 * from the event's result.
 */
package com.melmebex.huiyi.muying.ui;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

class BabyInfoImageCallback extends RxBusResultDisposable<ImageRadioResultEvent> {

    final BabyInfoActivity activity;

    BabyInfoImageCallback(BabyInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Any exception from e.getResult().getOriginalPath() propagates, since nothing is caught here.
     */
    @Override
    protected void onEvent(ImageRadioResultEvent e) throws Exception {
        e.getResult().getOriginalPath();
    }
}
