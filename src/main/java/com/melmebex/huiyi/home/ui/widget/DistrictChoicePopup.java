/*
 * Shows a drop-down popup listing districts in a three-column grid and reports the district the
 * user taps. setup must run before any show method: it inflates the content view, marks the bean
 * whose name matches the current selection, and wires the adapter and the backdrop click. The show
 * methods then create the PopupWindow that both click handlers dismiss. A tap updates the
 * selection, dismisses the popup and passes the chosen name to DistrictChoiceListener; the
 * OnDismissListener handed to PopupHelper forwards to its onDismiss.
 */
package com.melmebex.huiyi.home.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.ui.home.view.PopupHelper;
import com.melmebex.huiyi.home.entity.DistrictAreaData;
import com.melmebex.huiyi.home.ui.widget.adapter.HomeDistrictChoiceAdapter;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;

public class DistrictChoicePopup {

    private Context context;
    private View contentView;
    /**
     * Null until a show method runs; both click handlers check it, so a tap before showing neither
     * dismisses nor throws.
     */
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private View anchorView;
    private List<DistrictAreaData.DistrictsBean> districts;
    /**
     * Name of the highlighted district; it is compared with each bean's getName() using equals, so
     * matching is exact and case-sensitive.
     */
    private String selectedName;
    private DistrictChoiceListener listener;
    private HomeDistrictChoiceAdapter adapter;
    private FrameLayout container;

    public DistrictChoicePopup(Context context) {
        this.context = context;
    }

    /**
     * Rewrites the flags on every bean in place. Each bean gets the same showBigText value, and
     * every bean whose name equals selectedName becomes selected while all others are cleared.
     * With names [A, B, C] and selectedName B, only B ends up selected; a name not in the list
     * leaves none selected. Because the beans themselves are changed, the adapter that was given
     * them sees the new flags on its next bind.
     */
    private void refreshSelection(boolean showBigText) {
        for (int i = 0; i < districts.size(); i++) {
            districts.get(i).setShowBigText(showBigText);
            if (districts.get(i).getName().equals(selectedName)) {
                districts.get(i).selected = true;
            } else {
                districts.get(i).selected = false;
            }
        }
    }

    public DistrictChoicePopup setup(View anchorView, List<DistrictAreaData.DistrictsBean> districts, String selectedName, DistrictChoiceListener listener, boolean showBigText) {
        this.anchorView = anchorView;
        this.districts = districts;
        this.selectedName = selectedName;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_home_choice, null);
        this.recyclerView = contentView.findViewById(R.id.recycler_cities);
        this.container = contentView.findViewById(R.id.fl_container);
        // On a null or empty list contentView is still set, but no adapter, layout manager,
        // decoration or click handlers are attached.
        if (districts == null || districts.size() == 0) {
            return this;
        }

        refreshSelection(showBigText);

        adapter = new HomeDistrictChoiceAdapter(districts);
        // Three columns per row. The decoration gets 15dp, converted to pixels, for both of its
        // size arguments, along with the white colour.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(UiUtils.dpToPx(context, 15), UiUtils.dpToPx(context, 15),
                context.getResources().getColor(R.color.white), true));
        recyclerView.setAdapter(adapter);
        // Tapping the container around the grid dismisses the popup if one has been shown.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
        adapter.setmOnItemClickListener(new HomeDistrictChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, int position) {

                // The highlight is moved and redrawn before the fast-click check. A repeated quick
                // tap, which UiUtils.isFastClick() reports as true, therefore still moves the
                // highlight but neither dismisses the popup nor notifies the listener.
                DistrictChoicePopup.this.selectedName = districts.get(position).getName();
                refreshSelection(showBigText);
                adapter.notifyDataSetChanged();
                if (UiUtils.isFastClick()) {
                    return;
                }
                // The popup is dismissed before onDistrictSelected is called with the new name.
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                if (null != listener) {
                    listener.onDistrictSelected(DistrictChoicePopup.this.selectedName);
                }
            }
        });
        return this;
    }

    public void showWithOffset() {
        // The offset passed is the w84 dimension in pixels plus 0.5, rounded. For example, 84.2px
        // gives Math.round(84.7) = 85.
        popupWindow = PopupHelper.showDropDownPopup(contentView, anchorView, Math.round(context.getResources().getDimension(R.dimen.w84) + 0.5f), new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * Makes the same call as showAtAnchor, with an offset of 0. Each show call replaces
     * popupWindow with the newly returned window.
     */
    public void showBelowAnchor() {
        popupWindow = PopupHelper.showDropDownPopup(contentView, anchorView, 0, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void showAtAnchor() {
        popupWindow = PopupHelper.showDropDownPopup(contentView, anchorView, 0, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });
    }


    /**
     * onDistrictSelected receives the tapped bean's name. onDismiss is reached through the dismiss
     * listener given to each show call.
     */
    public interface DistrictChoiceListener {
        void onDistrictSelected(String currentDistrict);

        void onDismiss();
    }
}
