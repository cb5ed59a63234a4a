/*
 * Backs the doctor list in VideoInquiryActivity: BaseQuickAdapter inflates item_video_inquiry for
 * each row and calls convert with that row's holder and VideoInquiryDoctor.
 */
package com.melmebex.huiyi.videoinquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.videoinquiry.entity.VideoInquiryDoctor;

public class VideoInquiryAdapter extends BaseQuickAdapter<VideoInquiryDoctor, BaseViewHolder> {

    public VideoInquiryAdapter() {
        super(R.layout.item_video_inquiry);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoInquiryDoctor item) {

    }
}
