/*
 * Debug screen whose one text field serves two buttons. The first stores the text as the route
 * address under "ROUTE_URL" and toasts the address read back. The second stores the same text as
 * the H5 version and toasts the version read back. The field starts with the current route
 * address, and a two-entry list below it copies an entry into the field when tapped.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.ralvolin.android.utils.NamespacedPreferences;
import com.ralvolin.android.utils.ToastUtils;

import java.util.Arrays;

/**
 * Debug screen: stores the route base address ("ROUTE_URL", read by ApiEndpoints.getRouteUrl on
 * every call) or the H5 version typed into the field. Tapping a listed address fills the field.
 */
public class ChangeRouteURLActivity extends AppBarActivity {
    /**
     * These fields are bound by ButterKnife from the layout, and the generated binder needs them
     * non-private.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tvUrl)
    EditText tvUrl;
    @BindView(R.id.btnUrl)
    Button btnUrl;
    @BindView(R.id.btnChangeH5)
    Button btnChangeH5;

    public static void lauch(Activity activity) {
        activity.startActivity(new Intent(activity, ChangeRouteURLActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_route_url;
    }

    @Override
    protected void initView() {
        setTitle("切换路由地址");
        // The field starts with the address in use now.
        tvUrl.setText(ApiEndpoints.getRouteUrl());
        // The list is built once from the route address at that moment and the internet base
        // address, and it does not change after a save.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_route_url, Arrays.asList(ApiEndpoints.getRouteUrl(), ApiEndpoints.getRouteInternetBaseUrl())) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_route_url, item);
            }
        };
        // Tapping an entry only fills the field, and nothing is stored until a button is pressed.
        adapter.setOnItemClickListener((a, view, position) -> tvUrl.setText((String) a.getItem(position)));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        btnUrl.setOnClickListener(v -> {
            // The trimmed text replaces any earlier route address under this key.
            NamespacedPreferences.getDefault(this).putString("ROUTE_URL", tvUrl.getText().toString().trim());
            // The toast reads the address back through getRouteUrl, so it shows what calls now
            // use.
            ToastUtils.show(this, "已切换: " + ApiEndpoints.getRouteUrl());
        });
        btnChangeH5.setOnClickListener(v -> {
            // The same field is stored here as the H5 version.
            AppConfig.getInstance().setH5Version(tvUrl.getText().toString().trim());
            // The toast shows the version read back, or the default when none is stored.
            ToastUtils.show(this, "H5 " + AppConfig.getInstance().getH5VersionOrDefault());
        });
    }
}
