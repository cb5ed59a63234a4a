/*
 * Binds a simpler header cell from a PersonalHeadData: a bound-patient count line, the same
 * HintPrefs-backed add-patient bubble, an e-card arrow and one tap area. The bubble flag is read
 * on each bind and written by the close button, so dismissing it lasts across binds. A tap on the
 * patient area reaches the optional PatientNavigateListener with the patient-list URL and a fixed
 * id. Without a listener the tap does nothing.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.daasuu.bl.BubbleLayout;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.mine.entity.PersonalHeadData;
import com.ralvolin.android.utils.UiUtils;

import org.jetbrains.annotations.NotNull;

public class PatientAdapter extends DelegateAdapter.Adapter<PatientAdapter.PatientViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private PersonalHeadData headData;
    private PatientNavigateListener navigateListener;

    public PatientAdapter(Context context, LayoutHelper layoutHelper, PersonalHeadData headData) {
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
        // The cell count comes from the layout helper, and every cell shows the same headData.
        return layoutHelper.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NotNull PatientViewHolder holder, final int position) {
        // Shares its preference key with the health-account header, so closing the bubble in
        // either cell hides it in both on their next bind.
        boolean hintAddPatient = HintPrefs.getHintPrefs(context).getBoolean("SP_NAME_HINT_KEY_ADD_PATIENT", false);
        // The number is put into the Chinese template, for example 3 gives "已绑3位就诊人".
        holder.textPatientNum.setText(String.format("已绑%s位就诊人", headData.getPatientNum()));

        if (!hintAddPatient) {
            holder.bubbleAddPatient.setVisibility(View.VISIBLE);
        } else {
            holder.bubbleAddPatient.setVisibility(View.INVISIBLE);
        }

        holder.imageAddPatientClose.setOnClickListener(v -> {
            holder.bubbleAddPatient.setVisibility(View.INVISIBLE);
            HintPrefs.getHintPrefs(context).putBoolean("SP_NAME_HINT_KEY_ADD_PATIENT", true);
        });

        // Shown only with at least one patient, an e-card and no apply history. Unlike the other
        // header, the hidden arrow uses GONE, so it takes no layout space.
        if (headData.getPatientNum() > 0 && headData.getHasEcard() && !headData.getApplyECardHistory()) {
            holder.imageEcardArrow.setVisibility(View.VISIBLE);
        } else {
            holder.imageEcardArrow.setVisibility(View.GONE);
        }

        // Rebound on each bind. Fast repeated taps are dropped before the listener is checked.
        holder.layoutPatient.setOnClickListener(v -> {
            if (UiUtils.isFastClick()) {
                return;
            }
            if (navigateListener != null) {
                navigateListener.navigate(headData.getPatientListUrl(),".list_content.setting");
            }
        });
    }

    @Override
    @NotNull public PatientViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new PatientViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_patient, parent, false));
    }

    public void setNavigateListener(PatientNavigateListener navigateListener) {
        this.navigateListener = navigateListener;
    }

    static class PatientViewHolder extends RecyclerView.ViewHolder {
        private TextView textPatientNum;
        private RelativeLayout layoutPatient;
        private BubbleLayout bubbleAddPatient;
        private ImageView imageAddPatientClose;
        private ImageView imageEcardArrow;

        public PatientViewHolder(View itemView) {
            super(itemView);
            layoutPatient = itemView.findViewById(R.id.rlPatientLayout);
            textPatientNum = itemView.findViewById(R.id.tvPatientNum);
            bubbleAddPatient = itemView.findViewById(R.id.blAddPatient);
            imageAddPatientClose = itemView.findViewById(R.id.blAddPatientClose);
            imageEcardArrow = itemView.findViewById(R.id.iv_apply_ecard_arrow);
        }
    }

    @Override
    public int getItemViewType(int position){
        // A constant view type shared by all cells of this adapter.
        return 1011;
    }

    //================监听器=====================

    public interface PatientNavigateListener {
        void navigate(String url, String id);
    }
}
