/*
 * Card pager that notices an over-swipe past either end. The touch-down X is recorded in
 * dispatchTouchEvent, and every later move seen by onTouchEvent is compared with it. A leftward
 * drag beyond criticalValue pixels on the last page, or a rightward one on the first, notifies the
 * OnSideListener.
 */
package com.melmebex.huiyi.muying.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melmebex.huiyi.cardviewpager.CardViewPager;

public class TipsViewPager extends CardViewPager {

  private int touchDownX;
  private OnSideListener sideListener;
  private int criticalValue = 200;

  public TipsViewPager(Context context) {
    super(context);
  }

  public TipsViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Recording in dispatchTouchEvent captures the down position even when a child consumes
        // the down event and onTouchEvent never sees it.
        touchDownX = (int) ev.getX();
        break;
      default:
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        // With a down at x 500 and a move at x 250, the 250-pixel leftward drag exceeds the
        // default 200, so on the last page onLastPageSwiped fires; it fires again on each further
        // qualifying move, and getAdapter must not be null.
        if (touchDownX - event.getX() > criticalValue && getCurrentItem() == getAdapter()
            .getCount() - 1) {
          if (sideListener != null) {
            sideListener.onLastPageSwiped();
          }
        }
        // On a single-page pager the current item is both first and last, so either direction can
        // trigger.
        if (event.getX() - touchDownX > criticalValue && getCurrentItem() == 0) {
          if (sideListener != null) {
            sideListener.onFirstPageSwiped();
          }
        }
        break;
      default:
        break;
    }
    return super.onTouchEvent(event);
  }

  public void setCriticalValue(int criticalValue) {

    this.criticalValue = criticalValue;
  }

  public void setOnSideListener(OnSideListener sideListener) {

    this.sideListener = sideListener;
  }

  public interface OnSideListener {

    void onLastPageSwiped();

    void onFirstPageSwiped();
  }
}
