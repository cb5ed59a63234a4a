/*
 * Error branch for the same lookup: on any failure it opens the hospital home page for the item's
 * corp id and ignores the throwable.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity;

import io.reactivex.functions.Consumer;

class HospitalErrorConsumer implements Consumer<Throwable> {

    final HomeAdapter adapter;
    final View view;
    final NewHomeItem item;


    HospitalErrorConsumer(HomeAdapter adapter, View view, NewHomeItem item) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // This is the same destination the click consumer picks when the union id matches.
        HospitalHomePageActivity.Companion.start((Activity) view.getContext(), String.valueOf(item.getCorpId()));
    }
}
