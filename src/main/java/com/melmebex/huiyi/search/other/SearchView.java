/*
 * Wraps a search box, a clear icon and a close label in one view inflated from layout_searchview.
 * Every text change shows the clear icon when there is text or hides it when empty, then forwards
 * the new text to the registered OnTextChangeListener, if any. Tapping the clear icon sets empty
 * text, which runs through the same watcher, hides the icon and notifies the listener. The close
 * label finishes the hosting activity.
 */
package com.melmebex.huiyi.search.other;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.melmebex.huiyi.R;

public class SearchView extends FrameLayout {

    /**
     * 搜索框
     */
    private EditText mEtSearch;
    /**
     * 搜索清除按钮
     */
    private ImageView mIvClear;
    /**
     * 搜索关闭按钮
     */
    private TextView mTvClose;
    private OnTextChangeListener mOnTextChangeListener;

    public SearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void notifyTextChanged(Editable s) {
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange(s);
        }
    }

    private void initView(final Context context) {
        // 加载搜索布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.layout_searchview, null);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mIvClear = (ImageView) view.findViewById(R.id.iv_clear);
        mTvClose = (TextView) view.findViewById(R.id.tv_close);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mIvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });
        // The context is cast to Activity, so this view must be created with an activity context;
        // any other context throws ClassCastException on tap.
        mTvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               ((Activity)getContext()).finish();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null and zero-length text both count as empty here.
                if (!TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(VISIBLE);
                } else {
                    mIvClear.setVisibility(GONE);
                }
                notifyTextChanged(s);
            }
        });


    }

    /**
     * 请求搜索框焦点
     */
    public void requestSearchFocus() {
        // Focusability is turned on first because requestFocus has no effect on a view that cannot
        // take focus; the soft keyboard is then shown for the box.
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        KeyboardUtils.showSoftInput(mEtSearch);
    }

    public static interface OnTextChangeListener {
        void onTextChange(Editable s);
    }

    public EditText getmEtSearch() {
        return mEtSearch;
    }

    public ImageView getmIvClear() {
        return mIvClear;
    }

    public TextView getmTvClose() {
        return mTvClose;
    }

    /**
     * Setting the text runs the watcher, so the clear icon and listener update too; for non-empty
     * text the cursor moves to the end, so "abc" puts it at index 3.
     */
    public void setSearchText(CharSequence text) {
        mEtSearch.setText(text);
        if (!TextUtils.isEmpty(text)) {
            mEtSearch.setSelection(text.length());
        }
    }

    /**
     * Only the field changes; the click and text listeners from initView stay on the views they
     * were first attached to.
     */
    public void setmEtSearch(EditText mEtSearch) {
        this.mEtSearch = mEtSearch;
    }

    public void setmIvClear(ImageView mIvClear) {
        this.mIvClear = mIvClear;
    }

    public void setmOnTextChangeListener(OnTextChangeListener mOnTextChangeListener) {
        this.mOnTextChangeListener = mOnTextChangeListener;
    }

    public void setmTvClose(TextView mTvClose) {
        this.mTvClose = mTvClose;
    }
}
