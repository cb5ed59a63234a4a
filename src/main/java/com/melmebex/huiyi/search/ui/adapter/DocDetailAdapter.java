/*
 * Shows a list of doctors in a RecyclerView, followed by one footer row saying there are no more.
 * setDoctors must be called before the adapter is queried, because the item count and view type
 * both read doctors.size(). Positions below the list size become detail rows and the position
 * equal to the size becomes the footer. onCreateViewHolder inflates the layout for each type, and
 * onBindViewHolder dispatches by the holder's type. Each detail row fills in text, loads an avatar
 * and attaches a tracked click that opens the doctor's page in BroswerActivity.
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
import com.melmebex.huiyi.search.entity.DoctListBean;
import com.ralvolin.glidetransform.CircleCropTransform;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class DocDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_DETAIL = 1;
    private static final int VIEW_TYPE_FOOT = 2;

    private List<DoctListBean> doctors;

    private Context context;

    public DocDetailAdapter(Context context) {
        this.context = context;
    }

    public void setDoctors(List<DoctListBean> doctors) {
        this.doctors = doctors;
    }

    // One extra row for the footer after the last doctor
    @Override public int getItemCount() {
        return doctors.size() + 1;
    }

    /**
     * Only the position just past the last doctor is the footer: with 3 doctors, positions 0 to 2
     * are detail rows and position 3 is the footer.
     */
    @Override public int getItemViewType(int position) {
        if (position == doctors.size()) {
            return VIEW_TYPE_FOOT;
        } else {
            return VIEW_TYPE_DETAIL;
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch uses the type stored on the holder, not the position, so the cast always
        // matches the holder that onCreateViewHolder built.
        if (holder.getItemViewType() == VIEW_TYPE_DETAIL) {
            ((DetailViewHolder) holder).bindData(position);
        } else {
            ((FootViewHolder) holder).showNoMoreDoctors();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_DETAIL gets the footer layout.
        if (viewType == VIEW_TYPE_DETAIL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_detail, parent, false);
            return new DetailViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_foot, parent, false);
            return new FootViewHolder(view);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_detail_foot)
        TextView tv_detail_foot;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void showNoMoreDoctors() {
            tv_detail_foot.setText("没有更多医生");
        }
    }

    /**
     * Non-static inner class so bindData can read the adapter's doctors and context.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_detail_icon)
        RemoteImageView imageTittle;
        @BindView(R.id.item_detail_name)
        TextView tv_name;
        @BindView(R.id.item_detail_tags)
        TextView tv_tag;
        @BindView(R.id.item_detail_address)
        TextView tv_address;
        @BindView(R.id.item_mark_num)
        TextView tv_score;
        @BindView(R.id.item_reception_num)
        TextView tv_reception;
        @BindView(R.id.item_detail_taglist)
        LinearLayout tagLayout;
        @BindView(R.id.item_detail_location)
        TextView tv_location;
        @BindView(R.id.item_detail_appoint)
        ImageView image_appiont;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(int position) {
            // Called only for detail positions, which are all below doctors.size(), so the index
            // is in range.
            final DoctListBean detailBean = doctors.get(position);
            // The circle-crop transformation is set before loadImage, together with the default
            // avatar resource and the bean's logo.
            imageTittle.setBitmapTransformation(new CircleCropTransform(context));
            imageTittle.loadImage(R.mipmap.ic_avatar_doctor, detailBean.getLogo());
            // Name and hospital are kept in final locals because the click lambda reuses them to
            // build the detail URL.
            final String doctorName = detailBean.getName();
            final String hospitalName = detailBean.getCorpName();
            tv_name.setText(doctorName);
            tv_address.setText(hospitalName);
            tv_tag.setText(detailBean.getLabel());
            // The tracking tag ends with the row position, so row 4 reports
            // "android.moreDoctor.list4". On click, the context is cast to Activity, so the
            // adapter must be built with an Activity or the click throws ClassCastException.
            SpmReports.clickReport().setSpm("android.moreDoctor.list" + position).setClickListener(v -> {
                BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(
                        UrlUtils.buildDoctorDetailUrl(detailBean.getCorpId(), detailBean.getDeptCode(), detailBean.getDoctCode(), doctorName,
                                detailBean.getDeptName(), hospitalName), "android.moreDoctor"));
            }).bindTo(itemView);
        }
    }
}
