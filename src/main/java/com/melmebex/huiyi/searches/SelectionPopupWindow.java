/*
 * Builds a drop-down filter popup over a list of Selection groups: bindContent inflates the
 * layout, shows each group in a RecyclerView through PopupViewAdapter, and wires the reset and
 * confirm buttons, and show then displays the popup under the anchor. The Selection objects passed
 * in are the only state: tag taps flip their flags in place, reset clears every flag, and confirm
 * hands the same list to the listener, so the caller reads the choices from its own objects.
 * bindContent must run before show, because show uses contentView and anchorView, which only
 * bindContent sets.
 */
package com.melmebex.huiyi.searches;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.devices.ui.home.view.PopupHelper;
import com.melmebex.huiyi.searches.entity.Selection;
import com.ralvolin.android.utils.UiUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 筛选条件弹窗
 */
public class SelectionPopupWindow {

    private Context mContext;
    /**
     * Null until show runs, which is why the confirm handler checks it before dismissing.
     */
    private PopupWindow popupWindow;
    private SelectionListener listener;
    private View anchorView;
    private List<Selection> selections;
    private View contentView;

    public SelectionPopupWindow(Context mContext) {
        this.mContext = mContext;
    }

    public SelectionPopupWindow bindContent(View anchor, List<Selection> dataList) {
        this.anchorView = anchor;
        this.selections = dataList;
        // Inflated with no parent because the view is handed to the popup rather than attached to
        // an existing layout.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_search_selection, null);
        TextView tvReset = contentView.findViewById(R.id.tv_reset);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        PopupViewAdapter adapter = new PopupViewAdapter(dataList);
        recyclerView.setAdapter(adapter);

        // Reset leaves the popup open. It clears every flag in dataList and redraws the rows so
        // all tags return to the unselected colors. A tap that UiUtils.isFastClick() flags is
        // ignored.
        SpmReports.clickReport().spm("android.search.popupWindow.reset").click(v -> {
            if (UiUtils.isFastClick()) {
                return;
            }
            clearSelections(dataList);
            adapter.notifyDataSetChanged();
        }).bind(tvReset);

        SpmReports.clickReport().spm("android.search.popupWindow.confirm").click(v -> {
            if (UiUtils.isFastClick()) {
                return;
            }
            // The popup is dismissed before onConfirm receives the list, and confirm still works
            // when show has not stored a popup.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (listener != null) {
                listener.onConfirm(dataList);
            }
        }).bind(tvConfirm);
        return this;
    }

    /**
     * Walks every group and every option in it, setting each flag to false. For example, two
     * groups holding 3 and 2 options get 5 flags cleared, and a group with an empty option list is
     * passed over by the inner loop.
     */
    private void clearSelections(List<Selection> selections) {
        for (int i = 0; i < selections.size(); i++) {
            for (int j = 0; j < selections.get(i).getSelections().size(); j++) {
                selections.get(i).getSelections().get(j).setSelect(false);
            }
        }
    }

    public SelectionPopupWindow setListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Keeps the popup that PopupHelper returns so confirm can dismiss it. The dismiss callback
        // forwards to onDismiss only when a listener is set, and calling show again replaces the
        // stored reference.
        popupWindow = PopupHelper.showDropDownPopup(contentView, anchorView, 0, () -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public class PopupViewAdapter extends BaseQuickAdapter<Selection, BaseViewHolder> {
        public PopupViewAdapter(@Nullable List<Selection> data) {
            super(R.layout.item_selection_pop, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Selection item) {
            helper.setText(R.id.tv_title, item.getCandidateName());
            TagFlowLayout taglayout = helper.getView(R.id.taglayout);
            taglayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return false;
                }
            });
            // Removes the tag views left from whichever group this recycled holder showed before,
            // then sets the new adapter.
            taglayout.removeAllViews();
            taglayout.setAdapter(new TagAdapter<Selection.SelectionsBean>(item.getSelections()) {
                @Override
                public View getView(FlowLayout parent,
                                    int position,
                                    Selection.SelectionsBean selectionsBean) {
                    TextView tvTag = (TextView) mLayoutInflater.inflate(R.layout.item_tv_selection, parent, false);
                    tvTag.setText(selectionsBean.getSelectionDescribe());
                    // Selected tags draw white text on color_429fff, and others draw gray_999999
                    // text on color_f5f5f5.
                    tvTag.setTextColor(selectionsBean.isSelect() ? Color.WHITE : mContext.getResources().getColor(R.color.gray_999999));
                    tvTag.setBackgroundColor(mContext.getResources().getColor(selectionsBean.isSelect() ? R.color.color_429fff : R.color.color_f5f5f5));
                    return tvTag;
                }
            });
            // Replaces the listener set above. It finds the group by the holder's current adapter
            // position and the option by the tag position, then flips that flag.
            // notifyDataSetChanged then rebinds every row, so convert rebuilds the tags with their
            // new colors.
            taglayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    boolean selected = getData().get(helper.getAdapterPosition()).getSelections().get(position).isSelect();
                    getData().get(helper.getAdapterPosition()).getSelections().get(position).setSelect(!selected);
                    notifyDataSetChanged();
                    return true;
                }
            });
        }
    }

    /**
     * onDismiss comes from the popup's dismiss hook, and onConfirm receives the same list that was
     * bound, with its current flags.
     */
    public interface SelectionListener {
        void onDismiss();

        void onConfirm(List<Selection> selections);
    }
}
