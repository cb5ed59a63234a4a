/*
 * Renders each PatientData as one item_archive row showing name, sex, age and ID number.
 */
package com.melmebex.huiyi.devices.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.recharge.entity.PatientData;

import java.util.Date;

public class ArchiveAdapter extends BaseQuickAdapter<PatientData, BaseViewHolder> {

    public ArchiveAdapter() {
        super(R.layout.item_archive);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PatientData patientData) {
        baseViewHolder.setText(R.id.tv_name, patientData.getPatientName());
        // Sex code 1 shows 男; any other value, including 0, shows 女.
        baseViewHolder.setText(R.id.tv_sex, patientData.getSex() == 1 ? "男" : "女");
        // The birthday long is passed to Date as milliseconds; DateUtils turns it into an age with
        // the suffix 岁.
        baseViewHolder.setText(R.id.tv_age, DateUtils.getAge(new Date(patientData.getBirthday())) + "岁");
        // A child's ID number is shown as blank text.
        baseViewHolder.setText(R.id.tv_idno, patientData.isChild() ? "" : patientData.getIdNo());
    }
}
