/*
 * Receives the id list from the hospital-id lookup and picks a screen for the observer's activity
 * and publisher id. If the list contains the union id from AppConfig, the hospital home page
 * opens; otherwise HospitalActivity opens.
 */
package com.melmebex.huiyi.news.ui.activity;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.home.ui.activity.HospitalActivity;
import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

class HospitalIdsConsumer implements Consumer<List<Integer>> {

    final HospitalLeafObserver observer;

    HospitalIdsConsumer(HospitalLeafObserver obs) {
        observer = obs;
    }

    @Override
    public void accept(List<Integer> ids) throws Exception {
        if (ids.contains(AppConfig.getInstance().getUnionId())) {
            HospitalHomePageActivity.Companion.start(observer.activity, observer.publisherId);
        } else {
            HospitalActivity.launch(observer.activity, observer.publisherId);
        }
    }

}
