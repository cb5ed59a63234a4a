package com.melmebex.huiyi.home.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity;

import h.a.x0.g_2;

class HospitalErrorConsumer implements g_2<Throwable> {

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
        // On any error, fall back to the hospital home page, the screen opened for a matching
        // union id.
        HospitalHomePageActivity.Companion.launch((Activity) view.getContext(), String.valueOf(item.getCorpId()));
    }
}
