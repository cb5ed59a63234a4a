package com.melmebex.huiyi.muying.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.AgeLabelUtils;
import com.melmebex.huiyi.common.api.entity.BabyVaccine;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.melmebex.huiyi.muying.ui.VaccinationDetailActivity;

/**
 * 疫苗列表
 */
public class BabyVaccineAdapter extends BaseQuickAdapter<BabyVaccine, BaseViewHolder> {

    Activity activity;
    /**
     * Cleared when the first unfinished item in the data is bound. That row gets the lastselect
     * icon, and other unfinished rows get the unselect icon. Its place in the data decides which
     * row it is, and only resetSelection sets the flag back.
     */
    boolean selectPending = true;

    public BabyVaccineAdapter(Activity activity) {
        super(R.layout.item_baby_vaccine);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BabyVaccine item) {
        String ageLabel = AgeLabelUtils.getAgeLabel(item.getMonthNum());
        helper.setText(R.id.item_tittle, item.getName()).setText(R.id.item_detail, ageLabel);
        ImageView imageView = helper.getView(R.id.item_image);
        if (item.isFinished()) {
            imageView.setImageResource(R.mipmap.icon_baby_select);
        } else if (item == firstUnfinished()) {
            selectPending = false;
            imageView.setImageResource(R.mipmap.icon_baby_lastselect);
        } else {
            imageView.setImageResource(R.mipmap.icon_baby_unselect);
        }

        FrameLayout layout = helper.getView(R.id.layout);
        // The stats id ends in the pinyin of the age label, so items of the same age share one id.
        SpmReports.click().spm("android.vaccinePlanList.list." + PinyinComparator.toPinyin(ageLabel))
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VaccinationDetailActivity.lauch(activity, item.getId());
                    }
                })
                .bind(layout);
    }

    private BabyVaccine firstUnfinished() {
        for (BabyVaccine vaccine : getData()) {
            if (!vaccine.isFinished()) {
                return vaccine;
            }
        }
        return null;
    }

    /**
     * Sets the selection flag back to true.
     */
    public void resetSelection() {
        selectPending = true;
    }

}
