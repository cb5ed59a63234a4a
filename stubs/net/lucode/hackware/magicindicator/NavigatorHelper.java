// Stands in for MagicIndicator (not served by Maven Central).
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Turns pager events into per-page callbacks: which page is selected or deselected, and how far a
 * page has entered or left while scrolling. Without skim-over, pages the pager only passes over
 * while settling get no enter/leave callbacks.
 */
public class NavigatorHelper {
    private OnNavigatorScrollListener listener;
    private int totalCount;
    private int currentIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private boolean skimOver;
    private float lastPositionOffsetSum;

    public interface OnNavigatorScrollListener {
        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);
    }

    public void setNavigatorScrollListener(OnNavigatorScrollListener listener) {
        this.listener = listener;
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void onPageSelected(int position) {
        int previous = currentIndex;
        currentIndex = position;
        if (listener == null) {
            return;
        }
        if (previous != position && previous < totalCount) {
            listener.onDeselected(previous, totalCount);
        }
        listener.onSelected(position, totalCount);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float sum = position + positionOffset;
        boolean leftToRight = sum >= lastPositionOffsetSum;
        lastPositionOffsetSum = sum;
        // Unlike MagicIndicator's helper, which on a zero offset or an idle pager also brings
        // every page fully to entered or left, this stub reports nothing at offset 0 and only ever
        // the two pages either side of the offset.
        if (listener == null || positionOffset == 0 || position + 1 >= totalCount) {
            return;
        }
        boolean passedOver = scrollState == ViewPager.SCROLL_STATE_SETTLING
                && position != currentIndex && position + 1 != currentIndex;
        if (passedOver && !skimOver) {
            return;
        }
        if (leftToRight) {
            listener.onLeave(position, totalCount, positionOffset, true);
            listener.onEnter(position + 1, totalCount, positionOffset, true);
        } else {
            listener.onLeave(position + 1, totalCount, 1 - positionOffset, false);
            listener.onEnter(position, totalCount, 1 - positionOffset, false);
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
