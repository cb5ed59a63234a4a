/*
 * Binds hospital search results to item_search_corp rows. Each row shows a highlighted name and
 * tags, a row of chips built from the space-separated function string, a rounded logo and a row
 * click handler. A tap hands the view, code 3 and the bound item to the listener set through
 * setOnItemLayoutCLickListener. That field starts null, so the setter must run before any row is
 * tapped.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.searches.entity.CorpBean;
import com.melmebex.huiyi.searches.listener.ChildClickListener;
import com.melmebex.huiyi.headlines.news.RoundedCornerTransform;
import com.ralvolin.widget.RemoteImageView;

public class SearchCorpAdapter extends BaseQuickAdapter<CorpBean.ItemsBean, BaseViewHolder> {
    Context context;
    /**
     * This listener is read only inside the row click lambda, when the tap happens.
     */
    ChildClickListener itemClickListener;

    public SearchCorpAdapter(Context context) {
        super(R.layout.item_search_corp);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CorpBean.ItemsBean item) {
        // Both texts pass through StringUtils.highlightKeywords with the context given to the
        // constructor.
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(context, item.getName()))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(context, item.getCorp_tags()));
        LinearLayout taglayout = helper.getView(R.id.taglayout);
        String corp_function = item.getCorp_function();
        // Splitting on a single space leaves empty tokens where spaces repeat. For example, "A  B"
        // yields "A", "", "B", and the loop makes chips only for "A" and "B".
        String[] array = corp_function.split(" ");
        // Rows are recycled, so chips from the previously bound item are removed first; without
        // this they would pile up on each rebind.
        taglayout.removeAllViews();
        for (int i = 0; i < array.length; i++) {
            if (!TextUtils.isEmpty(array[i])) {
                TextView textview = new TextView(taglayout.getContext());
                textview.setText(array[i]);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins and padding are in pixels. Text size unit 2 is
                // TypedValue.COMPLEX_UNIT_SP, so chips use 10sp text.
                lp.setMargins(0, 0, 20, 0);
                textview.setPadding(10, 6, 10, 6);
                textview.setLayoutParams(lp);
                textview.setTextSize(2, 10);
                textview.setTextColor(context.getResources().getColor(R.color.blue_76acf8));
                textview.setBackgroundResource(R.drawable.bg_stroke_circle_blue);
                taglayout.addView(textview);
            }
        }
        RemoteImageView imageView = helper.getView(R.id.item_image);
        RoundedCornerTransform transform = new RoundedCornerTransform(context, 10);
        imageView.setBitmapTransformation(transform);
        imageView.setImageUri(item.getCorp_logo());
        View layout = helper.getView(R.id.item_layout);
        // The report tag ends with the corp id. The click sends the view, code 3 and the item to
        // the registered listener.
        SpmReports.clickReport().spm("android.searchCorp.list." + item.getCorp_id()).onClick(v -> {
            itemClickListener.onChildClick(v, 3, item);
        }).bind(layout);

    }

    public void setOnItemLayoutCLickListener(ChildClickListener l) {
        this.itemClickListener = l;
    }
}
