/*
 * Turns the right-hand compound drawable of an edit text into a clear button. The button is shown
 * only while the field has focus and holds text, and releasing a touch over it empties the field.
 * The view registers itself with the framework as its own text watcher and focus listener. Outside
 * watchers and focus listeners are then kept in this class and called after the icon has been
 * updated. Showing or hiding the icon replaces all four compound drawables, so any left, top or
 * bottom drawable is dropped.
 */
package com.ralvolin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

 public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
	/**
	 * Cached from focus callbacks because onTextChanged receives no focus state.
	 */
	private boolean focused;
	private ArrayList<TextWatcher> watchers;
	private Drawable clearIcon;
	private OnFocusChangeListener focusListener;
	
	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}
	
	public ClearEditText(Context context) {
		this(context, null);
	}
	
	private void initClearIcon() {
		focused = this.hasFocus();
		// Index 2 is the right drawable; on API 17 and later the relative end drawable is used
		// when no right drawable is set.
		if ((clearIcon = this.getCompoundDrawables()[2]) == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				clearIcon = this.getCompoundDrawablesRelative()[2];
		}
		// setCompoundDrawables uses the drawable's existing bounds, so they must be set to its
		// intrinsic size or it may draw with zero size.
		if (clearIcon != null)
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		// super is used so these self-registrations bypass the overrides below.
		super.setOnFocusChangeListener(this);
		super.addTextChangedListener(this);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		ArrayList<TextWatcher> tmpList = watchers;
		if (tmpList != null) {
			// The size is read once, so a watcher added during dispatch is first called on the
			// next change.
			for (int i = 0, l = tmpList.size(); i < l; i++)
				tmpList.get(i).afterTextChanged(s);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		ArrayList<TextWatcher> tmpList = watchers;
		if (tmpList != null) {
			for (int i = 0, l = tmpList.size(); i < l; i++)
				tmpList.get(i).beforeTextChanged(s, start, count, after);
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		focused = hasFocus;
		setClearIconVisible(hasFocus && !TextUtils.isEmpty(getText()));
		if (focusListener != null)
			focusListener.onFocusChange(v, hasFocus);
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setClearIconVisible(focused && s.length() > 0);
		ArrayList<TextWatcher> tmpList = watchers;
		if (tmpList != null) {
			for (int i = 0, l = tmpList.size(); i < l; i++)
				tmpList.get(i).onTextChanged(s, start, before, count);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (clearIcon != null) {
				// x is the left edge of the icon area. Example: width 400, total right padding 60,
				// drawable padding 8 gives x = 332. A release with X between 332 and 400 clears
				// the text while the icon is shown.
				int x = this.getWidth() - this.getTotalPaddingRight() - this.getCompoundDrawablePadding();
				// An identity check against the shown right drawable means a tap counts only while
				// the icon is visible.
				boolean showCancel = (this.getCompoundDrawables()[2] == clearIcon
						&& event.getX() > x && event.getX() < this.getWidth());
				if (showCancel)
					this.setText("");
			}
		}
		// Normal touch handling still runs after a clear, so focus and cursor behave as usual.
		return super.onTouchEvent(event);
	}
	
	protected void setClearIconVisible(boolean visible) {
		if (clearIcon == null)
			return;
		setCompoundDrawables(null, null, visible ? clearIcon : null, null);
	}
	
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		// Any ClearEditText passed in goes to the framework list directly, not the forwarding
		// list.
		if (watcher instanceof ClearEditText) {
			super.addTextChangedListener(watcher);
			return;
		}
		if (watchers == null)
			watchers = new ArrayList<TextWatcher>();
		watchers.add(watcher);
	}
	
	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		// Looks in the forwarding list first and falls back to the framework list for watchers
		// registered there.
		if (watchers != null && watchers.remove(watcher))
			return;
		super.removeTextChangedListener(watcher);
	}
	
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		if (listener instanceof ClearEditText) {
			super.setOnFocusChangeListener(listener);
			return;
		}
		// Only one outside focus listener is kept; a later call replaces it, and null removes it.
		focusListener = listener;
	}
	
}
