/*
 * Receives a list of ids from an RxJava stream and routes a record's hospital tap. If the list
 * holds the app's configured union id, it opens the hospital home page; otherwise it opens the
 * hospital screen. Both routes pass the record's corp id as a string and cast the clicked view's
 * context to an Activity.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.home.ui.activity.HospitalActivity;
import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity;
import com.melmebex.huiyi.mine.entity.NewRecordData;

import io.reactivex.functions.Consumer;

import java.util.List;

class HospitalRouteConsumer implements Consumer<List<Integer>> {
    final NewRecordAdapter adapter;
    final View view;
    final NewRecordData.RegPagesBean.RecordsBean bean;

    HospitalRouteConsumer(NewRecordAdapter adapter, View view, NewRecordData.RegPagesBean.RecordsBean bean) {
        this.adapter = adapter;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void accept(List<Integer> integers) throws Exception {
        if (integers.contains(Integer.valueOf(AppConfig.getInstance().getUnionId()))) {
            HospitalHomePageActivity.Companion.start((Activity) view.getContext(), String.valueOf(bean.getCorpId()));
        } else {
            HospitalActivity.launch((Activity) view.getContext(), String.valueOf(bean.getCorpId()));
        }
    }
}
