/*
 * Binds doctor search results to item_search_doct rows. Each row shows a circle-cropped avatar, a
 * title of name and professional title, a detail of hospital and department, a specialty line and
 * an optional score. Taps go to the registered ChildClickListener with code 2 and the item.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.searches.entity.DoctsBean;
import com.melmebex.huiyi.searches.listener.ChildClickListener;
import com.ralvolin.glidetransform.CircleCropTransform;
import com.ralvolin.widget.RemoteImageView;

public class SearchDoctAdapter extends BaseQuickAdapter<DoctsBean.ItemsBean, BaseViewHolder> {
    Context context;
    ChildClickListener itemClickListener;

    public SearchDoctAdapter(Context context) {
        super(R.layout.item_search_doct);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctsBean.ItemsBean item) {

        RemoteImageView imageView = helper.getView(R.id.item_image);
        // The crop transform is built from the image view's own context, while the texts use the
        // constructor context.
        CircleCropTransform transform = new CircleCropTransform(imageView.getContext());
        imageView.setBitmapTransformation(transform);
        imageView.loadImage(R.mipmap.ic_avatar_doctor, item.getDoct_logo());
        // Two fields are joined with one space before highlighting, so "X" and "Y" become "X Y". A
        // null field turns into the text "null" through String.format.
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(context, String.format("%s %s", item.getDoct_name(), item.getDoct_profe())))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(context, String.format("%s %s", item.getCorp_name(), item.getDept_name())))
                .setText(R.id.item_detail_name, StringUtils.highlightKeywords(context, item.getDoct_spec()));
        View layout = helper.getView(R.id.item_layout);
        // The score and its rate view show only for a non-empty score other than "0". A score of
        // "4.5" shows "4.5 ", while null, empty or "0" hide both views. Both branches set
        // visibility explicitly because a recycled row keeps whatever the last item left.
        if (!TextUtils.isEmpty(item.getScore()) && !item.getScore().equals("0")) {
            helper.setVisible(R.id.item_remark, true);
            helper.setVisible(R.id.item_remark_rate, true);
            helper.setText(R.id.item_remark, item.getScore().equals("0") ? "" : String.format("%s ", item.getScore()));
        } else {
            helper.setVisible(R.id.item_remark, false);
            helper.setVisible(R.id.item_remark_rate, false);
        }
        SpmReports.clickReport().spm("").onClick(v -> {
            itemClickListener.onChildClick(v, 2, item);
        }).bind(layout);
    }

    public void setOnItemLayoutCLickListener(ChildClickListener l) {
        this.itemClickListener = l;
    }
}
