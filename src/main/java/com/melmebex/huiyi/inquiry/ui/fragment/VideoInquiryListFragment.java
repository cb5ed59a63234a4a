/*
 * Reuses the parent's loading and filtering with a video row adapter, keeping a consultation when
 * its video status is not 0; it still needs the "corpId" argument that the parent reads.
 */
package com.melmebex.huiyi.inquiry.ui.fragment;

import com.melmebex.huiyi.inquiry.adapter.VideoInquiryAdapter;
import com.melmebex.huiyi.inquiry.entity.ConversationData;

/** The user's video consultations: those with a video status. */
public class VideoInquiryListFragment extends PicInquiryListFragment {

    public VideoInquiryListFragment() {
        super(new VideoInquiryAdapter());
    }

    @Override
    protected boolean isListed(ConversationData data) {
        return data.getVideoStatus() != 0;
    }
}
