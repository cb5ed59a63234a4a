/*
 * Binds each patient from a scan result into a selectable row and keeps at most one patient
 * checked. convert fills in the name, ID number and check mark, and greys out patients without a
 * bound card. It then attaches a reported click that either shows a centered notice or calls
 * selectPatient with the row's data index. selectPatient clears every checked flag, sets the
 * chosen one and redraws the whole list, and getCheckedPatient reads that flag back.
 */
package com.melmebex.huiyi.scanner.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.scanner.entity.ScanData;

public class PatientsAdapter extends BaseQuickAdapter<ScanData.PatientListBean, BaseViewHolder> {
    /**
     * Click report key for each patient row; a patient id of 7 gives android.scan.patient.7.
     */
    private final static String PATIENT_KEY_FORMAT = "android.scan.patient.%d";
    private final static String UNBOUND_PATIENT_MESSAGE = "该就诊人未绑定就诊卡\n请先在自助设备办理就诊卡";

    public PatientsAdapter() {
        super(R.layout.item_patient);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanData.PatientListBean item) {
        View root = helper.getView(R.id.item_patient);
        TextView name = helper.getView(R.id.item_patient_name);
        TextView idNo = helper.getView(R.id.item_patient_id);
        ImageView check = helper.getView(R.id.item_patient_check);
        name.setText(item.getPatientName());
        idNo.setText(item.getIdNo());
        check.setSelected(item.isChecked());
        // 如果该就诊人未绑定就诊卡，置灰，且不响应点击事件
        boolean isBindCard = item.isBindCard();
        // Only the text and check views are disabled, so the root row still receives the click,
        // which the handler below turns into the notice instead of a selection.
        name.setEnabled(isBindCard);
        idNo.setEnabled(isBindCard);
        check.setEnabled(isBindCard);
        // 本地位置
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        SpmReports.clickReport()
                .spm(String.format(PATIENT_KEY_FORMAT, item.getId()))
                .onClick(v -> {
                    if (!isBindCard) {
                        Toast toast = Toast.makeText(mContext, UNBOUND_PATIENT_MESSAGE, Toast.LENGTH_SHORT);
                        //设置toast内部信息居中
                        int ResId = mContext.getResources().getIdentifier("message", "id", "android");
                        TextView tv = toast.getView().findViewById(ResId);
                        tv.setGravity(Gravity.CENTER);
                        //toast基于布局的位置
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    selectPatient(position);
                })
                .bind(root);
    }

    /**
     * Returns the first checked patient, or null when none is checked or the list is empty.
     */
    public ScanData.PatientListBean getCheckedPatient() {
        for (ScanData.PatientListBean patient : mData) {
            if (patient.isChecked()) {
                return patient;
            }
        }
        return null;
    }

    public void selectPatient(int whichOne) {
        // An index at or past the end is ignored and leaves the current selection unchanged.
        if (whichOne >= mData.size()) return;

        for (ScanData.PatientListBean patient : mData) {
            patient.setChecked(false);
        }

        mData.get(whichOne).setChecked(true);
        try {
            //理论上不应该存在
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
