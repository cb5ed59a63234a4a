/*
 * Shows second-level department rows, with a check icon and primary-coloured text on the selected
 * rows and the icon hidden on the others. Like the first-level list, each row reports clicks under
 * an event name holding its department code and forwards them to the listener with the row's data
 * index. Selection is kept in each item's selected flag and shows when the rows are next bound.
 */
package com.melmebex.huiyi.hospital.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.hospital.entity.DepartLevelItem;

import java.util.List;

public class SecondLevelAdapter extends BaseQuickAdapter<DepartLevelItem, BaseViewHolder> {
    private OnItemClickListener listener;
    /**
     * The %s takes the item's department code in convert.
     */
    private static final String eventNameFormat = "android.department.secondMenu.%s";

    public SecondLevelAdapter() {
        super(R.layout.item_depart_select_second_level);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final DepartLevelItem item) {
        boolean isSelected = item.isSelected();
        final TextView textView = baseViewHolder.getView(R.id.item_second_depart_name_department_select);
        if (isSelected) {
            baseViewHolder.setVisible(R.id.ivDepartSelect, true);
            textView.setTextColor(textView.getResources().getColor(R.color.colorPrimary));
        } else {
            baseViewHolder.setVisible(R.id.ivDepartSelect, false);
            textView.setTextColor(textView.getResources().getColor(R.color.black_333333));
        }
        textView.setText(item.getName());

        // Subtracting header rows turns the layout position into the data index passed to the
        // listener.
        final int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();

        SpmReports.clickReport()
                .eventName(String.format(eventNameFormat, item.getDeptCode()))
                .onClick(view -> {
                    if (listener != null) {
                        listener.onItemClick(SecondLevelAdapter.this, item, position);
                    }
                })
                .attachTo(textView);
    }

    public void selectInList(List<DepartLevelItem> listItems, int position) {
        // Out-of-range positions change nothing.
        if(position >= listItems.size()) return;
        // Only sets the flag at position; other items keep whatever selected flags they already
        // had, so several rows can show as selected.
        listItems.get(position).setSelected(true);
        // Hands the list to the adapter as its data so the rows rebind with the flags.
        setNewData(listItems);
    }

    public void selectPosition(int position) {
        // Only the upper bound is checked.
        if (position >= mData.size()) return;
        int temSize = mData.size();
        for (int i = 0; i < temSize; i++) {
            DepartLevelItem base = mData.get(i);
            // If the target is already selected, the loop returns before any refresh, having
            // cleared only the items before it.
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
        void onItemClick(SecondLevelAdapter adapter, DepartLevelItem data, int position);
    }
}
