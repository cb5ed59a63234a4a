/*
 * Adapter for a list of BabyVaccine items. Each row shows the vaccine name and an age label
 * derived from its month count. Tapping a row reports a click stat and opens the vaccine's detail
 * page.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.AgeLabelUtils;
import com.melmebex.huiyi.common.api.entity.BabyVaccine;
import com.melmebex.huiyi.muying.ui.VaccinationDetailActivity;

/**
 * 宝宝疫苗列表(当前应接种疫苗)
 */
public class BabyVaccinePlanAdapter extends BaseQuickAdapter<BabyVaccine, BaseViewHolder> {

    Activity activity;

    public BabyVaccinePlanAdapter(Activity activity) {
        super(R.layout.item_baby_vaccine_plan);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BabyVaccine item) {
        // The age label comes from AgeLabelUtils, using the vaccine's month number.
        String ageLabel = AgeLabelUtils.getAgeLabel(item.getMonthNum());
        helper.setText(R.id.item_tittle, item.getName())
                .setText(R.id.item_detail, ageLabel);

        FrameLayout layout = helper.getView(R.id.layout);
        // The spm key ends with the vaccine id, so each item reports under its own key.
        SpmReports.click().spm("android.vaccineLatest.list." + item.getId())
                .listener(v -> VaccinationDetailActivity.lauch(activity, item.getId())).bind(layout);
    }

}
