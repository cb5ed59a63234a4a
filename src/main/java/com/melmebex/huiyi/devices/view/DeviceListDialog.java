/*
 * Builds a dialog with a title and, when items are given, a vertical list of strings, and reports
 * the tapped string and its index to a listener. Callers set the title, items and listener on the
 * nested Builder, then call create. create inflates the layout, wires an adapter and returns a
 * CustomDialog rather than an instance of the outer class. The private adapter gives the last row
 * its own view type so that row gets a bottom-rounded background. A selection does not close the
 * dialog, and the listener receives the dialog along with the item.
 */
package com.melmebex.huiyi.devices.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crazysunj.rvdivider.LinearDividerItemDecoration;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.CustomDialog;

import java.util.List;

public class DeviceListDialog extends Dialog {
    public DeviceListDialog(@NonNull Context context) {
        super(context);
    }
    public DeviceListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
    @Override
    public void show() {
        super.show();
    }
    public static class Builder {
        private Context context;
        private String title;
        private List<String> items;
        private OnItemSelectListener listener;
        public Builder(Context context) {
            this.context = context;
        }
        /**
         * Title and items are read here, so set them before calling create. The listener field is
         * read only when an item is tapped.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_devicelist, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);
            ((TextView)layout.findViewById(R.id.dialog_tittle)).setText(title);
            // A null list and an empty list both hide the RecyclerView, which leaves only the
            // title.
            if(items != null && items.size() > 0) {
                RecyclerView list = layout.findViewById(R.id.list);
                list.setVisibility(View.VISIBLE);
                list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                DeviceListAdapter adapter = new DeviceListAdapter(R.layout.item_string, items);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Looks up the tapped string by adapter position in the builder's list.
                        // With 3 items, a tap on the last row passes items.get(2) and 2.
                        listener.onItemSelect(dialog, items.get(position), position);
                    }
                });
                list.setAdapter(adapter);
                list.addItemDecoration(new LinearDividerItemDecoration.Builder().color(context.getResources().getColor(R.color.gray_eeeeee)).build());
            } else {
                layout.findViewById(R.id.list).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
        public Builder setOnItemSelectListener(OnItemSelectListener listener) {
            this.listener = listener;
            return this;
        }
        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }
        /**
         * Resolves a string resource through the context and stores it as the title.
         */
        public Builder setTitle(int strId) {
            this.title = (String) context.getText(strId);
            return this;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(DialogInterface dialog, String item, int index);
    }

    /**
     * Puts each string into item_text. Every row except the last gets one background, and the last
     * row gets a bottom-rounded one.
     */
    private static class DeviceListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private static int LAST_ITEM_TYPE = 0;
        private static int NORMAL_ITEM_TYPE = 1;



        public DeviceListAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            // Choosing the background by view type rather than by position means the view type of
            // a recycled holder decides the background.
            if (helper.getItemViewType() == LAST_ITEM_TYPE) {
                helper.getView(R.id.item_text).setBackgroundResource(R.drawable.bg_cornor_bottom);
            } else {
                helper.getView(R.id.item_text).setBackgroundResource(R.drawable.bg_cornor);
            }
            helper.setText(R.id.item_text, item);
        }

        @Override
        protected int getDefItemViewType(int position) {
            // Only the final data position is LAST_ITEM_TYPE. With 3 items that is position 2, and
            // with 1 item, position 0 is both first and last.
            if (position == getData().size() - 1) {
                return LAST_ITEM_TYPE;
            } else {
                return NORMAL_ITEM_TYPE;
            }

        }
    }
}
