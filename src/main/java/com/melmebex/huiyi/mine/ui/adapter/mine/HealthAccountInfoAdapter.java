/*
 * Binds one header cell in a vlayout DelegateAdapter page from a PersonalHeadData: patient count,
 * optional health-account and health-profile counts, a dismissible add-patient hint bubble and an
 * e-card arrow. Each bind reads a hint flag from HintPrefs, and the bubble's close button writes
 * that flag, so a dismissal lasts across later binds. Taps on the three count sections go through
 * an optional HealthAccountNavigateListener. Each tap passes a URL taken from headData and a fixed
 * id string for that section. A tap does nothing while no listener is set.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.daasuu.bl.BubbleLayout;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.mine.entity.PersonalHeadData;
import com.ralvolin.android.utils.UiUtils;

import org.jetbrains.annotations.NotNull;

public class HealthAccountInfoAdapter extends DelegateAdapter.Adapter<HealthAccountInfoAdapter.HealthAccountViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private PersonalHeadData headData;
    private HealthAccountNavigateListener navigateListener;

    public HealthAccountInfoAdapter(Context context, LayoutHelper layoutHelper, PersonalHeadData headData) {
        super();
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
        // The number of cells comes from the layout helper it was built with, and every cell binds
        // the same headData.
        return layoutHelper.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NotNull HealthAccountViewHolder holder, final int position) {
        // Read again on every bind. The default of false keeps the bubble visible until the close
        // button has stored true.
        boolean hintAddPatient = HintPrefs.getHintPrefs(context).getBoolean("SP_NAME_HINT_KEY_ADD_PATIENT", false);

        holder.textPatientNum.setText(String.format("%s人", headData.getPatientNum()));
        // These w55/w44 offsets survive only when both the account and the profile sections are
        // shown. If either section is hidden, both values become w70/w100. For example, an account
        // shown but no profile gives w70/w100.
        int bl_patient_x = context.getResources().getDimensionPixelOffset(R.dimen.w55);
        int bl_patient_y = context.getResources().getDimensionPixelOffset(R.dimen.w44);
        if (headData.getHasHealthAccount()) {
            holder.textHealthAccount.setText(String.format("%s个", headData.getHealthAccountNum()));
            holder.layoutHealthAccount.setVisibility(View.VISIBLE);
        } else {
            bl_patient_x = context.getResources().getDimensionPixelOffset(R.dimen.w70);
            bl_patient_y = context.getResources().getDimensionPixelOffset(R.dimen.w100);
            holder.layoutHealthAccount.setVisibility(View.GONE);
        }
        if (headData.getHasHealthProfile()) {
            holder.textHealthProfile.setText(String.format("%s份", headData.getHealthProfileNum()));
            holder.layoutHealthProfile.setVisibility(View.VISIBLE);
        } else {
            bl_patient_x = context.getResources().getDimensionPixelOffset(R.dimen.w70);
            bl_patient_y = context.getResources().getDimensionPixelOffset(R.dimen.w100);
            holder.layoutHealthProfile.setVisibility(View.GONE);
        }

        // bl_patient_y becomes the bubble's left margin and bl_patient_x its arrow position. The
        // cast only holds while the bubble's parent in the layout is a LinearLayout; otherwise
        // this throws ClassCastException.
        if (!hintAddPatient) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bubbleAddPatient.getLayoutParams();
            layoutParams.leftMargin = bl_patient_y;
            holder.bubbleAddPatient.setLayoutParams(layoutParams);
            holder.bubbleAddPatient.setVisibility(View.VISIBLE);
            holder.bubbleAddPatient.setArrowPosition(bl_patient_x);
        } else {
            holder.bubbleAddPatient.setVisibility(View.INVISIBLE);
        }
        // All three conditions are needed. With a patient count of 0 the arrow stays INVISIBLE
        // even if an e-card exists, and so does any user with an apply history.
        if (headData.getPatientNum() > 0 && headData.getHasEcard() && !headData.getApplyECardHistory()) {
            holder.imageEcardArrow.setVisibility(View.VISIBLE);
        } else {
            holder.imageEcardArrow.setVisibility(View.INVISIBLE);
        }
        // Hides the bubble at once and stores true, so the read at the top of this method keeps it
        // INVISIBLE on every later bind.
        holder.imageAddPatientClose.setOnClickListener(v -> {
            holder.bubbleAddPatient.setVisibility(View.INVISIBLE);
            HintPrefs.getHintPrefs(context).putBoolean("SP_NAME_HINT_KEY_ADD_PATIENT", true);
        });
        // Click listeners are set again on each bind and replace those of a recycled holder. The
        // fast-click check drops rapid repeated taps before navigation.
        holder.layoutPatientNum.setOnClickListener(v -> {
            if (UiUtils.isFastClick()) {
                return;
            }
            if (navigateListener != null) {
                navigateListener.navigate(headData.getPatientListUrl(),".list_content.setting");
            }
        });
        holder.layoutHealthAccount.setOnClickListener(v -> {
            if (UiUtils.isFastClick()) {
                return;
            }
            if (navigateListener != null) {
                navigateListener.navigate(headData.getHealthAccountUrl(),".list_content.healthAccount");
            }
        });
        holder.layoutHealthProfile.setOnClickListener(v -> {
            if (UiUtils.isFastClick()) {
                return;
            }
            if (navigateListener != null) {
                navigateListener.navigate(headData.getHealthProfileUrl(),".list_content.healthProfile");
            }
        });
    }

    @Override
    @NotNull public HealthAccountViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView itself adds the inflated view.
        return new HealthAccountViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_health_account_info, parent, false));
    }

    public void setNavigateListener(HealthAccountNavigateListener navigateListener) {
        this.navigateListener = navigateListener;
    }

    static class HealthAccountViewHolder extends RecyclerView.ViewHolder {
        private TextView textPatientNum, textHealthAccount, textHealthProfile;
        private LinearLayout layoutPatientNum, layoutHealthAccount, layoutHealthProfile, layoutRoot;
        private BubbleLayout bubbleAddPatient;
        private ImageView imageAddPatientClose;
        private ImageView imageEcardArrow;

        public HealthAccountViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.mLayout);
            layoutPatientNum = itemView.findViewById(R.id.llPatientNum);
            textPatientNum = itemView.findViewById(R.id.tvPatientNum);
            layoutHealthAccount = itemView.findViewById(R.id.llHealthAccountNum);
            textHealthAccount = itemView.findViewById(R.id.tvHealthAccountNum);
            layoutHealthProfile = itemView.findViewById(R.id.llHealthProfileNum);
            textHealthProfile = itemView.findViewById(R.id.tvHealthProfileNum);
            bubbleAddPatient = itemView.findViewById(R.id.blAddPatient);
            imageAddPatientClose = itemView.findViewById(R.id.blAddPatientClose);
            imageEcardArrow = itemView.findViewById(R.id.iv_apply_ecard_arrow);
        }
    }

    @Override
    public int getItemViewType(int position){
        // Every cell returns the same constant type, so all cells share one view-holder pool.
        return 1004;
    }

    //================监听器=====================

    public interface HealthAccountNavigateListener {
        /**
         * url comes from headData for the tapped section; id is a fixed string chosen per section.
         */
        void navigate(String url, String id);
    }
}
