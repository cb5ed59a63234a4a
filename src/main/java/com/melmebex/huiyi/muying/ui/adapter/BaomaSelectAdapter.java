/*
 * Adapter that lists patients to choose a mother from, showing each one's name and age. On a tap
 * it asks the server for that patient's default baby. If a baby exists, it stores the patient in
 * UserManager, opens the next screen chosen by type and finishes the host activity. Otherwise it
 * opens the add-baby screen for that patient.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.IdCardUtils;
import com.melmebex.huiyi.muying.ui.BabyAddActivity;
import com.melmebex.huiyi.muying.ui.BaomaDetailActivity;
import com.melmebex.huiyi.muying.ui.MuYingIndexActivity;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.UiUtils;

import java.util.Locale;

/**
 * 宝妈选择
 */
public class BaomaSelectAdapter extends BaseQuickAdapter<PatientData, BaseViewHolder> {

    /**
     * 1 makes a successful pick open MuYingIndexActivity; any other value opens
     * BaomaDetailActivity.
     */
    int type;

    public BaomaSelectAdapter(int type) {
        super(R.layout.item_baoma_select);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PatientData item) {
        helper.setText(R.id.item_baoma_name, item.getPatientName());
        // The age is derived from the patient's id number by IdCardUtils and shown with the 岁
        // suffix, e.g. "30岁".
        helper.setText(R.id.item_baoma_age,
                String.format(Locale.getDefault(), "%d岁",
                        IdCardUtils.getAge(item.getIdNo())));
        final int index = helper.getLayoutPosition() - getHeaderLayoutCount();
        SpmReports.click()
                .spm("android.chooseMom.item." + item.getId())
                .listener(view -> {
                    // Taps that UiUtils counts as too fast are dropped before any request is sent.
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    RemoteApi.getDefaultBabyDetail(String.valueOf(item.getId()))
                            .subscribe(response -> {
                                // The patient is only accepted when the response carries data and
                                // its result code is not 427. Either failing condition sends the
                                // user to add a baby instead, and the patient data is left
                                // unchanged.
                                if (response.getData() != null && response.getResultCode() != 427) {
                                    UserManager.getInstance().setPatientData(item);
                                    // The patient data is stored before the next screen is
                                    // launched, and the host activity is finished afterwards, so
                                    // it leaves the back stack.
                                    if (type == 1) {
                                        MuYingIndexActivity.launch((Activity) mContext);
                                    } else {
                                        BaomaDetailActivity.launch((Activity) mContext);
                                    }
                                    ((Activity) mContext).finish();
                                } else {
                                    BabyAddActivity.launch((Activity) view.getContext(), item);
                                }
                            }, e -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show());
                }).bind(helper.getView(R.id.item_baoma));

    }
}
