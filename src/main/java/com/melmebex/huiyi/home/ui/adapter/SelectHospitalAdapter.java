/*
 * Lists hospitals to choose from in one fixed row layout, showing each hospital's name and address
 * and whether it is open.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.home.entity.HospitalLeafData;

public class SelectHospitalAdapter extends BaseQuickAdapter<HospitalLeafData.LeafListBean, BaseViewHolder> {


    public SelectHospitalAdapter() {
        super(R.layout.item_select_hospital);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalLeafData.LeafListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());
        // Only an online value of "0" shows the not-open marker and hides the arrow, and any other
        // value, null included, shows the arrow. Both branches set both views because rows are
        // recycled.
        if ("0".equals(item.getOnline())) {
            helper.getView(R.id.tv_not_open).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_go).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_not_open).setVisibility(View.GONE);
            helper.getView(R.id.img_go).setVisibility(View.VISIBLE);
        }

    }
}
