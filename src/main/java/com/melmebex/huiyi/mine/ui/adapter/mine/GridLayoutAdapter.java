/*
 * Lays out a grid of menu entries in a vlayout GridLayoutHelper. The helper's item count may
 * exceed the menu list, and the surplus cells are drawn as blank fillers. For each real entry,
 * bind either sets the icon, title and click handling or, while placeholders are enabled, draws an
 * animated Broccoli placeholder over the icon. A background is then chosen per cell so that
 * strokes and bottom corners line up with the grid's edges. Size, gravity and stroke options are
 * plain setters read at bind time, so they apply only to cells bound after they change.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.mine.entity.PersonalMenu;
import com.ralvolin.android.utils.UiUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

public class GridLayoutAdapter extends DelegateAdapter.Adapter<GridLayoutAdapter.GridViewHolder> {

    private Context context;
    /**
     * Kept as GridLayoutHelper rather than the base type because the span count is read when
     * choosing cell backgrounds.
     */
    private GridLayoutHelper layoutHelper;
    private List<PersonalMenu> menus;
    private int gravity = Gravity.CENTER;    // 菜单图标位置

    private MenuClickListener listener;
    private int spacing;
    private int rowHeight; // 该item的整体高度
    private boolean showPlaceholder = false; // 是否显示灰色占位符

    private boolean topStroke; // 是否在顶部增加一条横线

    private int itemWidth; // 图标宽度
    private int itemHeight; // 图标高度
    private int extraCount;
    /**
     * Created only by setPlaceholderEnabled. bindPlaceholder and hidePlaceholder use it without a
     * null check, so that setter must run first.
     */
    private Broccoli placeholderHelper;

    public GridLayoutAdapter(Context context, GridLayoutHelper layoutHelper, List<PersonalMenu> menus) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.menus = menus;
    }

    /**
     * Used for filler cells. Only the very last index gets a bottom-right corner; every other
     * filler gets the plain or top-stroke background. For example, with 8 cells and 6 menus, cell
     * 6 is plain and cell 7 gets the corner.
     */
    private void applyLastRowBackground(GridViewHolder viewHolder, int i) {
        if (i == getItemCount() - 1) {
            if (topStroke) {
                viewHolder.container.setBackgroundResource(R.drawable.shape_grid_top_stroke_right_bottom_corner);
            } else {
                viewHolder.container.setBackgroundResource(R.drawable.shape_grid_right_bottom_corner);
            }
        } else {
            if (topStroke) {
                viewHolder.container.setBackgroundResource(R.drawable.shape_grid_top_stroke);
            } else {
                viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Picks a real cell's background by checking, in order: the first cell of the last row (count
     * minus span), the last cell, the last column, then the rest. For example, with span 4 and 8
     * cells, cell 4 gets the left-bottom corner, cell 7 the right-bottom corner and cell 3 the
     * left stroke. Cells 0 to 2, 5 and 6 get the top-right stroke or white. With span 1, the first
     * check wins for the last cell.
     */
    private void applyCellBackground(GridViewHolder viewHolder, int i) {
        int spaceCount = layoutHelper.getSpanCount();
        if (i == getItemCount() - spaceCount) {
            if (topStroke) {
                viewHolder.container.setBackgroundResource(R.drawable.shape_grid_top_stroke_left_bottom_corner);
            } else {
                viewHolder.container.setBackgroundResource(R.drawable.shape_grid_left_bottom_corner);
            }
        } else if (i == getItemCount() - 1) {
            if (topStroke) {
                viewHolder.container.setBackgroundResource(R.drawable.shape_grid_top_stroke_right_bottom_corner);
            } else {
                viewHolder.container.setBackgroundResource(R.drawable.shape_grid_right_bottom_corner);
            }
        } else if ((i + 1) % spaceCount == 0) {
            // This branch sets the same drawable whether or not topStroke is on.
            viewHolder.container.setBackgroundResource(R.drawable.shape_grid_left_stroke);
        } else {
            if (topStroke) {
                viewHolder.container.setBackgroundResource(R.drawable.shape_grid_top_right_stroke);
            } else {
                viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    private void bindMenuItem(GridViewHolder viewHolder, PersonalMenu menu, int i) {

        //显示
        viewHolder.icon.setVisibility(View.VISIBLE);
        // Both views are made visible again because a recycled holder may last have been a filler
        // cell with them hidden.
        viewHolder.title.setVisibility(View.VISIBLE);

        // isComplate 1 marks an available entry: full opacity, no tag, and taps reach the
        // listener. Any other value dims the icon and title to half opacity, shows the tag, and
        // makes taps only show a toast.
        if (menu.isComplate() == 1) {
            viewHolder.onlineTag.setVisibility(View.INVISIBLE);
            viewHolder.icon.setAlpha(1F);
            viewHolder.title.setAlpha(1F);
        } else {
            viewHolder.icon.setAlpha(0.5F);
            viewHolder.title.setAlpha(0.5F);
            viewHolder.onlineTag.setVisibility(View.VISIBLE);
        }
        // 设置显示参数
        ViewGroup.LayoutParams params = viewHolder.icon.getLayoutParams();
        // A zero itemWidth or itemHeight keeps the sizes from the layout. Width goes to both the
        // icon and its container; height goes only to the icon.
        ViewGroup.LayoutParams iconParams = viewHolder.iconContainer.getLayoutParams();
        if (itemWidth != 0) {
            params.width = itemWidth;
            iconParams.width = itemWidth;
        }
        if (itemHeight != 0) {
            params.height = itemHeight;
        }
        viewHolder.icon.setLayoutParams(params);

        // Glide ties the load to this context and replaces any earlier request into the same
        // ImageView, so recycled cells don't end up with a stale icon.
        Glide.with(context)
                .load(menu.getFunctionIcon())
                .into(viewHolder.icon);
        viewHolder.title.setText(menu.getFunctionName());

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                if (menu.isComplate() == 1) {
                    if (listener != null) {
                        listener.onMenuClick(menu);
                    }
                } else {
                    ToastUtils.showShortToast(context, context.getString(R.string.text_ready_online));
                }
            }
        });
    }

    private void bindPlaceholder(GridViewHolder viewHolder, int i) {
        ViewGroup.LayoutParams params = viewHolder.icon.getLayoutParams();
        if (itemWidth != 0) {
            params.width = itemWidth;
        }
        if (itemHeight != 0) {
            params.height = itemHeight;
        }
        // The tag is hidden so that it does not show beside the loading placeholder.
        viewHolder.onlineTag.setVisibility(View.INVISIBLE);
        viewHolder.icon.setLayoutParams(params);

        // Each call adds one more icon to the same helper and shows them all. They stay until
        // hidePlaceholder or the next setPlaceholderEnabled removes them.
        placeholderHelper.addPlaceholder(new PlaceholderParameter.Builder().setView(viewHolder.icon).setDrawable(new BroccoliGradientDrawable(context.getResources().getColor(R.color.placeholderColor),
                context.getResources().getColor(R.color.placeholderHighlightColorColor), 6, 1500, new LinearInterpolator())).build());
        placeholderHelper.show();
    }

    /**
     * Each call replaces the helper, and the previous one has its placeholders removed first.
     */
    public void setPlaceholderEnabled(boolean showPlaceholder) {
        // The flag affects only cells bound afterwards; it does not rebind existing cells by
        // itself.
        this.showPlaceholder = showPlaceholder;
        if (this.placeholderHelper != null) {
            this.placeholderHelper.removeAllPlaceholders();
        }
        this.placeholderHelper = new Broccoli();
    }

    public void setTopStroke(boolean topStroke) {
        this.topStroke = topStroke;
    }

    public void setExtraCount(int count) {
        this.extraCount = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The cell count is the layout helper's, not menus.size(), and any extra cells become
        // fillers.
        return layoutHelper.getItemCount();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getGravity() {
        return gravity;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getSpacing() {
        return spacing;
    }

    @Override
    public void onBindViewHolder(GridViewHolder viewHolder, int i) {
        ViewGroup.LayoutParams params = viewHolder.container.getLayoutParams();
        // A zero rowHeight keeps the layout's own height. Gravity is applied on every bind and
        // defaults to centre.
        if (rowHeight != 0) {
            params.height = rowHeight;
        }
        viewHolder.container.setGravity(gravity);
        viewHolder.container.setLayoutParams(params);

        // Empty filler cells beyond the menu list
        if (i > menus.size() - 1) {
            // For example, 6 menus in a 4-span grid of 8 cells leave cells 6 and 7 blank.
            // INVISIBLE keeps the cell's size, and clearing the click listener stops a recycled
            // holder from firing an earlier menu's action.
            viewHolder.icon.setVisibility(View.INVISIBLE);
            viewHolder.title.setVisibility(View.INVISIBLE);
            viewHolder.onlineTag.setVisibility(View.INVISIBLE);
            viewHolder.container.setOnClickListener(null);
            applyLastRowBackground(viewHolder, i);
            return;
        }

        PersonalMenu menu = menus.get(i);
        // In placeholder mode the real menu is not bound at all, but the background below is still
        // chosen as for a real cell.
        if (!showPlaceholder) {
            bindMenuItem(viewHolder, menu, i);
        } else {
            bindPlaceholder(viewHolder, i);
        }
        applyCellBackground(viewHolder, i);
    }

    @NotNull
    @Override
    public GridViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        return new
                GridViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_item_grid, viewGroup, false));
    }

    public void hidePlaceholder() {
        // Removes the placeholders but leaves showPlaceholder set, so cells bound later still get
        // placeholders until setPlaceholderEnabled(false) is called.
        placeholderHelper.removeAllPlaceholders();
    }

    public void setOnMenuClickListener(MenuClickListener listener) {
        this.listener = listener;
    }

    public void setItemHeight(int height) {
        this.itemHeight = height;
    }

    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setRowHeight(int height) {
        this.rowHeight = height;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public int getItemViewType(int position) {
        // A fixed type, distinct from the 1001, 1002 and 1009 of the sibling adapters.
        return 1003;
    }

    public interface MenuClickListener {
        void onMenuClick(PersonalMenu menu);
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView icon;
        private TextView title;
        private TextView onlineTag;
        private FrameLayout iconContainer;

        public GridViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.layout_grid);
            icon = (ImageView) itemView.findViewById(R.id.img_grid);
            title = (TextView) itemView.findViewById(R.id.tv_title_grid);
            onlineTag = (TextView) itemView.findViewById(R.id.tvIsOnline);
            iconContainer = (FrameLayout) itemView.findViewById(R.id.llImg);
        }
    }
}
