/*
 * Passes the district popup's callbacks on to the HomeFragment that owns it. A selection stores
 * the district and reloads the list. A dismissal resets the adapter, cancels the queued alpha
 * task, hides the overlay and scrolls back to the top.
 */
package com.melmebex.huiyi.home.ui.fragment;

import com.melmebex.huiyi.home.ui.activity.MainActivity;
import com.melmebex.huiyi.home.ui.widget.DistrictChoicePopup;

class HomeFragmentPopupListener implements DistrictChoicePopup.DistrictChoiceListener {
    final HomeFragment fragment;

    HomeFragmentPopupListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistrictSelected(String district) {
        fragment.selectedDistrict = district;
        fragment.adapter.addDistrictSelect(fragment.districtSelectData);
        fragment.refreshItemList();
    }

    @Override
    public void onDismiss() {
        fragment.resetAdapter();
        fragment.delayHandler.removeCallbacks(fragment.pendingAlphaTask);
        ((MainActivity) fragment.getActivity()).setAlphaFrameVisible(false);
        fragment.mHomeList.scrollToPosition(0);
    }
}
