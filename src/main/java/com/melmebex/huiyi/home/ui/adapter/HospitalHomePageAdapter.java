/*
 * Shows a hospital home page as a vertical list of function groups, each a title above a nested
 * grid. For every group, the window type picks the grid's column count, which is also written into
 * each cell as its item type. A new HospitalHomePageMenuAdapter is then built over those cells
 * with the hospital id. Groups with no cells hide both the title and the grid.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.home.entity.HospitalHomePageBean;
import com.melmebex.huiyi.home.ui.widget.DividerGridItemDecoration;
import com.ralvolin.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来展示医院首页中的类型
 */
public class HospitalHomePageAdapter extends RecyclerView.Adapter<HospitalHomePageAdapter.MyViewHolder> {
    /**
     * One entry per group; the list reference is kept, so getItemCount follows later changes to
     * it.
     */
    private List<HospitalHomePageBean.FunctionsBean> items;
    private Context context;
    private String hospitalId;

    public HospitalHomePageAdapter(Context context, List<HospitalHomePageBean.FunctionsBean> items, String hospitalId) {
        this.context = context;
        this.items = items;
        this.hospitalId = hospitalId;
    }

    @Override
    public void onBindViewHolder(@NonNull HospitalHomePageAdapter.MyViewHolder helper, final int position) {
        helper.nameView.setText(items.get(position).getTypeName());
        // Window type 1 gives 4 columns, 2 gives 3, 3 gives 2, and any other value keeps the
        // default of 4.
        int itemType = 4;
        switch (items.get(position).getWindowsType()) {
            case 1:
                itemType = 4;
                break;
            case 2:
                itemType = 3;
                break;
            case 3:

                itemType = 2;
                break;
        }
        List<HospitalHomePageBean.FunctionsBean.ListBean> beans = items.get(position).getList();
        List<HospitalHomePageBean.FunctionsBean.ListBean> cells = new ArrayList<>();
        if (null != beans && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                HospitalHomePageBean.FunctionsBean.ListBean cell = beans.get(i);
                // The column count is written onto the group's own beans, so the cells carry it
                // into the menu adapter.
                cell.setItemType(itemType);
                cells.add(cell);
            }
        }
        if (cells.size() == 0) {
            helper.menuList.setVisibility(View.GONE);
            helper.nameView.setVisibility(View.GONE);
        } else {
            helper.menuList.setVisibility(View.VISIBLE);
            helper.nameView.setVisibility(View.VISIBLE);
            HospitalHomePageMenuAdapter adapter = new HospitalHomePageMenuAdapter(context, cells, hospitalId);
            // The span count equals the item type chosen above, for example 3 columns for window
            // type 2.
            GridLayoutManager layoutManager = new GridLayoutManager(context, itemType);
            helper.menuList.setLayoutManager(layoutManager);
            // Recycled holders keep decorations from an earlier bind; removing them all first
            // stops dividers from stacking up.
            while (helper.menuList.getItemDecorationCount() > 0) {
                helper.menuList.removeItemDecorationAt(0);
            }
            // Only the two-column grid gets 10dp white dividers.
            if (itemType == 2) {
                helper.menuList.addItemDecoration(new DividerGridItemDecoration(UiUtils.dpToPx(context, 10.0F), UiUtils.dpToPx(context, 10.0F), context.getResources().getColor(R.color.white), true));
            }
            helper.menuList.setAdapter(adapter);

        }
    }

    @NonNull
    @Override
    public HospitalHomePageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hosptial_menu, viewGroup, false);
        return new HospitalHomePageAdapter.MyViewHolder(view);
    }


    @Override
    public int getItemCount() {

        return items.size();
    }


    /**
     * Holds the group title and the nested grid found in the row layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RecyclerView menuList;

        public MyViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.item_hospital_menu_name);
            menuList = (RecyclerView) view.findViewById(R.id.hospitalMenuGuideLayout);
        }
    }
}
