/*
 * Renders each health-record group as a list item: the group name is the title, and one inflated
 * detail row is added per child entry. Children whose name contains "结果" get no row; their value
 * goes into the title-side label instead. Each value is shown with the unit the entry carries, or
 * with a unit inferred from the child name when that field is empty.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.entity.HealthyRecord;

public class HealthyDataDetailAdapter extends BaseQuickAdapter<HealthyRecord.GroupListBean, BaseViewHolder> {
    /**
     * Used only to inflate the per-child detail rows in convert.
     */
    private Context context;

    public HealthyDataDetailAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    // 接口未返回单位时按名称推断单位
    private String unitFor(String childName) {
        String unit = "";
        if (childName.contains("身高")) {
            unit = "cm";
        } else if (childName.contains("腰围") || childName.contains("臀围")) {
            unit = "cm";
        } else if (childName.contains("体重")) {
            unit = "kg";
        } else if (childName.contains("体脂")) {
            unit = "%";
        } else if (childName.contains("压")) {
            unit = "mmHg";
        } else if (childName.contains("基础代谢")) {
            unit = "kcal";
        } else if (childName.contains("脉搏")) {
            unit = "bpm";
        } else if (childName.contains("bmi")) {
            unit = "bmi";
        } else if (childName.contains("水分")) {
            unit = "ppm";
        } else if (childName.contains("骨密质")) {
            unit = "BMD";
        } else if (childName.contains("尿酸")) {
            unit = "umol/L";
        } else if (childName.contains("胆固醇") || childName.contains("血脂")) {
            unit = "mmol/L";
        } else if (childName.contains("血糖")) {
            unit = "mmol/L";
        }
        return unit;
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyRecord.GroupListBean item) {
        // The title-side label is cleared first because a recycled holder may still show the
        // result text from the item it was last bound to.
        helper.setText(R.id.item_tittle, item.getGroupName())
                .setText(R.id.item_tittle_name, "");

        LinearLayout layout_detail = helper.getView(R.id.layout_detail);
        // Rows from the previous binding are removed before rebuilding; otherwise a recycled view
        // would keep stacking them.
        layout_detail.removeAllViews();
        for (int j = 0; j < item.getChildList().size(); j++) {
            HealthyRecord.GroupListBean.ChildListBean childBean = item.getChildList().get(j);
            View v = LayoutInflater.from(context).inflate(R.layout.item_health_item_detail, null);
            TextView itemHeadTv = v.findViewById(R.id.item_head);
            TextView itemDetailTv = v.findViewById(R.id.item_detail);
            // If several children contain "结果", each overwrites the label, so the last one in the
            // list is what shows.
            if (childBean.getChildName().contains("结果")) {
                helper.setText(R.id.item_tittle_name, childBean.getDataStr());
            } else {
                itemHeadTv.setText(childBean.getChildName());
                // Example: name "体重", value "60", empty unit gives "60kg"; with unit "斤" it gives
                // "60斤".
                if (TextUtils.isEmpty(childBean.getUnit())) {
                    String unit = unitFor(childBean.getChildName());
                    itemDetailTv.setText(childBean.getDataStr() + unit);
                } else {
                    itemDetailTv.setText(childBean.getDataStr() + childBean.getUnit());
                }
                layout_detail.addView(v);
            }
        }
    }
}
