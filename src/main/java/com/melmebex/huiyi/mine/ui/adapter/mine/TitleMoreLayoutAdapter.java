/*
 * Shows one title cell for a PersonalMenuData that displays either an animated Broccoli
 * placeholder over the title or the config name. The placeholder helper exists only after
 * enablePlaceholder has run. Both binding with the flag on and calling stopPlaceholder rely on
 * that earlier call. The span size and offset are stored at construction and only returned through
 * their getters.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.entity.PersonalMenuData;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

import org.jetbrains.annotations.NotNull;

public class TitleMoreLayoutAdapter extends DelegateAdapter.Adapter<TitleMoreLayoutAdapter.TitleMoreViewHolder> {
    private static final String TAG = TitleMoreLayoutAdapter.class.getSimpleName();
    private Context context;
    private LayoutHelper layoutHelper;
    private PersonalMenuData menuData;
    private Broccoli placeholderHelper;
    private boolean showPlaceholder = false;
    /**
     * Held only so callers can read them back through getSpanSize and getSpanOffset.
     */
    private int spanSize, spanOffset;

    public TitleMoreLayoutAdapter(Context context, LayoutHelper layoutHelper, PersonalMenuData menuData, int spanSize, int spanOffset) {
        super();
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.menuData = menuData;
        this.spanSize = spanSize;
        this.spanOffset = spanOffset;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getSpanOffset() {
        return spanOffset;
    }

    @Override
    public int getItemCount() {
        // Always exactly one title cell.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NotNull TitleMoreViewHolder holder, final int position) {
        if (showPlaceholder) {
            // Clears any earlier placeholder before adding one for this holder's title, so a
            // rebind does not stack placeholders.
            placeholderHelper.removeAllPlaceholders();
            placeholderHelper.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(holder.textTitle)
                    .setDrawable(new BroccoliGradientDrawable(context.getResources().getColor(R.color.placeholderColor),
                            context.getResources().getColor(R.color.placeholderHighlightColorColor), 0f, 1500, new LinearInterpolator()))
                    .build());
            placeholderHelper.show();
        } else {
            // With the flag off, only the text is set. Placeholders added earlier stay until
            // stopPlaceholder or enablePlaceholder removes them.
            holder.textTitle.setText(menuData.getConfigName());
        }
    }

    @Override
    @NotNull public TitleMoreViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new TitleMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_item_grid_title_more, parent, false));
    }

    static class TitleMoreViewHolder extends RecyclerView.ViewHolder {
        private TextView textTitle;

        public TitleMoreViewHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.tv_grid_title_with_more);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1005;
    }

    /**
     * Removes the placeholders but leaves the flag as it was, so the next bind with the flag on
     * adds them again.
     */
    public void stopPlaceholder() {
        placeholderHelper.removeAllPlaceholders();
    }

    /**
     * Each call replaces the helper with a new Broccoli, and the previous one has its placeholders
     * removed first. The flag only takes effect on the next bind.
     */
    public void enablePlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
        if (placeholderHelper != null) {
            placeholderHelper.removeAllPlaceholders();
        }
        placeholderHelper = new Broccoli();
    }
}
