/*
 * Renders the add-patient row of a vlayout page from the PersonalHeadData given at construction.
 * Binding shifts the row with a top margin that depends on the login state and shows the
 * apply-e-card button only when the data allows it. Both buttons are wired to one listener, which
 * receives the target URL and a statistics tag. The listener is read when a button is tapped, so
 * it may be set after binding.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.mine.entity.PersonalHeadData;
import com.ralvolin.android.utils.UiUtils;

import org.jetbrains.annotations.NotNull;

public class AddPatientAdapter extends DelegateAdapter.Adapter<AddPatientAdapter.AddPatientViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private AddPatientListener listener;
    /**
     * Set only in the constructor, so showing new header data needs a new adapter instance.
     */
    private PersonalHeadData headData;

    public AddPatientAdapter(Context context, LayoutHelper layoutHelper, PersonalHeadData headData) {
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
    public void onBindViewHolder(@NotNull AddPatientViewHolder holder, int position) {

        // Logged-in users get a positive top margin of h65. Logged-out users get a negative margin
        // of h64, which pulls the row upward by that amount.
        if (UserManager.getInstance().isLoggedIn()) {
            // The cast relies on the item being laid out by a VirtualLayoutManager.
            // setLayoutParams is called again so that the changed margin takes effect.
            VirtualLayoutManager.LayoutParams layoutParams = (VirtualLayoutManager.LayoutParams) holder.addPatientContainer.getLayoutParams();
            layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.h65) ;
            holder.addPatientContainer.setLayoutParams(layoutParams);
        } else {
            VirtualLayoutManager.LayoutParams layoutParams = (VirtualLayoutManager.LayoutParams) holder.addPatientContainer.getLayoutParams();
            layoutParams.topMargin = -context.getResources().getDimensionPixelOffset(R.dimen.h64) ;
            holder.addPatientContainer.setLayoutParams(layoutParams);
        }

        // 有电子卡且未申请过时才显示申请电子卡按钮
        if (headData.getHasEcard() && !headData.getApplyECardHistory()) {
            holder.applyECardButton.setVisibility(View.VISIBLE);
        } else {
            holder.applyECardButton.setVisibility(View.GONE);
        }
        // Listeners are reassigned on every bind, replacing those left from an earlier bind of the
        // same recycled holder.
        holder.addPatientButton.setOnClickListener(v -> {
            // UiUtils decides what counts as a repeated tap, and such taps do nothing.
            if (UiUtils.isFastClick())
                return;

            if (listener != null) {
                // The tag identifies which button fired. The apply button below sends
                // .list_content.addEcard, the same tag ApplyECardAdapter sends.
                listener.onAction(headData.getAddPatientUrl(), ".list_content.addPatient");
            }
        });

        holder.applyECardButton.setOnClickListener(v -> {
            if (UiUtils.isFastClick())
                return;

            if (listener != null) {
                listener.onAction(headData.getApplyECardUrl(), ".list_content.addEcard");
            }
        });

    }


    @NotNull
    @Override
    public AddPatientViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        return new
                AddPatientViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_add_health_account, viewGroup, false));
    }


    public void setOnItemClickListener(AddPatientListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type for every position, distinct from the 1002, 1003 and 1009 used by the
        // sibling adapters.
        return 1001;
    }

    public interface AddPatientListener {
        void onAction(String url, String eventTag);
    }


    static class AddPatientViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout addPatientContainer;
        private LinearLayout addPatientButton, applyECardButton;

        public AddPatientViewHolder(View itemView) {
            super(itemView);
            addPatientContainer = (RelativeLayout) itemView.findViewById(R.id.rlAddPatientLayout);
            addPatientButton = (LinearLayout) itemView.findViewById(R.id.mAddPatientLayout);
            applyECardButton = (LinearLayout) itemView.findViewById(R.id.mApplyEcardLayout);

        }
    }
}
