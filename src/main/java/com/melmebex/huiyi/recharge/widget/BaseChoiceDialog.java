/*
 * Bottom-anchored, full-width dialog fragment showing a title, a dismiss button and a RecyclerView
 * driven by a caller-supplied BaseQuickAdapter. The caller creates it through newInstance or
 * newInstanceWithArguments, hands over the adapter with setAdapter, and then shows it.
 * onCreateView binds the views, and onViewCreated attaches the adapter and reads the title and an
 * optional empty-view layout from the arguments. onDestroyView releases both the adapter and the
 * view bindings.
 */
package com.melmebex.huiyi.recharge.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;

public class BaseChoiceDialog<T extends BaseQuickAdapter> extends DialogFragment {

    /**
     * Bundle key for the title string; if it is absent, the title is empty.
     */
    public static final String ARG_TITLE = "TITLE";

    /**
     * Bundle key for a layout id used as the list's empty view; 0 or a missing entry means no
     * empty view is set.
     */
    public static final String ARG_EMPTY_RES_ID = "EMPTY_RES_ID";

    @BindView(R.id.dialog_base_choose_title)
    TextView mTitle;

    @BindView(R.id.dialog_base_choose_dismiss)
    ImageView mDismiss;

    @BindView(R.id.dialog_base_choose_list)
    RecyclerView mList;

    private Context context;

    Unbinder unbinder;

    /**
     * Held only in this field, not in the arguments, so it has to be supplied again whenever the
     * view is recreated.
     */
    private T adapter;

    public static <T extends BaseQuickAdapter> BaseChoiceDialog<T> newInstance() {
        return newInstanceWithArguments(null);
    }

    public static <T extends BaseQuickAdapter> BaseChoiceDialog<T> newInstanceWithArguments(Bundle bundle) {
        BaseChoiceDialog<T> baseChoiceDialog = new BaseChoiceDialog<>();
        // Substituting an empty Bundle guarantees getArguments() is non-null when onViewCreated
        // reads from it.
        baseChoiceDialog.setArguments(bundle == null ? new Bundle() : bundle);
        return baseChoiceDialog;
    }

    public T getAdapter() {
        return adapter;
    }

    public void setAdapter(T adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for building the list's layout manager in onViewCreated.
        context = getActivity();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SimpleChoiceDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base_choice, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the adapter is cleared here, setAdapter must be called again before the view is
        // created anew.
        adapter = null;
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }
        // Anchoring to the bottom at full width, with a transparent window background, leaves only
        // the inflated layout visible, pinned to the screen's lower edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        mTitle.setText(arguments.getString(ARG_TITLE, ""));
        mDismiss.setOnClickListener(v -> dismiss());
        mList.setLayoutManager(new LinearLayoutManager(context));
        // setAdapter must have been called before this point. bindToRecyclerView attaches the
        // adapter to mList, and only then is the optional empty-view layout set on it.
        adapter.bindToRecyclerView(mList);
        int emptyViewResId = arguments.getInt(ARG_EMPTY_RES_ID, 0);
        if (emptyViewResId != 0) {
            adapter.setEmptyView(emptyViewResId);
        }
    }

}
