/*
 * Binds each patient card to a row showing its name, ID number, a selection icon and a manage-card
 * link. On every bind it reads the saved selected patient id from the hint preferences. Cards that
 * ValueChecker rejects are marked unusable and greyed out, and they show a link that opens the web
 * card list in the in-app browser. Allowed cards show the selection icon instead.
 */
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

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 就诊人卡片列表
 */
public final class SelectPatientAdapter extends BaseQuickAdapter<CardListData, BaseViewHolder> {
    public SelectPatientAdapter() {
        super(R.layout.item_select_patient);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull CardListData cardListData) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "baseViewHolder");
        Intrinsics.checkNotNullParameter(cardListData, "cardListData");
        // The preferences are read on each bind, so a change to the saved id shows up as soon as
        // rows rebind. When the preferences are null, patientId stays null.
        NamespacedPreferences preferences = HintPrefs.getHintPrefs(this.mContext);
        String patientId = preferences != null ? preferences.getString("sp_select_patient_id", "") : null;
        // Both branches set the visibility and colour of every view they touch, so a recycled
        // holder never keeps the previous card's state.
        if (!ValueChecker.INSTANCE.isAllowed(cardListData.getEcardType(), cardListData.getEcardStyle())) {
            View view = baseViewHolder.getView(R.id.tvName);
            Intrinsics.checkNotNullExpressionValue(view, "baseViewHolder.getView<TextView>(R.id.tvName)");
            ((TextView)view).setText(cardListData.getName() + "(不可使用)");
            view = baseViewHolder.getView(R.id.ivSelect);
            Intrinsics.checkNotNullExpressionValue(view, "baseViewHolder.getView<ImageView>(R.id.ivSelect)");
            view.setVisibility(View.GONE);
            view = baseViewHolder.getView(R.id.tvManagementCard);
            Intrinsics.checkNotNullExpressionValue(view, "baseViewHolder.getView<T\u2026w>(R.id.tvManagementCard)");
            view.setVisibility(View.VISIBLE);
            TextView nameView = baseViewHolder.getView(R.id.tvName);
            Context context = this.mContext;
            Intrinsics.checkNotNullExpressionValue(context, "mContext");
            // Unusable cards grey out both the name and the ID text.
            nameView.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
            TextView idView = baseViewHolder.getView(R.id.tvId);
            idView.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
        } else {
            View view = baseViewHolder.getView(R.id.tvName);
            Intrinsics.checkNotNullExpressionValue(view, "baseViewHolder.getView<TextView>(R.id.tvName)");
            ((TextView)view).setText(cardListData.getName());
            TextView nameView = baseViewHolder.getView(R.id.tvName);
            Context context = this.mContext;
            Intrinsics.checkNotNullExpressionValue(context, "mContext");
            // Allowed cards use the primary text colour for the name, while the ID stays grey in
            // both branches.
            nameView.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            TextView idView = baseViewHolder.getView(R.id.tvId);
            idView.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
            view = baseViewHolder.getView(R.id.ivSelect);
            Intrinsics.checkNotNullExpressionValue(view, "baseViewHolder.getView<ImageView>(R.id.ivSelect)");
            view.setVisibility(View.VISIBLE);
            view = baseViewHolder.getView(R.id.tvManagementCard);
            Intrinsics.checkNotNullExpressionValue(view, "baseViewHolder.getView<T\u2026w>(R.id.tvManagementCard)");
            view.setVisibility(View.GONE);
        }
        // Intrinsics.areEqual is null-safe: a null saved id matches only a card whose patient id
        // is also null. The icon is set even when the branch above has hidden it.
        if (Intrinsics.areEqual(cardListData.getPatientId(), patientId)) {
            ((ImageView)baseViewHolder.getView(R.id.ivSelect)).setImageResource(R.drawable.icon_select_patient);
        } else {
            ((ImageView)baseViewHolder.getView(R.id.ivSelect)).setImageResource(R.drawable.icon_unselect_patient);
        }
        // The listener is replaced on each bind, so it always uses the card currently bound to
        // this holder.
        baseViewHolder.getView(R.id.tvManagementCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The URL is built as the H5 base, then the card-list path, the current union id,
                // the target flag and the card's patient id.
                StringBuilder stringBuilder = new StringBuilder().append(ApiEndpoints.getH5BaseUrl()).append("melmebex/h5-app/patient-card/#/card-list?unionId=");
                AppConfig config = AppConfig.getInstance();
                Intrinsics.checkNotNullExpressionValue(config, "AppConfig.getInstance()");
                StringBuilder urlBuilder = stringBuilder.append(config.getUnionId()).append("&target=_blank&patientId=");
                String url = urlBuilder.append(cardListData != null ? cardListData.getPatientId() : null).toString();
                // The adapter's context is cast to Activity to launch the browser.
                BroswerActivity.launch((Activity)SelectPatientAdapter.this.mContext, url);
            }
        });
        View view = baseViewHolder.getView(R.id.tvId);
        Intrinsics.checkNotNullExpressionValue(view, "baseViewHolder.getView<TextView>(R.id.tvId)");
        ((TextView)view).setText(cardListData.getIdNumber());
    }
}
