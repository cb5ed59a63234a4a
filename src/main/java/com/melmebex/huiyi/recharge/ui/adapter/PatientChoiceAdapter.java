/*
 * Renders PatientData rows. An ID type of 2 is drawn as a child with the guardian's ID number, and
 * any other type as an adult with the patient's own ID number. Each number is masked with a
 * regular expression before display. A row tap reports the item and its index in the data list to
 * one optional listener.
 */
package com.melmebex.huiyi.recharge.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.recharge.entity.PatientData;

public class PatientChoiceAdapter extends BaseQuickAdapter<PatientData, BaseViewHolder> {

    public static final String CHOICE_TITLE = "选择需要操作的就诊人";

    private static final String ID_FORMAT = "身份证号：%s";

    private static final String GUARDIAN_ID_FORMAT = "监护人身份证号：%s";

    private static final String ADULT_FLAG = "成人";

    private static final String CHILD_FLAG = "儿童";

    // Keeps the first three and last four digits, masking the rest
    private static final String ID_MASK_PATTERN = "(\\d{3})(\\d+)(\\d{4})";

    /**
     * Group 2 is dropped and replaced by a fixed run of asterisks, so the masked text does not
     * show how many digits were hidden. A match needs at least eight consecutive digits; shorter
     * numbers pass through unchanged.
     */
    private static final String ID_MASK_REPLACEMENT = "$1***********$3";

    private OnPatientItemClickListener listener;

    public PatientChoiceAdapter() {
        super(R.layout.item_patient_choice);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientData item) {
        // Only 2 selects the child branch; every other value, including unknown ones, falls to the
        // adult branch.
        boolean child = item.getIdType() == 2;
        if (child) {
            helper.setImageResource(R.id.item_patient_icon, R.mipmap.child);
            helper.setText(R.id.item_patient_flag, CHILD_FLAG);
            // For an ID ending in a letter, only the digit run matches. The first three digits and
            // the last four digits before the letter are kept, and the letter stays after them.
            helper.setText(R.id.item_patient_id, String.format(GUARDIAN_ID_FORMAT,
                    item.getGuarderIdNo().replaceAll(ID_MASK_PATTERN, ID_MASK_REPLACEMENT)));
        } else {
            helper.setImageResource(R.id.item_patient_icon, R.mipmap.adult);
            helper.setText(R.id.item_patient_flag, ADULT_FLAG);
            helper.setText(R.id.item_patient_id, String.format(ID_FORMAT,
                    item.getIdNo().replaceAll(ID_MASK_PATTERN, ID_MASK_REPLACEMENT)));
        }
        helper.setText(R.id.item_patient_name, item.getPatientName());
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Subtracting the header count turns the layout position into an index into the
                // data list. It is computed at click time, so it reflects the row's current place.
                listener.onItemClick(item, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    public void setOnPatientItemClickListener(OnPatientItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPatientItemClickListener {
        void onItemClick(PatientData patientData, int position);
    }

}
