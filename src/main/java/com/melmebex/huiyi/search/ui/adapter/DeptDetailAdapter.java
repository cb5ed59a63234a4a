/*
 * Shows a list of departments in a RecyclerView, with one extra footer row after the last item.
 * The list given to setItems drives both the item count and the view type at each position, so the
 * position equal to the list size is always the footer. A department row loads a circular default
 * avatar and shows the department and corporation names. Clicking it opens a browser page for that
 * department's document list, and the footer shows a fixed end-of-list message.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.search.entity.DeptListBean;
import com.ralvolin.glidetransform.CircleCropTransform;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class DeptDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Must be set through setItems before the view asks for its count, since getItemCount and
     * getItemViewType read it with no null check. The adapter keeps the caller's list reference
     * rather than a copy.
     */
    private List<DeptListBean> items;
    private final static int TYPE_DETAIL = 1;
    private final static int TYPE_FOOT = 2;

    public DeptDetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<DeptListBean> items) {
        this.items = items;
    }

    @Override public int getItemCount() {
        // The extra row is the footer, so an empty list still yields one row: the count is 1 and
        // position 0 is the footer.
        return items.size() + 1;
    }

    @Override public int getItemViewType(int position) {
        if (position == items.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_DETAIL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's own view type, which onCreateViewHolder chose from
        // getItemViewType, so each cast matches the holder class that was created.
        if (holder.getItemViewType() == TYPE_DETAIL) {
            ((DetailViewHolder) holder).bind(position);
        } else {
            ((FootViewHolder) holder).showNoMoreText();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DETAIL) {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_detail, parent, false);
            return new DetailViewHolder(view);
        } else {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_foot, parent, false);
            return new FootViewHolder(view);
        }
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_detail_icon) RemoteImageView imageTittle;
        @BindView(R.id.item_detail_name) TextView tv_name;
        @BindView(R.id.item_detail_tags) TextView tv_tag;
        @BindView(R.id.item_detail_address) TextView tv_address;
        @BindView(R.id.item_mark_num) TextView tv_score;
        @BindView(R.id.item_reception_num) TextView tv_reception;
        @BindView(R.id.item_detail_taglist) LinearLayout tagLayout;
        @BindView(R.id.item_detail_location) TextView tv_location;
        @BindView(R.id.item_detail_appoint) ImageView image_appiont;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every rebind of a recycled holder, so it resets the transformation, avatar, both
         * names and the click handler for the new position.
         */
        private void bind(final int position) {
            DeptListBean item = items.get(position);
            imageTittle.setBitmapTransformation(new CircleCropTransform(context));
            imageTittle.loadImage(R.mipmap.ic_avatar_dept, "");
            tv_address.setText(item.getCorpName());
            tv_name.setText(item.getDeptName());
            // Attaches a reported click to the whole row, with an id that appends the corporation
            // id. The click casts context to Activity, so the adapter must be built with an
            // Activity context.
            SpmReports.clickReport()
                    .setSpmId("android.moreDept.list" + item.getCorpId())
                    .setOnClickListener(v -> BroswerActivity.launch((Activity)context, UrlUtils.buildDocListUrl(item.getCorpId()
                            , item.getDeptCode(), item.getDeptName()))).attachTo(itemView);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_detail_foot) TextView tv_detail_foot;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void showNoMoreText() {
            tv_detail_foot.setText("没有更多科室");
        }
    }
}
