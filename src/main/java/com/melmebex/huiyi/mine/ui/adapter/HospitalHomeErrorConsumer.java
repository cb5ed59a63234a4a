/*
 * Error handler for an RxJava stream that opens the hospital home page for the record's corp id,
 * using the clicked view's context as the Activity.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity;
import com.melmebex.huiyi.mine.entity.NewRecordData;

import io.reactivex.functions.Consumer;

class HospitalHomeErrorConsumer implements Consumer<Throwable> {
    final NewRecordAdapter adapter;
    final View view;
    final NewRecordData.RegPagesBean.RecordsBean bean;

    HospitalHomeErrorConsumer(NewRecordAdapter adapter, View view, NewRecordData.RegPagesBean.RecordsBean bean) {
        this.adapter = adapter;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable is ignored, so a failed lookup leads to the same screen as a matching id
        // in HospitalRouteConsumer.
        HospitalHomePageActivity.Companion.start((Activity) view.getContext(), String.valueOf(bean.getCorpId()));
    }
}
