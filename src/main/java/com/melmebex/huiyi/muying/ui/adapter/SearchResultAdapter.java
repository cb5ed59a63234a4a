/*
 * Binds food search results into rows showing an image with rounded corners, the food name and
 * three status icons, and forwards row taps, with the item and its data index, to a listener
 * registered through setOnBRVAHItemClickListener.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.listener.OnItemActionListener;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.muying.entity.CanEatData;
import com.ralvolin.android.utils.UiUtils;
import com.melmebex.huiyi.headlines.news.RoundedCornerTransform;

public class SearchResultAdapter extends BaseQuickAdapter<CanEatData.FoodDataBean.DataBean, BaseViewHolder>{
    /**
     * This may be null; taps are then still reported but trigger nothing else.
     */
    private OnItemActionListener<CanEatData.FoodDataBean.DataBean, SearchResultAdapter> itemClickListener;

    public SearchResultAdapter() {
        super(R.layout.item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, CanEatData.FoodDataBean.DataBean item) {
        ImageView ivIcon = helper.getView(R.id.item_search_result_icon);
        // A center crop and a 5 dp corner rounding are requested, sized from the icon view's
        // context.
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop())
                .transform(new RoundedCornerTransform(ivIcon.getContext(), UiUtils.dpToPx
                        (ivIcon.getContext(), 5)));
        Glide.with(ivIcon.getContext()).load(item.getImgUrl()).apply(requestOptions).into(ivIcon);
        helper.setText(R.id.item_search_result_title, item.getFoodName());
        SuperTextView stvPregnant = helper.getView(R.id.item_search_result_status_pregnant);
        SuperTextView stvMaternal = helper.getView(R.id.item_search_result_status_maternal);
        SuperTextView stvBaby = helper.getView(R.id.item_search_result_status_baby);
        // Each of yf, cf and baby supplies one status, shown on the pregnant, maternal and baby
        // views respectively.
        stvPregnant.setDrawable(getStatusIcon(item.getYf().getStatus()));
        stvMaternal.setDrawable(getStatusIcon(item.getCf().getStatus()));
        stvBaby.setDrawable(getStatusIcon(item.getBaby().getStatus()));
        // The position is captured at bind time, minus header rows, and the click handler reports
        // that value.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        SpmReports.clickReport()
                .spm("android.canEatList.list." + item.getCode())
                .onClick(v -> {
                    // A null listener makes the tap a no-op apart from the click report.
                    if(itemClickListener != null) {
                        itemClickListener.onItemAction(SearchResultAdapter.this , item, position);
                    }
                }).bind(helper.getView(R.id.item_search_result));
    }

    public void setOnBRVAHItemClickListener(OnItemActionListener<CanEatData.FoodDataBean.DataBean,
            SearchResultAdapter> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Status -1 maps to the ban icon and 0 to the cautious icon. Any other value, for example 1 or
     * -2, maps to the sure icon.
     */
    private int getStatusIcon(int status) {
        if(status == -1) {
            return R.mipmap.ic_eat_ban;
        } else if(status == 0) {
            return R.mipmap.ic_eat_cautious;
        } else {
            return R.mipmap.ic_eat_sure;
        }
    }
}
