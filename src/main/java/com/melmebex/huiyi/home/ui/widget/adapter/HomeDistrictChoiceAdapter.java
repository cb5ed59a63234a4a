/*
 * Binds district beans into grid cells. The text, colour, selected state and size of each cell
 * come from the bean's flags, and a tap reports the cell's position through OnItemClickListener.
 */
package com.melmebex.huiyi.home.ui.widget.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.home.entity.DistrictAreaData;

import java.util.List;

public class HomeDistrictChoiceAdapter extends BaseQuickAdapter<DistrictAreaData.DistrictsBean, BaseViewHolder> {

    private OnItemClickListener itemClickListener;

    public HomeDistrictChoiceAdapter(List<DistrictAreaData.DistrictsBean> data) {
        super(R.layout.item_home_district_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistrictAreaData.DistrictsBean item) {

        TextView textView = helper.getView(R.id.tv_city);
        textView.setText(item.getName());
        // A selected bean gets colorPrimary and the view's selected state; any other bean gets
        // black_666666 with the selected state cleared.
        textView.setTextColor(item.selected ? helper.itemView.getResources().getColor(R.color.colorPrimary) : helper.itemView.getResources().getColor(R.color.black_666666));
        textView.setSelected(item.selected);
        // setTextSize(float) takes scaled pixels, so cells read 18sp when big text is on and 13sp
        // otherwise.
        if (item.getShowBigText()) {
            textView.setTextSize(18);
        } else {
            textView.setTextSize(13);
        }
        // The click is bound only if a listener was set before this cell was bound. The event name
        // carries the layout position, so the third cell reports android.homePage.selectWindow.2.
        // The lambda reads the position again at click time.
        if (itemClickListener != null) {
            SpmReports.clickReport().withEvent(String.format("android.homePage.selectWindow.%s", helper.getLayoutPosition()))
                    .onClick(v -> itemClickListener.onItemClick(HomeDistrictChoiceAdapter.this, helper.getLayoutPosition())).bindView(helper.getView(R.id.tv_city));
        }

    }

    public void setmOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {

        void onItemClick(BaseQuickAdapter adapter, int position);
    }
}
