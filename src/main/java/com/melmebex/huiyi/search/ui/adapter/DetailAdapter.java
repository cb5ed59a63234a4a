/*
 * Lists fuzzy search results in a RecyclerView followed by one footer row, in one of two modes set
 * by setMode. Mode 1 treats each item as a doctor and mode 2 as a department. The mode picks the
 * avatar placeholder and shape, the page a click opens, and the footer's end-of-list text. The
 * list from setItems fixes the row count and which position is the footer.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.search.entity.FuzzySearchSchVo;
import com.ralvolin.glidetransform.CircleCropTransform;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FuzzySearchSchVo> items;
    /**
     * Defaults to 0, which matches neither case, so setMode with 1 or 2 is needed before rows show
     * an icon, open a page or label the footer.
     */
    private int mode;
    private final static int TYPE_DETAIL = 1;
    private final static int TYPE_FOOT = 2;

    public DetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FuzzySearchSchVo> items) {
        this.items = items;
    }

    @Override public int getItemCount() {
        // Adds one row beyond the items for the footer. Items must be set first, because size is
        // read with no null check.
        return items.size() + 1;
    }

    @Override public int getItemViewType(int position) {
        if (position == items.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_DETAIL;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Chooses the holder by position rather than by view type, which agrees with
        // getItemViewType. With 3 items, positions 0 to 2 bind detail rows and position 3 binds
        // the footer.
        if (position <= items.size() - 1) {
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
        @BindView(R.id.item_detail_icon) RemoteImageView detaiIcon;
        @BindView(R.id.item_detail_name) TextView detailTittle;
        @BindView(R.id.item_detail_tags) TextView detailTag;
        @BindView(R.id.item_detail_address) TextView detailAddress;
        @BindView(R.id.item_mark_num) TextView markNum;
        @BindView(R.id.item_reception_num) TextView receptionNm;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(final int position) {
            FuzzySearchSchVo item = items.get(position);
            // Only modes 1 and 2 load an image, each passing its own placeholder resource with the
            // item's logo. Doctor avatars get a circle crop; department icons get no
            // transformation here.
            switch (mode) {
                case 1:
                    detaiIcon.setBitmapTransformation(new CircleCropTransform(context));
                    detaiIcon.loadImage(R.mipmap.ic_avatar_doctor, item.getLogo());
                    break;
                case 2:
                    detaiIcon.loadImage(R.mipmap.ic_avatar_dept, item.getLogo());
                    break;
            }
            String name = item.getName();
            detailTittle.setText(name);
            String label = item.getLabel();
            detailTag.setText(label);
            String corpName = item.getCorpName();
            detailAddress.setText(corpName);
            itemView.setTag(item);
            //埋点
            SpmReports.clickReport().setSpmId("android.moreDept.list." + position).setOnClickListener(v -> {
                // Mode is read when the click happens, not when the row was bound, so calling
                // setMode without a rebind changes what an existing row opens. Any mode other than
                // 1 or 2 makes the click do nothing.
                switch (mode) {
                    case 1:
                        // A null label becomes an empty string for the doctor page. Name, label
                        // and corpName are the values captured when this row was bound.
                        BroswerActivity.launch((Activity)context, UrlUtils.buildDoctorDetailUrl(item.getCorpId(),
                            item.getDeptCode(), item.getDoctCode(), name, label == null ? "" : label, corpName));
                        break;
                    case 2:
                        BroswerActivity.launch((Activity)context, UrlUtils.buildDocListUrl(item.getCorpId()
                                , item.getDeptCode(), item.getName()));
                        break;
                }
            }).attachTo(itemView);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_detail_foot) TextView tv_detail_foot;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void showNoMoreText() {
            // The footer text is set only in modes 1 and 2, for doctors and departments
            // respectively. Any other mode leaves whatever text the layout or an earlier bind gave
            // it.
            switch (mode) {
                case 1:
                    tv_detail_foot.setText("没有更多医生");
                    break;
                case 2:
                    tv_detail_foot.setText("没有更多科室");
                    break;
            }
        }
    }
}
