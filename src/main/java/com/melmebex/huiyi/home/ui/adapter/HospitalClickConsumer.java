/*
 * Takes a list of union ids from an RxJava stream and opens one of two hospital screens for the
 * clicked item's corp id. The choice depends on whether the current app union id is in that list.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.home.ui.activity.HospitalActivity;
import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

class HospitalClickConsumer implements Consumer<List<Integer>> {

    final HomeAdapter adapter;
    final View view;
    final NewHomeItem item;


    HospitalClickConsumer(HomeAdapter adapter, View view, NewHomeItem item) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
    }

    @Override
    public void accept(List<Integer> unionIds) throws Exception {
        // The current union id goes through Integer.valueOf so that contains compares it with the
        // boxed list entries by value. For example, a list of 3 and 7 with union id 7 opens the
        // home page.
        if (unionIds.contains(Integer.valueOf(AppConfig.getInstance().getUnionId()))) {
            // The view's context is cast to Activity, so the row must be shown inside an Activity.
            HospitalHomePageActivity.Companion.start((Activity) view.getContext(), String.valueOf(item.getCorpId()));
        } else {
            HospitalActivity.launch((Activity) view.getContext(), String.valueOf(item.getCorpId()));
        }
    }

}
