/*
 * Binds booking-record rows from a fixed layout, filling text fields from each RecordItemData and
 * showing a price only for one registration mode. Each row also gets a click reporter named by its
 * data position. A click opens the record's detail page in the in-app browser.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.mine.entity.RecordItemData;
import com.ralvolin.android.utils.UiUtils;

public class RecordAdapter extends BaseQuickAdapter<RecordItemData, BaseViewHolder> {
    public RecordAdapter() {
        super(R.layout.item_record);
    }

    /**
     * Falls back to the department name when the doctor name is null or empty.
     */
    private String getDoctorDisplayName(RecordItemData item) {
        String doctorName = item.getDoctName();
        if (TextUtils.isEmpty(doctorName)) {
            return item.getDeptName();
        }
        return doctorName;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordItemData item) {
        // The icon font is loaded from assets on every bind.
        helper.setTypeface(R.id.record_more, Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "iconfont.ttf"));
        helper.setText(R.id.record_corp_name, item.getCorpName());
        helper.setText(R.id.record_dept_name, item.getDeptName());
        helper.setText(R.id.record_doctor_type, item.getDoctorType());
        helper.setText(R.id.record_doctor_name, getDoctorDisplayName(item));


        // The price shows only when regMode is 2 and is hidden otherwise, so a recycled row never
        // keeps an old price. Multiplying by 1f forces float division, so 1250 is shown as
        // "￥12.50".
        if (item.getRegMode() == 2) {
            helper.setVisible(R.id.record_price, true);
            helper.setText(R.id.record_price, String.format("￥%.2f", item.getBenefitRegAmount() * 1f / 100));
        } else {
            helper.setVisible(R.id.record_price, false);
        }

        // 更新时间
        helper.setText(R.id.record_update_time, item.getDate());
        helper.setText(R.id.record_patient_name, item.getPatientName());
        helper.setText(R.id.record_type, item.getRecordType());
        helper.setTextColor(R.id.record_type, item.getRecordTypeColor());

        // Subtracting the header count makes the first data row index 0. The click handler ignores
        // fast repeat clicks, and the cast requires the view's context to be an Activity.
        SpmReports.clickReport()
                .withName(String.format("android.mine.recordList.%d", helper.getLayoutPosition() - getHeaderLayoutCount()))
                .onClick(v -> {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    BroswerActivity.launch((Activity) v.getContext(), UrlUtils.appendCorpIdParams(UrlConfig.current()
                                    .getHomeBean()
                                    .getRecordDetail(),
                            String.valueOf(item.getCorpId()), String.valueOf(item.getId())));
                })
                .bindTo(helper.getView(R.id.item_record));
    }
}
