/*
 * Shows one section title cell for a PersonalMenuData, with the config name and a "more" arrow
 * that appears only when getHasMore() is true. A tap reports the menu data and this adapter's
 * section index to an optional OnMoreClickListener. A tap does nothing when there is no more
 * content or no listener.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.entity.PersonalMenuData;
import com.ralvolin.android.utils.UiUtils;

import org.jetbrains.annotations.NotNull;

public class TitleWithMoreLayoutAdapter extends DelegateAdapter.Adapter<TitleWithMoreLayoutAdapter.TitleWithMoreViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private PersonalMenuData menuData;
    /**
     * Passed back unchanged in onMoreClick so the receiver can tell which section was tapped.
     */
    private int sectionIndex;
    private OnMoreClickListener moreClickListener;
    public TitleWithMoreLayoutAdapter(Context context, LayoutHelper layoutHelper, int sectionIndex, PersonalMenuData menuData) {
        super();
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.menuData = menuData;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
            // Always exactly one title cell.
            return 1;
    }

    @Override
    public void onBindViewHolder(TitleWithMoreViewHolder holder, final int position) {
        holder.textTitle.setText(menuData.getConfigName());
        holder.layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                // Both conditions are checked at tap time. A section without more content ignores
                // taps even when a listener is set.
                if (menuData.getHasMore() && moreClickListener != null) {
                    moreClickListener.onMoreClick(menuData, sectionIndex);
                }
            }
        });
        // Without more content the arrow is GONE, so it takes no space in the title row.
        if(menuData.getHasMore()){
            holder.textMoreArrow.setVisibility(View.VISIBLE);
        }else{
            holder.textMoreArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public TitleWithMoreViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new TitleWithMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_item_grid_title_with_more, parent, false));
    }

    static class TitleWithMoreViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutTitle;
        private TextView textTitle;
        private TextView textMoreArrow;

        public TitleWithMoreViewHolder(View itemView) {
            super(itemView);
            layoutTitle = itemView.findViewById(R.id.rl_title_grid);
            textTitle = itemView.findViewById(R.id.tv_grid_title_with_more);
            textMoreArrow = itemView.findViewById(R.id.tv_grid_title_with_more_arrow);
        }
    }

    @Override
    public int getItemViewType(int position){
        // A constant view type shared by every cell of this adapter.
        return 1006;
    }

    public void setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    //================监听器=====================

    public interface OnMoreClickListener{
        void onMoreClick(PersonalMenuData menuData,int sectionIndex);
    }
}
