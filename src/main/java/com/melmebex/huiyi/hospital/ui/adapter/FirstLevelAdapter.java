/*
 * Shows first-level department rows for a picker, painting the selected row white with dark text
 * and the others grey-backed with lighter text. Each bound row reports its clicks under an event
 * name built from the department code, then forwards the click to the listener with the row's data
 * index. Selection is kept in each item's selected flag. selectInList or selectPosition set that
 * flag, and the row colours follow when the rows are next bound.
 */
package com.melmebex.huiyi.hospital.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.hospital.entity.DepartLevelItem;

import java.util.List;

/**
 * 部门选择一级适配器
 */
public class FirstLevelAdapter extends BaseQuickAdapter<DepartLevelItem, BaseViewHolder> {
    /**
     * Optional; when null, row clicks still go through the report chain but call nothing.
     */
    private OnItemClickListener listener;
    /**
     * The %s is filled with the item's department code in convert, so code X gives
     * android.department.firstMenu.X.
     */
    private static final String eventNameFormat = "android.department.firstMenu.%s";

    public FirstLevelAdapter() {
        super(R.layout.item_depart_select_first_level);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final DepartLevelItem item) {
        boolean isSelected = item.isSelected();
        final TextView textView = baseViewHolder.getView(R.id.item_first_depart_name_department_select);

        if (isSelected) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.white)); //设置背景
            textView.setTextColor(textView.getResources().getColor(R.color.black_333333));
        } else {
            textView.setTextColor(textView.getResources().getColor(R.color.black_666666));
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_F6F7FB));
        }
        textView.setText(item.getName());

        // Layout position counts header rows, so subtracting them gives the index into the data
        // list; the value is captured here at bind time for the click handler.
        final int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();

        SpmReports.clickReport()
                .eventName(String.format(eventNameFormat, item.getDeptCode()))
                .onClick(view -> {
                    if (listener != null) {
                        listener.onItemClick(FirstLevelAdapter.this, item, position);
                    }
                })
                .attachTo(textView);
    }

    public void selectInList(List<DepartLevelItem> listItems, int position) {
        // An out-of-range position leaves every flag unchanged; negative values are not guarded.
        if (position >= listItems.size()) return;
        // All flags are cleared first so only the item at position ends up selected.
        for (DepartLevelItem item : listItems) {
            item.setSelected(false);
        }
        listItems.get(position).setSelected(true);
        setNewData(listItems);//重新set一下，来刷新选中的状态
    }

    public void selectPosition(int position) {
        // Only the upper bound is checked.
        if (position >= mData.size()) return;
        int temSize = mData.size();
        for (int i = 0; i < temSize; i++) {
            DepartLevelItem base = mData.get(i);
            // Example with item 1 selected: selectPosition(1) clears item 0, stops at 1 and skips
            // the refresh. selectPosition(2) clears items 0 to 2, then selects item 2 and redraws.
            if (base.isSelected() && position == i) {
                return;//item是当前点击的item，所以return
            } else {
                base.setSelected(false); //必须要此处把isSelected置为false,否则也会出现多个选中的效果
            }
        }
        mData.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(FirstLevelAdapter adapter, DepartLevelItem data, int position);
    }
}
