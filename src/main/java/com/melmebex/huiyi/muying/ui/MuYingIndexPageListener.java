/*
 * Page-change listener that redraws a MuYingIndexActivity's header panel whenever its ViewPager
 * selects a new day page. It reads and writes the activity's fields directly. The selected
 * position becomes ageDays, and babyDetail.getType() chooses between the born-baby layout (type 0)
 * and the pregnancy layout (any other type). The reminder banner is shown or hidden from the first
 * element of the activity's computeRemindIndex result.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.muying.entity.MuYingIndexBabyInfoItem;

import java.util.Locale;

class MuYingIndexPageListener extends ViewPager.SimpleOnPageChangeListener {

    final MuYingIndexActivity activity;

    MuYingIndexPageListener(MuYingIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The page position doubles as an index into babyInfoItems, so the pager and that list
        // must hold the same number of entries in the same order.
        MuYingIndexBabyInfoItem selectItem = activity.babyInfoItems.get(position);
        // ageDays is set before anything else, because both computeRemindIndex calls and the click
        // handlers below read it.
        activity.ageDays = position;
        String debugInfo = "getData: defaultIndex=" + activity.ageDays;
        // An empty or null feature text hides the view entirely instead of showing a blank line.
        if (!TextUtils.isEmpty(selectItem.getFeature())) {
            activity.featureView.setText(selectItem.getFeature());
            activity.featureView.setVisibility(View.VISIBLE);
        } else {
            activity.featureView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(selectItem.getCareRemind())) {
            activity.loveRemindView.setText(selectItem.getCareRemind());
            activity.remindLayout.setVisibility(View.VISIBLE);
        } else {
            activity.remindLayout.setVisibility(View.GONE);
        }

        // Type 0 takes the born-baby layout; any other type takes the pregnancy layout with height
        // and weight.
        if (activity.babyDetail.getType() == 0) {
            activity.switchView.setVisibility(View.GONE);
            activity.unbornInfoView.setVisibility(View.GONE);
            activity.bornInfoView.setVisibility(View.VISIBLE);
            activity.bornInfoView.setText(selectItem.getBirthDiff());
            // The last argument tells computeRemindIndex which layout is asking: 0 here, 1 in the
            // pregnancy branch. A first element of 0 shows the banner; any other value makes it
            // INVISIBLE, so the banner still takes up its layout space.
            int result[] = activity.computeRemindIndex(activity.topRemindDates, activity.ageDays, 0);
            if (result[0] == 0) {
                activity.vaccineLayout.setVisibility(View.VISIBLE);
                activity.vaccineNotifyView.setText("友情提醒：有新的疫苗接种计划");
                //宝宝预防
                SpmReports.click().spm("android.momBabyHomePage.head.notification")
                        .listener(v -> {
                            if (activity.babyType == 0) {
                                int current;
                                // Same week rule as MuYingIndexLinkHandler. ageDays 20 gives week
                                // 15; ageDays 2 gives birthWeeks when that is over 52, and
                                // otherwise gives 1. The rule is read when the banner is tapped,
                                // not when the page is selected, and it only runs when babyType is
                                // 0.
                                if (activity.ageDays < 7) {
                                    if (activity.birthWeeks > 52) {
                                        current = activity.birthWeeks;
                                    } else {
                                        current = 1;
                                    }
                                } else {
                                    current = activity.ageDays - 5;
                                }
                                String currentInfo = "getData:+babynum" + activity.birthWeeks + " current=" + current;
                                BabyVaccineActivity.lauch((Activity) activity.getContext(), activity.babyDetail, current);
                            }
                        }).bind(activity.vaccineLayout);
            } else {
                activity.vaccineLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            activity.unbornInfoView.setVisibility(View.VISIBLE);
            activity.bornInfoView.setVisibility(View.GONE);
            // The default locale decides the decimal separator. For example, a height of 49.56
            // gives "49.6cm", and some locales print "49,6cm".
            activity.heightView.setText(String.format(Locale.getDefault(), "%.1fcm", selectItem.getHeight()));
            activity.weightView.setText(String.format(Locale.getDefault(), "%.1fg", selectItem.getWeight()));
            activity.birthBeforeView.setText(selectItem.getBirthDiff());

            int result[] = activity.computeRemindIndex(activity.topRemindDates, activity.ageDays, 1);

            if (result[0] == 0) {
                activity.vaccineLayout.setVisibility(View.VISIBLE);
                // Both numbers are shown 1-based. With ageDays 11 and result[1] 2, the text
                // carries 12 and 3.
                activity.vaccineNotifyView.setText(String.format("怀孕%d周，第%d次产检", activity.ageDays + 1, result[1] + 1));
                // The lambda captures this call's result array, so a tap opens the inspection
                // index that was computed when this page was selected.
                activity.vaccineLayout.setOnClickListener(v -> {
                    InspectionAppointDetailActivity.lauch((Activity) activity.getContext(), result[1], 0);
                });
            } else {
                activity.vaccineLayout.setVisibility(View.INVISIBLE);
            }
            // From page 38 onward the switch view is shown; earlier pages hide it.
            if (activity.ageDays >= 38) {
                activity.switchView.setVisibility(View.VISIBLE);
            } else {
                activity.switchView.setVisibility(View.GONE);
            }

        }

    }
}
