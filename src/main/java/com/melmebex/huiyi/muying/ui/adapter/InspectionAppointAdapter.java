/*
 * Adapter for prenatal inspection appointments. Each row shows a title, a date range and the check
 * focus. It has two tap targets: the row opens the appointment detail and the record button opens
 * the inspection record. Both report click stats keyed by the pinyin of the title and ignore taps
 * that come too fast.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.melmebex.huiyi.muying.entity.InspectionAppointData;
import com.melmebex.huiyi.muying.ui.InspectionAppointDetailActivity;
import com.melmebex.huiyi.muying.ui.InspectionRecordActivity;
import com.ralvolin.android.utils.UiUtils;

/**
 * 产检预约
 */
public class InspectionAppointAdapter extends BaseQuickAdapter<InspectionAppointData, BaseViewHolder> {

    Activity activity;

    public InspectionAppointAdapter(Activity activity) {
        super(R.layout.item_inspection_appoint);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InspectionAppointData item) {
        helper.setText(R.id.item_inspection_appoint_title, item.getTitle());
        // Begin and end times are joined by " 至 ". A begin time "A" and an end time "B" give "A 至
        // B".
        helper.setText(R.id.item_inspection_appoint_date,
                String.format("%s 至 %s", item.getBeginTime(), item.getEndTime()));
        helper.setText(R.id.item_inspection_appoint_care, String.format("检查重点：%s", item.getDescrip()));
        final int index = helper.getLayoutPosition() - getHeaderLayoutCount();

        // Row tap: a click stat keyed by the title's pinyin, then the appointment detail for this
        // item.
        SpmReports.click().spm("android.productionInspectionAppointment.list." + PinyinComparator.toPinyin(item.getTitle()))
                .listener(v -> {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    // Passes the whole item with a mode of 1. The home screen instead opens detail
                    // by index with mode 0.
                    InspectionAppointDetailActivity.launch(activity, item, 1);
                }).bind(helper.getView(R.id.item_inspection_appoint));

        //查看记录
        SpmReports.click().spm("android.productionInspectionAppointment.record." + PinyinComparator.toPinyin(item.getTitle()))
                .listener(v -> {
                    // The record button applies its own fast-click guard, separate from the row
                    // tap above.
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    // Opens the inspection record for this same item.
                    InspectionRecordActivity.launch(activity, item);
                }).bind(helper.getView(R.id.item_inspection_appoint_record));
    }

}
