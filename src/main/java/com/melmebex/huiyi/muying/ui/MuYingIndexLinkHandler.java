/*
 * Router callback for a MuYingIndexActivity that handles links no route matched. It opens the baby
 * vaccine screen for one fixed app link and opens every other URL in the in-app browser.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;

class MuYingIndexLinkHandler extends RouterCallbackImpl {

    final MuYingIndexActivity activity;
    final String url;

    MuYingIndexLinkHandler(MuYingIndexActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void notFound(Context context, Uri uri) {
        if (TextUtils.equals(url, "appscheme://app.example/vaccineLatest")) {
            // The week comes from the activity's ageDays and birthWeeks. For example, ageDays 10
            // gives 10 - 5 = 5. ageDays 3 with birthWeeks 60 gives 60. ageDays 3 with birthWeeks
            // 40 gives 1.
            int week;
            if (activity.ageDays < 7) {
                if (activity.birthWeeks > 52) {
                    week = activity.birthWeeks;
                } else {
                    week = 1;
                }
            } else {
                week = activity.ageDays - 5;
            }
            BabyVaccineActivity.lauch((Activity) context, activity.babyDetail, week);
        } else {
            // The browser URL is the link with a page-source spm parameter appended by UrlUtils.
            BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(url, "android.muyinghHomePage"));
        }
    }
}
