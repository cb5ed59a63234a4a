/*
 * Feeds a RecyclerView with one row per NewHomeItem and offers a name filter that narrows the rows
 * shown. setItems stores the list both as the shown list and as the source the filter reads.
 * NameFilter builds its matches from that source and publishResults swaps the shown list. Each row
 * shows the logo, name, tags, up to three condition labels, area and distance, online state and a
 * starred badge. Its click handler is tagged with a tracking code and forwards online items to the
 * OnItemClickListener.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.ralvolin.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CorpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Replaced by a fresh list on every non-empty filter run.
     */
    List<NewHomeItem> filteredItems = new ArrayList<>();
    /**
     * Unfiltered source for NameFilter; the same list object that was passed to setItems.
     */
    List<NewHomeItem> allItems;
    /**
     * Rows currently shown; getItemCount and bindContent both index into this list.
     */
    List<NewHomeItem> items;
    private OnItemClickListener listener;

    /**
     * Keeps the caller's list by reference, not a copy, and resets any active filter by pointing
     * items back at the full list.
     */
    public void setItems(List<NewHomeItem> items) {
        this.items = items;
        allItems = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == TYPE_HEAD) {

            HeadViewHolder headHolder = (HeadViewHolder) holder;
            headHolder.bind();

        } else if (holder.getItemViewType() == TYPE_CONTENT) {


            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            bindContent(viewHolder, position);


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_HEAD gets the content layout.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_content, parent, false);
            return new ContentViewHolder(view);
        }
    }


    // No real position is -1, so every row is a content row.
    @Override
    public int getItemViewType(int position) {
        if (position == -1) return TYPE_HEAD;
        return TYPE_CONTENT;
    }

    /**
     * Holders are recycled, so every visibility, alpha and width set here has both branches
     * written to undo the previous item's state.
     */
    private void bindContent(final ContentViewHolder holder, final int position) {

        final NewHomeItem item = items.get(position);
        // If the logo fails to load, the default mipmap is shown instead.
        Glide.with(holder.mIcon.getContext()).load(item.getCorpLogo())
                .apply(new RequestOptions()
                        .error(R.mipmap.home_item_deafult)).into(holder.mIcon);
        holder.mName.setText(item.getName());
        holder.mTags.setText(item.getCorpTags());

        bindConditions(holder, item.getFuncTagList());
        // Empty or null distance shows the area alone; otherwise, for example, area "A" with
        // distance "3.2" becomes "A 3.2km". If formatting throws, the area alone is shown.
        if (TextUtils.isEmpty(item.getDistance())) {
            holder.mDis.setText(item.getArea());
        } else {
            try {
                holder.mDis.setText(String.format("%s %skm", item.getArea(), item.getDistance()));
            } catch (Exception e) {
                holder.mDis.setText(item.getArea());
            }
        }
        // Offline rows are drawn at half opacity and show the wait-online badge.
        holder.mHomeItem.setAlpha(item.isOnline() ? 1f : 0.5f);
        holder.mWaitOnline.setVisibility(item.isOnline() ? View.GONE : View.VISIBLE);
        boolean isStar = item.isStar();
        holder.often_hospital.setVisibility(isStar ? View.VISIBLE : View.GONE);
        // Starred rows show the badge and cap the name width at dimen w410; other rows have no
        // cap.
        holder.mName.setMaxWidth(isStar ? holder.mName.getResources().getDimensionPixelOffset(R.dimen.w410) : Integer.MAX_VALUE);
        // The tracking code ends with the bind-time position, e.g. position 4 gives
        // "android.homesearch.2.4". Clicks are dropped when UiUtils reports a fast repeat or no
        // listener is set; offline items show a short toast instead of calling the listener.
        SpmReports.clickReport().setSpm(String.format("android.homesearch.2.%d", position))
                .setOnClickListener(v -> {
                    if (UiUtils.isFastClick()) return;
                    if (listener != null) {
                        if (item.isOnline()) {
                            listener.onItemClick(item, position);
                        } else {

                            ToastUtils.showShortToast(holder.mIcon.getContext(), "该服务尚未上线，敬请期待");
                        }
                    }
                }).bind(holder.mHomeItem);

    }

    /**
     * Null or empty conditions show only the empty image. Otherwise the first three strings fill
     * the labels in order and any beyond three are ignored; ["a","b"] shows the first two labels
     * and hides the third.
     */
    private void bindConditions(ContentViewHolder holder, List<String> condition) {
        if (condition == null || condition.size() == 0) {
            holder.mConditionEmpty.setVisibility(View.VISIBLE);
            holder.mConditionFirst.setVisibility(View.GONE);
            holder.mConditionSecond.setVisibility(View.GONE);
            holder.mConditionThird.setVisibility(View.GONE);
            return;
        }
        holder.mConditionEmpty.setVisibility(View.GONE);
        int size = condition.size();
        if (size >= 1) {
            holder.mConditionFirst.setVisibility(View.VISIBLE);
            holder.mConditionFirst.setText(condition.get(0));
        } else {
            holder.mConditionFirst.setVisibility(View.GONE);
        }
        if (size >= 2) {
            holder.mConditionSecond.setVisibility(View.VISIBLE);
            holder.mConditionSecond.setText(condition.get(1));
        } else {
            holder.mConditionSecond.setVisibility(View.GONE);
        }
        if (size >= 3) {
            holder.mConditionThird.setVisibility(View.VISIBLE);
            holder.mConditionThird.setText(condition.get(2));
        } else {
            holder.mConditionThird.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the clicked item and the position it had in items when its row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(NewHomeItem item, int position);
    }

    @Deprecated
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.et_search)
        EditText etSearch;

        @BindView(R.id.iv_clear)
        ImageView ivClear;

        /**
         * setCompoundDrawables draws a drawable at its own bounds, so the search icon is given an
         * 18dp square before it is placed to the left of etSearch.
         */
        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Context context = itemView.getContext();
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_search);
            drawable.setBounds(UiUtils.dpToPx(context, 0.0f), UiUtils.dpToPx(context, 0.0f),
                    UiUtils.dpToPx(context, 18.0f), UiUtils.dpToPx(context, 18.0f));
            etSearch.setCompoundDrawables(drawable, null, null, null);
        }

        /**
         * Holds no per-position data, so binding does nothing.
         */
        public void bind() {

        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_item_view)
        View mHomeItem;
        @BindView(R.id.item_home_icon)
        RoundedImageView mIcon;
        @BindView(R.id.item_home_dis)
        TextView mDis;
        @BindView(R.id.item_home_condition_empty)
        ImageView mConditionEmpty;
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

        @BindView(R.id.home_item_often_hospital)
        TextView often_hospital;

        public ContentViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated ContentViewHolder binding.
            ButterKnife.bind(this, view);

        }


    }


    // Filters the items by name.
    class NameFilter extends Filter {
        /**
         * A null or empty constraint returns allItems itself. Otherwise matching is a
         * case-sensitive substring test on getName, so "Ho" matches "Home" but not "home".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
                return results;
            }

            // A new list each run leaves the previously published result untouched.
            filteredItems = new ArrayList<>();
            for (NewHomeItem currentItem : allItems) {
                if (currentItem.getName().contains(constraint)) filteredItems.add(currentItem);
            }
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast relies on performFiltering always storing a List of NewHomeItem in values.
            items = (List<NewHomeItem>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            }
        }
    }
}
