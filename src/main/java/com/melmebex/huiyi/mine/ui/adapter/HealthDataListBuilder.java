/*
 * Builds one HealthDataAddView per bean, gives it that bean's data and appends it to the given
 * container in list order, all inside the constructor; an empty list adds nothing.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.melmebex.huiyi.mine.entity.HealthyDataFormater;
import com.melmebex.huiyi.mine.widget.HealthDataAddView;

import java.util.List;

public class HealthDataListBuilder {
    private Context context;

    public HealthDataListBuilder(Context context, List<HealthyDataFormater.DataBean> beans, LinearLayout healthDataContainer) {
        this.context = context;

        for (HealthyDataFormater.DataBean bean : beans) {
            healthDataContainer.addView(createItemView(bean));
        }
    }

    /**
     * Per-item factory that subclasses can override; it runs during construction, after context
     * has been stored.
     */
    protected View createItemView(HealthyDataFormater.DataBean data){
        HealthDataAddView view = new HealthDataAddView(context);
        view.setData(data);

        return view;
    }
}
