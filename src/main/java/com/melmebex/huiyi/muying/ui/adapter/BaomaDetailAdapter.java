/*
 * Adapter for a list of baby records. Each row shows a round avatar, the baby's name, its date
 * info and a default marker. Two tap targets per row forward to optional listeners set through the
 * two setters. Each listener receives the adapter, the item and the item's data index with header
 * rows excluded.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.listener.OnItemActionListener;
import com.melmebex.huiyi.muying.entity.BabyListData;
import com.ralvolin.glidetransform.CircleCropTransform;
import com.ralvolin.widget.RemoteImageView;

/**
 * 宝宝资料
 */
public class BaomaDetailAdapter extends BaseQuickAdapter<BabyListData.BabyListBean, BaseViewHolder> {

    /**
     * Kept from the constructor; convert takes its own context from the avatar view instead,
     * through a local variable of the same name.
     */
    Context context;
    private OnItemActionListener<BabyListData.BabyListBean, BaomaDetailAdapter> itemClickListener;
    private OnItemActionListener<BabyListData.BabyListBean, BaomaDetailAdapter> itemShowClickListener;

    public BaomaDetailAdapter(Context context) {
        super(R.layout.item_baoma_detail);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BabyListData.BabyListBean item) {
        RemoteImageView remoteImageView = helper.getView(R.id.item_baoma_detail_baby_icon);
        Context context = remoteImageView.getContext();
        // The avatar is circle-cropped before it is loaded.
        remoteImageView.setBitmapTransformation(new CircleCropTransform(context));
        // The placeholder depends on type: 0 uses the birth icon and any other value uses the
        // other baby icon. The item's image is loaded over it.
        remoteImageView.loadImage(item.getType() == 0
                ? R.mipmap.ic_baby_birth
                : R.mipmap.ic_baoma_baby, item.getImage());
        helper.setText(R.id.item_baoma_detail_baby_name, item.getName());
        helper.setText(R.id.item_baoma_detail_baby_birthday, item.getDateInfo());
        // The default marker's selected state mirrors isDefault, so the row's drawable state shows
        // which baby is the default.
        helper.getView(R.id.item_baoma_detail_index_show).setSelected(item.isDefault());
        helper.getView(R.id.item_baoma_detail_index_is_show)
                .setOnClickListener(v -> {
                    // The index is computed at click time, as layout position minus header count.
                    // For example, position 3 with one header row gives data index 2. With no
                    // listener set, the tap does nothing.
                    if (itemShowClickListener != null)
                        itemShowClickListener.onItemAction(BaomaDetailAdapter.this, item, (helper.getLayoutPosition()
                                - getHeaderLayoutCount()));
                });

        helper.getView(R.id.item_baoma_detail_baby)
                .setOnClickListener(v -> {
                    // Same index rule as above. The whole-row target goes to itemClickListener,
                    // while the show toggle goes to itemShowClickListener.
                    if (itemClickListener != null)
                        itemClickListener.onItemAction(BaomaDetailAdapter.this, item, (helper.getLayoutPosition()
                                - getHeaderLayoutCount()));
                });
    }

    /**
     * Passing null turns off row-tap handling, because each tap checks for null first.
     */
    public void setOnBRVAHItemClickListener(OnItemActionListener<BabyListData.BabyListBean, BaomaDetailAdapter> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnBRVAHItemShowClickListener(OnItemActionListener<BabyListData.BabyListBean, BaomaDetailAdapter> itemShowClickListener) {
        this.itemShowClickListener = itemShowClickListener;
    }
}
