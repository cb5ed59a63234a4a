/*
 * Shows the band's main screen for one patient, who is passed in the launch intent. It lists band
 * data rows from the AppConfig cache under a blank header, and shows the patient's name. A banner
 * appears or hides as local broadcasts report the Bluetooth status. initComponents reads the
 * patient and builds the list, and bindData then reads the same bindInfo. The status receiver
 * registered in initComponents is removed in onDestroy. Both the back button and the back key open
 * an exit confirmation instead of closing, and the screen finishes when a matching close event
 * arrives.
 */
package com.melmebex.huiyi.devices.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.IconFontView;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.devices.adapter.BongMainAdapter;
import com.melmebex.huiyi.devices.entity.BindData;
import com.melmebex.huiyi.devices.entity.BongMainData;

import java.util.ArrayList;
import java.util.List;

public class BongMainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    IconFontView btnBack;

    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.view_setting)
    TextView viewSetting;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.twink_refresh)
    MaterialRefreshLayout twinkRefresh;
    @BindView(R.id.tv_blestate)
    TextView tvBlestate;
    /**
     * Holds this activity so that the click and key handlers have an Activity to pass to the exit
     * dialog.
     */
    Activity activity;
    /**
     * Plain text view used as the list header; no text is set, so it serves as a white strip above
     * the rows.
     */
    TextView headerView;

    /**
     * 就诊人信息
     */
    BindData bindInfo;
    /**
     * Rows given to the adapter: the cached list when AppConfig has one, otherwise a new empty
     * list.
     */
    List<BongMainData> dataList;
    BongMainAdapter adapter;


    @Override
    protected void initComponents() {
        activity = this;
        viewSetting.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Precondition: the launch intent must carry a BindData under "data", as lauch puts it
        // there, because initRecyclerView and bindData both dereference bindInfo.
        bindInfo = (BindData) getIntent().getParcelableExtra("data");
        initRecyclerView();
        // The connection banner follows the status broadcasts sent under this class's simple name.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter(className));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bong_main;
    }

    @Override
    protected void bindData() {
        tvPatientName.setText(bindInfo.getName());
    }

    private void initRecyclerView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        headerView = new TextView(this);
        // LayoutParams sizes are in pixels, so the header is 60 px tall at any screen density.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
        headerView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        headerView.setBackgroundResource(R.color.white);
        dataList = new ArrayList<>();
        // The cache replaces the empty list only when it returns a list; a null cache leaves the
        // screen with zero rows.
        if (AppConfig.getInstance().getBongMainDataCache() != null) {
            dataList = AppConfig.getInstance().getBongMainDataCache();
        }
        // The adapter receives the patient's name and ID number from bindInfo.
        adapter = new BongMainAdapter(this, bindInfo.getName(), bindInfo.getIdNo());
        // The header is added before the data is set, so it sits above the first row.
        adapter.addHeaderView(headerView);
        adapter.setNewData(dataList);
        recycleView.setAdapter(adapter);
        twinkRefresh.autoRefresh();
        twinkRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
    }

    /**
     * Starts this screen with the patient stored under the "data" key that initComponents reads
     * back.
     */
    public static void lauch(Activity activity, BindData data) {
        Intent intent = new Intent(activity, BongMainActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a case here; clicks on any other registered view fall through
        // with no action.
        switch (v.getId()) {
            case R.id.btn_back:
                // Asks for confirmation through the exit dialog instead of finishing at once.
                DialogUtils.showExitDialog(activity, "是否退出测量");
                break;
        }
    }

    /**
     * 蓝牙状态更新
     */

    String className = BongMainActivity.class.getSimpleName();
    /**
     * Any status other than exactly "CONNECTED", including a missing extra, makes the disconnected
     * banner visible; TextUtils.equals takes null without throwing.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra("status");
            if (TextUtils.equals(state, "CONNECTED")) {
                //蓝牙已连接
                tvBlestate.setVisibility(View.GONE);
            } else {
                //蓝牙断开
                tvBlestate.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initComponents, so that the receiver is not kept after
        // the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default close does not run and the user
        // leaves through the exit dialog; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showExitDialog(activity, "是否退出测量");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the screen with finish() only when the close event passes the target check below.
     */
    @Override
    public void onNotifyClose(EventMessages.CloseEvent event) {
        if (event.target == "close_this") {
            finish();
        }
    }

    private void reloadData() {
    }
}
