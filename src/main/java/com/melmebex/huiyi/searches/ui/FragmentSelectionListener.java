/*
 * Passes a confirmed filter choice from a selection popup back to its search fragment. Dismissing
 * the popup without confirming changes nothing.
 */
package com.melmebex.huiyi.searches.ui;

import com.melmebex.huiyi.searches.SelectionPopupWindow;
import com.melmebex.huiyi.searches.entity.Selection;

import java.util.List;

class FragmentSelectionListener implements SelectionPopupWindow.SelectionListener {
    final SearchItemFragment fragment;
    final String tag;

    FragmentSelectionListener(SearchItemFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm(List<Selection> selectionList) {
        // The keyword and index are read from the fragment when the confirm fires, not when this
        // listener is built, so later changes on the fragment are picked up. The tag given at
        // construction goes along unchanged.
        fragment.onFilterChanged(fragment.keyWord, selectionList, fragment.index, tag);
    }
}
