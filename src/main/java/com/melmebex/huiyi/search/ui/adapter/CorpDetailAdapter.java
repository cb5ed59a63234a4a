/*
 * Shows a list of corp entries followed by one footer row that reports there are no more results.
 * The row count and view type both come from corpList, with the extra last position reserved for
 * the footer. Each detail row shows the logo, name, label, up to three condition tags and the area
 * with the distance from the current location. Tapping a row opens that corp's detail page in the
 * browser activity. setCorpList must be called before the RecyclerView queries the adapter.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.LocationUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.search.entity.CorpListBean;
import com.ralvolin.glidetransform.GlideTransformation;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class CorpDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null before getItemCount or getItemViewType run, since both call size() on it
     * directly.
     */
    private List<CorpListBean> corpList;

    /**
     * Used for the image transformation and cast to Activity when a row is tapped, so it must be
     * an Activity for clicks to work.
     */
    private Context context;
    private static final int TYPE_DETAIL = 1;
    private static final int TYPE_FOOT = 2;

    public CorpDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference without notifying the RecyclerView, so callers have to trigger a
     * refresh themselves.
     */
    public void setCorpList(List<CorpListBean> corpList) {
        this.corpList = corpList;
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the footer; an empty list still shows the footer row.
        return corpList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 corps, positions 0 to 2 are detail rows and position 3, equal to the size, is the
        // footer.
        if (position == corpList.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_DETAIL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, which matches the type chosen in
        // onCreateViewHolder for that position.
        if (holder.getItemViewType() == TYPE_DETAIL) {
            ((DetailViewHolder) holder).bindData(position);
        } else {
            ((FootViewHolder) holder).showNoMore();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DETAIL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_content, parent, false);
            return new DetailViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_foot, parent, false);
            return new FootViewHolder(view);
        }
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_item_view)
        View mHomeItem;
        @BindView(R.id.item_home_icon)
        RemoteImageView mIcon;
        @BindView(R.id.item_home_dis)
        TextView mDis;
        @BindView(R.id.item_home_condition_first)
        TextView mConditionFirst;
        @BindView(R.id.item_home_condition_second)
        TextView mConditionSecond;
        @BindView(R.id.item_home_condition_third)
        TextView mConditionThird;
        @BindView(R.id.item_home_name)
        TextView mName;
        @BindView(R.id.item_home_tags)
        TextView mTags;
        @BindView(R.id.wait_online)
        ImageView mWaitOnline;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(int position) {
            // Positions here are always below corpList.size(), since the footer position is routed
            // to FootViewHolder.
            final CorpListBean corp = corpList.get(position);
            mIcon.setBitmapTransformation(new GlideTransformation(context));
            mIcon.loadImage(R.mipmap.home_item_deafult, corp.getLogo());
            mName.setText(corp.getCorpName());
            mTags.setText(corp.getLabel());
            bindConditions(corp.getTags());
            try {
                // Any exception, such as a null location from the corp, falls through to the catch
                // block and shows the area alone.
                final String distanceString = LocationUtils.getDistance(
                        AppConfig.getInstance().getLatitude(),
                        AppConfig.getInstance().getLongitude(),
                        corp.getLocation().getLatitude(),
                        corp.getLocation().getLongitude()
                );
                // An empty result or the literal text "null" means no usable distance. For
                // example, an area "X" with a distance "2.5" shows as "X 2.5km".
                if (!TextUtils.isEmpty(distanceString) && !"null".equals(distanceString)) {
                    mDis.setText(String.format("%s %skm", corp.getArea(), distanceString));
                } else {
                    mDis.setText(corp.getArea());
                }
            } catch (Exception e) {
                e.printStackTrace();
                mDis.setText(corp.getArea());
            }
            // Rebound on every bind, so a recycled row reports and opens the corp it currently
            // shows; the report id ends with the corp id.
            SpmReports.clickReport()
                    .spmId("android.moreHospital.list." + corp.getCorpId())
                    .onClick(v -> {
                        BroswerActivity.launch(
                                (Activity) context,
                                UrlUtils.appendSpmParam(UrlUtils.buildCorpDrtailUrl(corp.getCorpId()), "android.moreHospital")
                        );
                    })
                    .bind(itemView);
        }

        /**
         * Fills up to three condition views from the first three tags and hides the slots with no
         * tag. Example: two tags hide the third view. Tags beyond three are ignored. A null list
         * hides all three views.
         */
        private void bindConditions(List<String> tags) {
            int size = tags == null ? 0 : tags.size();
            if (size >= 1) {
                mConditionFirst.setVisibility(View.VISIBLE);
                mConditionFirst.setText(tags.get(0));
            } else {
                mConditionFirst.setVisibility(View.GONE);
            }
            if (size >= 2) {
                mConditionSecond.setVisibility(View.VISIBLE);
                mConditionSecond.setText(tags.get(1));
            } else {
                mConditionSecond.setVisibility(View.GONE);
            }
            if (size >= 3) {
                mConditionThird.setVisibility(View.VISIBLE);
                mConditionThird.setText(tags.get(2));
            } else {
                mConditionThird.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holder for the single last row, which always shows the same fixed no-more text.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_detail_foot)
        TextView tv_detail_foot;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void showNoMore() {
            tv_detail_foot.setText("没有更多医院");
        }
    }

}
