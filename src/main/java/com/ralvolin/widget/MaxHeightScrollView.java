/*
 * A ScrollView whose height can be capped by a maxHeight layout attribute. The attribute is read
 * once at construction, and onMeasure uses it to replace the parent's height constraint.
 */
package com.ralvolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
	private int maxHeight;

	public MaxHeightScrollView(Context context) {
		this(context, null);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MaxHeightScrollView);
		// A value of match_parent or wrap_content comes back as a negative number, so onMeasure
		// treats it like no cap.
		this.maxHeight = a.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, this.maxHeight);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec caps the height but lets it shrink to fit. With maxHeight 300 px, 800 px
		// of content measures to 300 and 100 px measures to 100. The parent's own height limit is
		// ignored whenever the cap is set.
		heightMeasureSpec = maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
}
