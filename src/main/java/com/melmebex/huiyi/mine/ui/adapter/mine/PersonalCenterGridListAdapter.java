/*
 * Shows one cell holding a nested RecyclerView that lays out a PersonalMenuData's children in a
 * four-column grid. Each bind builds a new PersonalCenterGridAdapter and sets its icon size from
 * the config type. It then hands over the children and relays the inner menu taps to this
 * adapter's OnGridMenuClickListener. The last bound item view is kept so callers can reach it
 * through getCurrentView.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.entity.PersonalMenu;
import com.melmebex.huiyi.mine.entity.PersonalMenuData;

import org.jetbrains.annotations.NotNull;

public class PersonalCenterGridListAdapter extends DelegateAdapter.Adapter<PersonalCenterGridListAdapter.GridListViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private PersonalMenuData menuData;
    private OnGridMenuClickListener menuClickListener;
    private View currentView;

    public PersonalCenterGridListAdapter(Context context, LayoutHelper layoutHelper, PersonalMenuData menuData) {
        super();
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.menuData = menuData;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one cell, whatever the layout helper holds; the children are spread inside the
        // nested grid.
        return 1;
    }

    @Nullable
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void onBindViewHolder(GridListViewHolder holder, int position) {
        // Null until the first bind; afterwards it is the most recently bound item view.
        currentView = holder.itemView;
        // A fresh inner adapter per bind means no sizing or data carries over from an earlier
        // bind. The setters run before setNewData, so the first render already uses the chosen
        // sizes.
        PersonalCenterGridAdapter patientQuickAdapter = new PersonalCenterGridAdapter();
        // Four columns, so for example 6 children fill two rows, the second holding 2 items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(patientQuickAdapter);

        // Config type 3 passes 40 to SizeUtils.dp2px for the icon size, and every other type passes 28.
        // Gravity is the same in both branches.
        if (menuData.getConfigType() == 3) {
            patientQuickAdapter.setIconWidth(SizeUtils.dp2px(40.0F));
            patientQuickAdapter.setIconHeight(SizeUtils.dp2px(40.0F));
            patientQuickAdapter.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            patientQuickAdapter.setIconWidth(SizeUtils.dp2px(28.0F));
            patientQuickAdapter.setIconHeight(SizeUtils.dp2px(28.0F));
            patientQuickAdapter.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        patientQuickAdapter.setClickEnabled(false);

        patientQuickAdapter.setNewData(menuData.getChildren());

        // The outer listener field is read at tap time, so a listener set after binding still
        // receives taps.
        patientQuickAdapter.setMenuClickListener(menu -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClick(menu);
            }
        });
    }

    @Override
    @NotNull public GridListViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new GridListViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_item_grid_list, parent, false));
    }

    static class GridListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public GridListViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_single);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A constant view type shared by every cell of this adapter.
        return 1010;
    }

    public void setMenuClickListener(OnGridMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface OnGridMenuClickListener {
        void onMenuClick(PersonalMenu menu);
    }
}
