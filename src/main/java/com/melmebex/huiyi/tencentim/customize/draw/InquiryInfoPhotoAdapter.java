/*
 * Binds each image URL string to the iv_photo view of an item_inquiry_info_photo row, loading the
 * picture with Glide.
 */
package com.melmebex.huiyi.tencentim.customize.draw;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;

/** The illness photos of an inquiry card, one image URL per item. */
class InquiryInfoPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Package-private, so it is built only from this package; every row uses this one layout.
     */
    InquiryInfoPhotoAdapter() {
        super(R.layout.item_inquiry_info_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        Glide.with(mContext).load(url).into((ImageView) helper.getView(R.id.iv_photo));
    }
}
