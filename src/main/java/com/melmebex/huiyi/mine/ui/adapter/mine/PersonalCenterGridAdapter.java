/*
 * Binds PersonalMenu items into grid cells, each with a Glide-loaded icon, a title and a marker
 * shown when the feature is not complete. Sizing fields are set through setters before data
 * arrives; a value of 0 leaves the size from the layout resource untouched. convert finds the item
 * by the holder's adapter position and passes it to bindGridItem. That method sets opacity, sizes
 * and the click behavior. Items whose isComplate() is 1 forward taps to the OnMenuClickListener;
 * other items show a short toast instead.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.mine.entity.PersonalMenu;
import com.ralvolin.android.utils.UiUtils;

public class PersonalCenterGridAdapter extends BaseQuickAdapter<PersonalMenu, PersonalCenterGridAdapter.GridItemViewHolder> {
    private OnMenuClickListener menuClickListener;
    private int gravity = Gravity.CENTER;
    private int itemHeight;
    private int itemPadding;
    private boolean clickEnabled = true;
    private int iconWidth;
    private int iconHeight;
    private int columnCount;

    public PersonalCenterGridAdapter() {
        super(R.layout.vlayout_adapter_item_grid);
    }

    @Override
    protected void convert(@NonNull GridItemViewHolder helper, PersonalMenu item) {
        ViewGroup.LayoutParams gridLayoutParams = helper.layoutGrid.getLayoutParams();
        // 0 is the "not set" value, so the layout's own height is kept.
        if (itemHeight != 0) {
            gridLayoutParams.height = itemHeight;
        }
        helper.layoutGrid.setGravity(gravity);
        helper.layoutGrid.setLayoutParams(gridLayoutParams);

        // The item is read by adapter position, not from the item argument. A position past the
        // data (for example position 4 with 4 items) hides the icon, title and marker instead of
        // indexing out of range.
        int position = helper.getAdapterPosition();
        if (position > getData().size() - 1) {
            helper.imgGrid.setVisibility(View.INVISIBLE);
            helper.titleGrid.setVisibility(View.INVISIBLE);
            helper.tvIsOnline.setVisibility(View.INVISIBLE);
        } else {
            PersonalMenu menuItem = getData().get(position);
            bindGridItem(helper, menuItem, position);
        }

    }

    private void bindGridItem(GridItemViewHolder helper, final PersonalMenu menu, final int position) {
        helper.imgGrid.setVisibility(View.VISIBLE);
        helper.titleGrid.setVisibility(View.VISIBLE);

        // Only the value 1 counts as complete. Any other value dims the icon and title to half
        // opacity and shows the marker.
        if (menu.isComplate() == 1) {
            helper.tvIsOnline.setVisibility(View.INVISIBLE);
            helper.imgGrid.setAlpha(1.0f);
            helper.titleGrid.setAlpha(1.0f);
        } else {
            helper.imgGrid.setAlpha(0.5f);
            helper.titleGrid.setAlpha(0.5f);
            helper.tvIsOnline.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams imgLayoutParams = helper.imgGrid.getLayoutParams();
        ViewGroup.LayoutParams containerLayoutParams = helper.iconContainer.getLayoutParams();
        // This cast holds only while tvIsOnline sits inside a FrameLayout in the item layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.tvIsOnline.getLayoutParams();

        if (iconWidth != 0) {
            imgLayoutParams.width = iconWidth;
            containerLayoutParams.width = iconWidth;
            // Puts the marker's left edge at the icon's horizontal middle; an icon width of 112 px
            // gives a left margin of 56.
            layoutParams.leftMargin = iconWidth / 2;
        }
        if (iconHeight != 0) {
            imgLayoutParams.height = iconHeight;
        }
        helper.iconContainer.setLayoutParams(containerLayoutParams);
        helper.imgGrid.setLayoutParams(imgLayoutParams);
        // The load is tied to the adapter's context, and it replaces whatever image a recycled
        // holder still showed.
        Glide.with(this.mContext).load(menu.getFunctionIcon()).into(helper.imgGrid);
        helper.titleGrid.setText(menu.getFunctionName());
        helper.layoutGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                // Completeness is checked again at tap time. Incomplete items never reach the
                // listener and show the "ready online" string instead.
                if (menu.isComplate() == 1) {

                    if (menuClickListener != null) {
                        menuClickListener.onMenuClick(menu);
                    }
                } else {
                    ToastUtils.showShortToast(mContext, mContext.getString(R.string.text_ready_online));
                }

            }
        });

    }

    /**
     * Looks up the grid cell's views once per inflated item so that binds do not search the view
     * tree again.
     */
    static class GridItemViewHolder extends BaseViewHolder {
        private LinearLayout layoutGrid;
        private ImageView imgGrid;
        private TextView titleGrid;
        private TextView tvIsOnline;
        private FrameLayout iconContainer;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            layoutGrid = itemView.findViewById(R.id.layout_grid);
            imgGrid = itemView.findViewById(R.id.img_grid);
            titleGrid = itemView.findViewById(R.id.tv_title_grid);
            tvIsOnline = itemView.findViewById(R.id.tvIsOnline);
            iconContainer = itemView.findViewById(R.id.llImg);
        }
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getItemPadding() {
        return itemPadding;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(PersonalMenu menu);
    }

}
