/*
 * Shows a vertical stack of title/value rows, one per SheetBean, and reuses row views across calls
 * to setData. Each row is inflated once. It is wrapped in an ItemHolder that caches its two
 * TextViews and is kept in items in the same order as the child views, so data index i always maps
 * to the i-th holder. Rows past the current list length are hidden rather than removed, so a
 * later, longer list can show them again.
 */
package com.melmebex.huiyi.message.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.tencentim.customize.entity.SheetBean;

import java.util.ArrayList;
import java.util.List;

public class MessageSheetView extends LinearLayout {

    private LayoutInflater inflater;

    /**
     * This list grows but never shrinks. Its size is the length of the longest list ever passed to
     * setData, and its order matches the order in which rows were added as children.
     */
    private List<ItemHolder> items = new ArrayList<>();

    public MessageSheetView(Context context) {
        super(context);
        init();
    }

    public MessageSheetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageSheetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the inflater exists and rows stack vertically however the
     * view is created.
     */
    private void init() {
        this.inflater = LayoutInflater.from(getContext());
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * A null list leaves the current rows untouched, while an empty list hides every row. Example:
     * after a list of 5, passing 3 rebinds rows 0 to 2 and hides rows 3 and 4. Passing 6 next
     * shows all five old rows again and inflates one new row.
     */
    public void setData(List<SheetBean> data) {
        if (data == null) {
            return;
        }

        int lastViewCount = items.size();
        int thisViewCount = data.size();

        for (int i = 0; i < data.size(); i++) {
            ItemHolder holder = null;
            if (items.size() > i) {
                holder = items.get(i);
            }

            if (holder == null) {
                // The row is inflated with no parent, so attributes on the XML root's layout
                // parameters are not applied. The addView call that follows gives it this
                // LinearLayout's default parameters instead.
                View item = inflater.inflate(R.layout.layout_message_sheet, null);
                addView(item);

                holder = new ItemHolder(item);
                holder.views.put(R.id.item_title, item.findViewById(R.id.item_title));
                holder.views.put(R.id.item_value, item.findViewById(R.id.item_value));
                items.add(holder);
            }

            // A reused row may have been set to GONE by an earlier, shorter list, so it must be
            // made visible again here.
            holder.itemView.setVisibility(VISIBLE);
            TextView title = (TextView) holder.views.get(R.id.item_title);
            TextView value = (TextView) holder.views.get(R.id.item_value);

            title.setText(data.get(i).getTitle());
            value.setText(data.get(i).getValue());

        }

        // Hide rows left over from a previous, longer list
        if (lastViewCount > thisViewCount) {
            for (int i = thisViewCount; i < lastViewCount; i++) {
                items.get(i).itemView.setVisibility(GONE);
            }
        }
    }

    class ItemHolder {
        View itemView;
        SparseArray<View> views = new SparseArray<>();

        public ItemHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
