/*
 * Shows a flat list of ReportItem entries, where dated entries become title rows and undated
 * entries become report rows. getItemViewType chooses the type from each item's date,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches by holder
 * class.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.entity.ReportItem;
import com.melmebex.huiyi.mine.widget.ReportMenu;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {

    /**
     * TYPE_REPORT is derived from TYPE_TITLE so the two view types always differ.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_REPORT = TYPE_TITLE + 1;

    private List<ReportItem> items;
    /**
     * The style is passed unchanged to each ReportMenu when a report row is bound.
     */
    private int style = 1;

    public ReportAdapter(int style) {
        this.style = style;
    }

    private void bindReportHolder(ReportHolder holder, int position) {
        ReportItem item = items.get(position);
        holder.mReport.bindItem(item, position, style);
    }

    private void bindTitleHolder(TitleHolder holder, int position) {
        holder.mTitle.setText(items.get(position).getDate());
    }

    /**
     * The list is stored even when null or empty, and a refresh is requested in every case.
     */
    public void setItems(List<ReportItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * For example, a dated item followed by two undated ones gives one title row and two report
     * rows. Callers must place title items in the list themselves.
     */
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(items.get(position).getDate())) {
            return TYPE_REPORT;
        }
        return TYPE_TITLE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are dispatched by class, so a holder of any other type is left unbound.
        if (holder instanceof TitleHolder) {
            bindTitleHolder((TitleHolder) holder, position);
        } else if (holder instanceof ReportHolder) {
            bindReportHolder((ReportHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_TITLE inflates a report row.
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(LayoutInflater.from(parent.getContext())
                                                 .inflate(R.layout.item_report_title, parent, false));
        } else {
            return new ReportHolder(LayoutInflater.from(parent.getContext())
                                                  .inflate(R.layout.item_report, parent, false));
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_home_title)
        TextView mTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ReportHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_report)
        ReportMenu mReport;

        ReportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
