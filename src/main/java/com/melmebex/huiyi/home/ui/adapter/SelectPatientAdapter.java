package com.melmebex.huiyi.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.util.ValueChecker;
import com.melmebex.huiyi.home.entity.CardListData;
import com.ralvolin.android.utils.NamespacedPreferences;

import k.e0;
import k.y2.u.k0;

import o.c.a.d_2;

/**
 * 就诊人卡片列表
 */
@e0(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0014\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"Lcom/melmebex/huiyi/home/ui/adapter/SelectPatientAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "baseViewHolder", "Lcom/melmebex/huiyi/home/entity/CardListData;", "cardListData", "", "convert", "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/melmebex/huiyi/home/entity/CardListData;)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class SelectPatientAdapter extends BaseQuickAdapter<CardListData, BaseViewHolder> {
    public SelectPatientAdapter() {
        super(R.layout.item_select_patient);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder baseViewHolder, @d_2 CardListData cardListData) {
        k0.p(baseViewHolder, "baseViewHolder");
        k0.p(cardListData, "cardListData");
        NamespacedPreferences preferences = HintPrefs.getHintPrefs(this.mContext);
        String patientId = preferences != null ? preferences.getString("sp_select_patient_id", "") : null;
        if (!ValueChecker.INSTANCE.isAllowed(cardListData.getEcardType(), cardListData.getEcardStyle())) {
            View view = baseViewHolder.getView(R.id.tvName);
            k0.o(view, "baseViewHolder.getView<TextView>(R.id.tvName)");
            ((TextView)view).setText(cardListData.getName() + "(不可使用)");
            view = baseViewHolder.getView(R.id.ivSelect);
            k0.o(view, "baseViewHolder.getView<ImageView>(R.id.ivSelect)");
            ((ImageView)view).setVisibility(8);
            view = baseViewHolder.getView(R.id.tvManagementCard);
            k0.o(view, "baseViewHolder.getView<T\u2026w>(R.id.tvManagementCard)");
            ((TextView)view).setVisibility(0);
            TextView nameView = baseViewHolder.getView(R.id.tvName);
            Context context = this.mContext;
            k0.o(context, "mContext");
            nameView.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
            TextView idView = baseViewHolder.getView(R.id.tvId);
            Context context2 = this.mContext;
            k0.o(context2, "mContext");
            idView.setTextColor(context2.getResources().getColor(R.color.gray_cccccc));
        } else {
            View view = baseViewHolder.getView(R.id.tvName);
            k0.o(view, "baseViewHolder.getView<TextView>(R.id.tvName)");
            ((TextView)view).setText(cardListData.getName());
            TextView nameView = baseViewHolder.getView(R.id.tvName);
            Context context = this.mContext;
            k0.o(context, "mContext");
            nameView.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            TextView idView = baseViewHolder.getView(R.id.tvId);
            Context context3 = this.mContext;
            k0.o(context3, "mContext");
            idView.setTextColor(context3.getResources().getColor(R.color.gray_cccccc));
            view = baseViewHolder.getView(R.id.ivSelect);
            k0.o(view, "baseViewHolder.getView<ImageView>(R.id.ivSelect)");
            ((ImageView)view).setVisibility(0);
            view = baseViewHolder.getView(R.id.tvManagementCard);
            k0.o(view, "baseViewHolder.getView<T\u2026w>(R.id.tvManagementCard)");
            ((TextView)view).setVisibility(8);
        }
        if (k0.g(cardListData.getPatientId(), patientId)) {
            ((ImageView)baseViewHolder.getView(R.id.ivSelect)).setImageResource(R.drawable.icon_select_patient);
        } else {
            ((ImageView)baseViewHolder.getView(R.id.ivSelect)).setImageResource(R.drawable.icon_unselect_patient);
        }
        ((TextView)baseViewHolder.getView(R.id.tvManagementCard)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                StringBuilder stringBuilder = new StringBuilder().append(ApiEndpoints.getH5BaseUrl()).append("melmebex/h5-app/patient-card/#/card-list?unionId=");
                AppConfig config = AppConfig.getInstance();
                k0.o(config, "AppConfig.getInstance()");
                StringBuilder urlBuilder = stringBuilder.append(config.getUnionId()).append("&target=_blank&patientId=");
                String url = urlBuilder.append(cardListData != null ? cardListData.getPatientId() : null).toString();
                BroswerActivity.launch((Activity)SelectPatientAdapter.this.mContext, url);
            }
        });
        View view = baseViewHolder.getView(R.id.tvId);
        k0.o(view, "baseViewHolder.getView<TextView>(R.id.tvId)");
        ((TextView)view).setText(cardListData.getIdNumber());
    }
}
