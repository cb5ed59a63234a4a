/*
 * Adapter for a grid or list of food categories. Each category shows an image loaded with Glide
 * and a type name. A tap reports a click stat and then forwards the item and its data index to an
 * optional listener.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.widget.listener.OnItemActionListener;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.melmebex.huiyi.muying.entity.CanEatData;

/**
 * 宜忌食谱
 */
public class DieteticHealthAdapter extends BaseQuickAdapter<CanEatData.FoodDataBean, BaseViewHolder> {

    private OnItemActionListener<CanEatData.FoodDataBean, DieteticHealthAdapter> itemClickListener;

    public DieteticHealthAdapter() {
        super(R.layout.item_dietetic_health);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CanEatData.FoodDataBean item) {
        // The data index is fixed when the row is bound: layout position minus header count. The
        // listener receives the value from that bind, not a value recomputed at tap time.
        final int index = helper.getLayoutPosition() - getHeaderLayoutCount();
        ImageView logo = helper.getView(R.id.item_dietetic_health_icon);
        // Glide loads the category image with centerCrop, so it fills the icon view and the
        // overflow is cut off.
        Glide.with(mContext)
                .load(item.getTypeImg())
                .apply(new RequestOptions().centerCrop())
                .into(logo);
        helper.setText(R.id.item_dietetic_health_title, item.getTypeName());
        // The spm key ends with the pinyin of the type name, so each category reports under its
        // own key.
        SpmReports.click()
                .spm("android.canEat.classify." + PinyinComparator.toPinyin(item.getTypeName()))
                .listener(v -> {
                    // With no listener set, the tap only sends the click stat.
                    if (itemClickListener != null) {
                        itemClickListener.onItemAction(DieteticHealthAdapter.this, item, index);
                    }
                }).bind(helper.getView(R.id.item_dietetic_health));
    }

    /**
     * 分类点击
     */
    public void setOnBRVAHItemClickListener(OnItemActionListener<CanEatData.FoodDataBean, DieteticHealthAdapter> itemClickListener) {
        // Replaces any earlier listener; null makes taps report the stat only.
        this.itemClickListener = itemClickListener;
    }
}
