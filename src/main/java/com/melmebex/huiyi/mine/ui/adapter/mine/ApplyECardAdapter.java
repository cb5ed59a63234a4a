/*
 * Renders a standalone apply-e-card row in a vlayout page. Tapping the row passes the apply URL
 * from the header data and a statistics tag to the registered listener. The row count comes from
 * the LayoutHelper, and the URL is read from headData at tap time.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.entity.PersonalHeadData;
import com.ralvolin.android.utils.UiUtils;

import org.jetbrains.annotations.NotNull;

public class ApplyECardAdapter extends DelegateAdapter.Adapter<ApplyECardAdapter.ApplyECardViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private ApplyECardListener listener;
    /**
     * Set only in the constructor; no setter exists, so different data needs a new adapter.
     */
    private PersonalHeadData headData;


    public ApplyECardAdapter(Context context, LayoutHelper layoutHelper, PersonalHeadData headData) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.headData = headData;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return layoutHelper.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NotNull ApplyECardViewHolder viewHolder, int i) {

        // The listener field is read inside the click, so setOnApplyListener may run before or
        // after binding. With no listener set, the tap is ignored.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UiUtils decides what counts as a repeated tap, and such taps are dropped.
                if (UiUtils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    // Sends the same tag as the apply button in AddPatientAdapter, so both entry
                    // points report alike.
                    listener.onApply(headData.getApplyECardUrl(), ".list_content.addEcard");
                }
            }
        });

    }

    @NotNull
    @Override
    public ApplyECardViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        return new ApplyECardViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_apply_ecard, viewGroup, false));
    }

    public void setOnApplyListener(ApplyECardListener listener) {
        this.listener = listener;
    }

    public interface ApplyECardListener {
        void onApply(String action, String eventTag);
    }


    @Override
    public int getItemViewType(int position) {
        // A fixed type, differing from the 1001, 1003 and 1009 of the sibling adapters.
        return 1002;
    }


    static class ApplyECardViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;

        public ApplyECardViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.mLayout);
        }
    }
}
