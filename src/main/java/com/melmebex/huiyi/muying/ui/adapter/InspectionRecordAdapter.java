/*
 * Binds each inspection record to a row by passing the record and its index among data items to
 * the row's InspectionRecordMenu, which does the drawing.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.muying.entity.InspectionRecordData;
import com.melmebex.huiyi.muying.widget.InspectionRecordMenu;

public class InspectionRecordAdapter extends BaseQuickAdapter<InspectionRecordData, BaseViewHolder> {

    public InspectionRecordAdapter() {
        super(R.layout.item_inspection_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectionRecordData item) {
        InspectionRecordMenu recordMenu = helper.getView(R.id.menu_inspection_record);
        // Header rows are subtracted so the index counts data items only; with one header, layout
        // position 3 gives index 2.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        recordMenu.bindData(item, position);
    }
}
