/*
 * Fragment for ViewPager pages that tracks Umeng statistics per page selection instead of per
 * resume, starting when the page becomes the user-visible one and ending when it stops being it or
 * pauses.
 */
package com.melmebex.huiyi.common.ui;

import com.melmebex.huiyi.common.umeng.MobileAgentUtils;

/**
 * ViewPager中的fragment的基类
 */
public abstract class BaseVpFragment extends BaseFragment {
    private static final String TAG = "BaseVPFragment";


    private boolean visibleToUser;
    /**
     * Guards against a second start when onResume follows a visible hint; pause and a false hint
     * end tracking only once.
     */
    private boolean statisticsStarted;


    @Override
    public void onPause() {
        super.onPause();
        if (visibleToUser) {
            statisticsStarted = false;
            MobileAgentUtils.endStatistics(getClass());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visibleToUser && !statisticsStarted) {
            statisticsStarted = true;
            MobileAgentUtils.startStatistics(getClass());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            statisticsStarted = true;
            MobileAgentUtils.startStatistics(getClass());

        } else {
            if (statisticsStarted) {
                statisticsStarted = false;
                MobileAgentUtils.endStatistics(getClass());
            }

        }
    }


    @Override
    protected boolean needTrackPage() {
        // Turns off the base class's resume-to-pause page tracking, which would count every page
        // the pager keeps resumed.
        return false;
    }

}
