/*
 * A dialog anchored to the bottom at full width, where the user picks any number of tags from a
 * four-column grid, types a remark and confirms. The Builder inflates the layout, creates the
 * dialog, fills the grid from the electrocardTagArray resource with every tag unselected, and
 * handles the OK button itself. Tapping a tag flips its selected flag in the builder's list. OK
 * hands the joined selected tags and the remark text to an OnConfirmListener, and confirming does
 * not dismiss the dialog.
 */
package com.melmebex.huiyi.devices.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.adapter.TagLayoutAdapter;
import com.melmebex.huiyi.devices.entity.SelectBean;
import com.melmebex.huiyi.devices.utils.TagUtils;

import java.util.ArrayList;
import java.util.List;

public class ElectrocardResultDialog extends Dialog {
    private Context context;

    public ElectrocardResultDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

    }

    @Override
    public void show() {
        // If setting the animation fails, the error is printed and the dialog is still shown.
        try {

            Window window = getWindow();
            window.setWindowAnimations(R.style.PopupAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.show();
    }

    public interface OnConfirmListener {
        void onConfirm(String tags, String remark);
    }

    public static class Builder implements View.OnClickListener {
        private Activity activity;
        private RecyclerView tagLayout;
        private EditText remarkInput;
        private OnConfirmListener listener;
        private List<SelectBean> tags;
        private ElectrocardResultDialog dialog;
        /**
         * Defaults to false, so the back key cannot close the dialog unless setCancelable(true) is
         * called before create.
         */
        private boolean cancelable = false;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Turns each string into an unselected SelectBean in array order, so list positions line
         * up with adapter positions. An empty array gives an empty grid.
         */
        private List<SelectBean> buildTags(String[] tags) {
            List<SelectBean> tagList = new ArrayList<>();
            for (int i = 0; i < tags.length; i++) {
                SelectBean tagBean = new SelectBean();
                tagBean.setSelected(false);
                tagBean.setS(tags[i]);
                tagList.add(tagBean);
            }
            return tagList;
        }

        private void setupTagLayout() {
            tagLayout.setLayoutManager(new GridLayoutManager(activity, 4));

            final BaseQuickAdapter adapter = new TagLayoutAdapter();
            // tags is a builder field shared by the tag click handler and onClick, so the
            // selections made by tapping are the ones OK later reads.
            tags = buildTags(activity.getResources().getStringArray(R.array.electrocardTagArray));
            adapter.setNewData(tags);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

                    toggleTag(tags, position);
                    // Redraws every cell after the flag flip.
                    adapter.notifyDataSetChanged();
                }
            });

            tagLayout.setAdapter(adapter);
            tagLayout.addItemDecoration(new GridItemDecoration(4, 20, false));
        }

        /**
         * Flips the selected flag, so tapping the same tag twice leaves it unselected again.
         */
        private void toggleTag(List<SelectBean> tags, int position) {
            if (tags.get(position).isSelected()) {
                tags.get(position).setSelected(false);
            } else {
                tags.get(position).setSelected(true);
            }
        }

        /**
         * The views are bound before setupTagLayout runs, because that method needs tagLayout.
         * Each call inflates a fresh layout and replaces the builder's dialog and tag list.
         */
        public ElectrocardResultDialog create() {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_eletrocard_result, null);
            tagLayout = view.findViewById(R.id.layout_tag);
            remarkInput = view.findViewById(R.id.et_remark);
            view.findViewById(R.id.btn_ok).setOnClickListener(this);
            dialog = new ElectrocardResultDialog(activity, R.style.Dialog);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            setupTagLayout();

            return dialog;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_ok) {
                // TagUtils joins only the selected beans, and the remark may be empty. With no
                // listener set, the tap does nothing, and the dialog stays open in either case.
                String tags = TagUtils.joinSelectedTags(this.tags);
                String remark = remarkInput.getText().toString();
                if (listener != null) {
                    listener.onConfirm(tags, remark);

                }
            }
        }
    }


}
