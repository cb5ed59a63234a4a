/*
 * Draws 27 index labels in equal cells over the view's height and maps touch positions back to
 * those cells. onTouchEvent turns the touch's y into a cell index, reports it to the listener only
 * when it differs from the chosen cell, and clears the choice on lift or cancel. onDraw paints the
 * chosen cell in the primary colour and the rest in gray. chosen is the only state that drawing
 * and touch share.
 */
package com.melmebex.huiyi.location.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melmebex.huiyi.R;

/**
 * The A-Z index beside the city list: touching or sliding over a letter reports it, so the list
 * can jump to the cities of that letter ("#" for the rest).
 */
public class SideBar extends View {
    /**
     * Cell order follows this array, so the last cell, at the bottom, is "#".
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is under the finger; otherwise this is an index into LETTERS.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Converts 12sp to pixels with the device's font scale, so the labels follow the user's
        // text size.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each cell gets an equal share of the height: 540 px gives cells of 20 px.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
            // Centres each letter in its cell: the baseline is the cell's middle minus half of
            // ascent plus descent, and ascent is negative. With 20 px cells, A's middle is at 10
            // and Z's at 510.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 540 and y at 110: 110 / 540 * 27 = 5.5, which truncates to 5, "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // A drag can leave the view, so y above the top clamps to "A" and y below the bottom
        // clamps to "#".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight without telling the listener.
                chosen = -1;
                break;
            default:
                // Only a change of letter is reported, so sliding within one cell fires once.
                if (index != chosen) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
        }
        invalidate();
        // Returning true keeps the whole gesture for this view, so move and up events keep
        // arriving here.
        return true;
    }
}
