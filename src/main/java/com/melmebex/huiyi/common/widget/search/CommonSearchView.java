/*
 * Builds a search bar in code from three children in a row: a single-line input that takes the
 * leftover width, a clear icon and a cancel label. Listeners on these children forward text
 * changes, focus changes, the keyboard search action, clear and cancel to one SearchTextListener,
 * and only when one is set. The bar itself is focusable, so clearInputFocus can pull focus off the
 * input by requesting it. exitSearch empties the text and then does the same.
 */
package com.melmebex.huiyi.common.widget.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar: an input with a clear icon (shown while there is text) and a cancel button. The
 * bar itself takes the focus when the input gives it up.
 */
public class CommonSearchView extends LinearLayout {

    private final EditText input;
    private SearchTextListener listener;

    public CommonSearchView(Context context) {
        this(context, null);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Focusable in touch mode as well, so requestFocus on the bar succeeds and takes focus
        // away from the input.
        setFocusable(true);
        setFocusableInTouchMode(true);

        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("搜索");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the input fill whatever space the clear icon and cancel label
        // leave.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        final ImageView clear = new ImageView(context);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setVisibility(GONE);
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText from code. The clear icon and the
                // listener therefore also react to setText and exitSearch.
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null) {
                    listener.onTextChanged(s);
                }
            }
        });
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) {
                listener.onFocusChanged(input, hasFocus);
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Returns false for other actions, or when no listener is set, so the key falls back
            // to default handling. Returning true consumes the search action.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || listener == null) {
                return false;
            }
            listener.onSearch();
            return true;
        });
        clear.setOnClickListener(v -> {
            // Emptying the text triggers afterTextChanged first, so the listener gets
            // onTextChanged with empty text before onClear.
            input.setText("");
            if (listener != null) {
                listener.onClear();
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                // Cancel only notifies the listener. The bar keeps its text and focus until the
                // listener acts, for example by calling exitSearch.
                listener.onCancel();
            }
        });
    }

    public void setOnTextChangeListener(SearchTextListener listener) {
        // Holds one listener at a time. A new call replaces it, and null stops all callbacks.
        this.listener = listener;
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
    }

    public void setSelection(int index) {
        // The index goes straight to EditText, which throws if it lies outside the current text.
        input.setSelection(index);
    }

    public boolean hasInputFocus() {
        return input.hasFocus();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * Moves the focus from the input to the bar and hides the keyboard; the text stays.
     */
    public void clearInputFocus() {
        // Requesting focus on the bar moves it off the input, which fires onFocusChanged(input,
        // false) on the listener.
        requestFocus();
        hideKeyboard();
    }

    /**
     * Empties the input, then clears its focus.
     */
    public void exitSearch() {
        // The text is emptied before focus moves, so the listener sees onTextChanged and then
        // onFocusChanged.
        input.setText("");
        clearInputFocus();
    }

    /**
     * Callbacks of the bar; override the ones needed.
     */
    public abstract static class SearchTextListener {

        public void onTextChanged(Editable text) {
        }

        public void onFocusChanged(EditText editText, boolean hasFocus) {
        }

        /** The keyboard's search key was pressed. */
        public void onSearch() {
        }

        /** The cancel button was tapped. */
        public void onCancel() {
        }

        /** The clear icon emptied the input. */
        public void onClear() {
        }
    }
}
