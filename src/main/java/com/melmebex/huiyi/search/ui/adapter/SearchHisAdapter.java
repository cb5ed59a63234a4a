/*
 * Shows search history as one header row at position 0, followed by one row per stored keyword,
 * with the list's last element shown first. The caller supplies the keyword list through
 * setHistory, plus two optional callbacks. Header and row clicks go through SpmReports, which
 * records the click and then calls whichever callback is set at click time. setHistory must be
 * called before the list asks for its count.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;

import java.util.List;

/**
 * 历史记录adapter
 */

public class SearchHisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    private OnClearListener clearListener;
    private OnItemClickListener itemClickListener;
    private List<String> history;

    public OnClearListener getClearListener() {

        return clearListener;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty history still gives a count of 1.
        return history.size()+1;
    }

    public void setClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHistory(List<String> history) {
        this.history = history;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //头布局直接返回，不需要显示
        if(position == 0 ){
            return;
        }
        HistoryItem item = (HistoryItem)holder;
        // Rows are shown in reverse: with 3 entries, position 1 shows index 2 and position 3 shows
        // index 0.
        item.item.setText(history.get(history.size()-position));



        //点击上报并回调
        SpmReports.clickReport()
                .setSpm("android.searchHistory.list." + (position + 1))
                .setClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(history.get(history.size() - position));
                    }
                })
                .bindView(item.itemView);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_header,parent,false);
            HistoryHeader historyHeader = new HistoryHeader(view);
            return historyHeader;

        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_item,parent,false);
            HistoryItem historyItem = new HistoryItem(view);
            return historyItem;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; onCreateViewHolder inflates history_header for it and
        // history_item for every other position.
        if(position == 0 ){
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }


    public class HistoryHeader extends RecyclerView.ViewHolder{
        @BindView(R.id.history_clear)
        TextView tv_clear;

        public HistoryHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Set up once per holder at construction; clearListener is read at click time, so it
            // may be assigned after the list is shown.
            SpmReports.clickReport()
                    .setSpm("android.searchHistory.clearItem.1")
                    .setClickListener(v -> {
                        if (clearListener != null) {
                            clearListener.onClear();
                        }
                    })
                    .bindView(tv_clear);
        }
    }



    public class HistoryItem extends RecyclerView.ViewHolder{
        @BindView(R.id.item_view)
        TextView item;
        public HistoryItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public interface OnClearListener{
        void onClear();
    }

    public interface OnItemClickListener{
        void onItemClick(String keyword);
    }
}
