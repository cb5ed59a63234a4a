/*
 * Shows corporation entries in a BaseQuickAdapter list that uses the item_didi_corp row layout,
 * each with its name and address. Each row's layout view gets a reported click that ignores rapid
 * repeat taps. For a logged-in user the click builds route parameters from the item's coordinates,
 * address and name; otherwise it opens the login screen.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.RouteParams;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.ralvolin.android.utils.UiUtils;

public class DidiCorpAdapter extends BaseQuickAdapter<NewHomeItem, BaseViewHolder> {
    Context context;
    public DidiCorpAdapter(Context context) {
        super(R.layout.item_didi_corp);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeItem item) {
        helper.setText(R.id.corp_name, item.getName())
                .setText(R.id.corp_address, item.getAddress());
        LinearLayout view = helper.getView(R.id.layout);
        // The report id uses the layout position at bind time, so it records where the row was in
        // the list when it was bound.
        SpmReports.clickReport()
                .setSpmId("android.didisearch.corp." + helper.getLayoutPosition())
                .setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (UiUtils.isFastClick()) {
                            return;
                        }

                        // Logged-out users go to the login screen instead, and that launch casts
                        // context to Activity, so the adapter needs an Activity context.
                        if (UserManager.getInstance().isLoggedIn()) {
                            RouteParams.buildRouteParams(context, item.getLat(), item.getLng(), item.getAddress(), item.getName(), "2");
                        } else {
                            //未登录，跳转到登录页面
                            LoginWayActivity.Companion.launch((Activity) context,"right-in");
                        }
                    }
                }).attachTo(view);
    }
}
