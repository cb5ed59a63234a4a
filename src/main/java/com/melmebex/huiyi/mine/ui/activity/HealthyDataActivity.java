/*
 * Lists the user's health records for a year and month picked from wheel dialogs. loadHealthyData
 * sends the selectedYear, selectedMonth and unionId fields to RemoteApi, then fills the adapter,
 * shows the empty view, or shows the retry state on failure. Pull-to-refresh, the retry view, and
 * confirming a month all go through that same method. Confirming a year only stores it. A
 * "healthdata" event sets needRefresh, and onResume consumes that flag by clearing both selections
 * and reloading. Each selector arrow turns to -180 degrees while its dialog is open and back to 0
 * on confirm or cancel.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.mine.entity.HealthyData;
import com.melmebex.huiyi.mine.ui.adapter.HealthDataAdapter;
import com.melmebex.huiyi.mine.widget.WheelDialog;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.network.response.ApiResponse;

import com.github.mzule.activityrouter.annotation.Router;
import com.nineoldandroids.view.ViewPropertyAnimator;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router route is "healthyData". initView reads only the "unionId" extra, which lauch does not
 * set, so loads from lauch fall back to the app-wide union id.
 */
@Router(stringParams = "corpId", intParams = "id", value = "healthyData")
public class HealthyDataActivity extends AppBarActivity
    implements View.OnClickListener {

  @BindView(R.id.report_year) TextView reportYear;
  @BindView(R.id.report_month) TextView reportMonth;
  @BindView(R.id.report_year_ic) ImageView reportYearIc;
  @BindView(R.id.report_month_ic) ImageView reportMonthIc;
  @BindView(R.id.no_datalayout) LinearLayout noData;
  @BindView(R.id.recycle_view) RecyclerView recycleView;
  @BindView(R.id.add_health_data) TextView addHealthData;
  @BindView(R.id.activity_healthy_data) LinearLayout activityHealthyData;
  @BindView(R.id.swipeLayout_refresh) MaterialRefreshLayout swipeLayoutRefresh;
  @BindView(R.id.content_showretry) ContentViewHolder contentShowretry;
  HealthDataAdapter healthDataAdapter;
  /**
   * These hold the picker text exactly as shown, with its 年 or 月 suffix, and are passed to
   * RemoteApi as is. They are null before any pick and empty strings after resetSelection.
   */
  private String selectedYear, selectedMonth;
  /**
   * Set by the event handler and cleared in onResume, so the reload happens when the page is next
   * shown rather than when the event arrives.
   */
  private boolean needRefresh;
  private String pendingKey;
  /**
   * Taken from the intent in initView. If it is empty at load time, it is replaced once by the
   * AppConfig default and reused by later loads.
   */
  String unionId;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_healthy_data;
  }

  @Override
  protected void onLoadData() {
    loadHealthyData();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.report_year:
        // 显示年份
        List<String> data = new ArrayList<>();
        int year = DateUtils.getYear();
        // The list runs from the current year back to 2015 inclusive, newest first. With current
        // year Y it holds Y - 2015 + 1 entries.
        int length = year - 2015 + 1;
        for (int i = 0; i < length; i++) {
          data.add(String.valueOf((DateUtils.getYear() - i) + "年"));
        }
        showWheelDialog("请选择年份", data, 1);
        break;
      case R.id.report_month:
        // The month list depends on the chosen year, so the month picker refuses to open until a
        // year is set.
        if (TextUtils.isEmpty(selectedYear)) {
          ToastUtils.show(getContext(), "请先选择年份");
          return;
        }
        List<String> monthData = new ArrayList<>();
        // contains matches the current year's digits inside text such as "…年". The loop runs i
        // from 0 through DateUtils.getMonth() inclusive, so a getMonth() of 4 gives 1月 to 5月.
        // Every other year gets all twelve months.
        if (selectedYear.contains(String.valueOf(DateUtils.getYear()))) {
          for (int i = 0; i <= DateUtils.getMonth(); i++) {
            monthData.add(String.valueOf((i + 1) + "月"));
          }
        } else {
          for (int i = 0; i < 12; i++) {
            monthData.add(String.valueOf((i + 1) + "月"));
          }
        }
        showWheelDialog("请选择月份", monthData, 2);
        break;
      case R.id.add_health_data:
        AddHealthDataActivity.lauch(getContext());
        break;
      default:
        break;
    }
  }

  public static void lauch(Context context) {
    context.startActivity(new Intent(context, HealthyDataActivity.class));
  }

  /**
   * Runs on the main thread and only flags the page as stale. Events with any other value are
   * ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void RefreshPage(EventMessages.StringValueEvent event) {
    if (event.value.equals("healthdata")) {
      needRefresh = true;
    }
  }

  private void loadHealthyData() {
    if (TextUtils.isEmpty(unionId)) {
      unionId = AppConfig.getInstance().getUnionIdOrDefault();
    }
    // On the first load from onLoadData no year or month has been picked, so both arguments are
    // still null.
    RemoteApi.getHealthyData(selectedYear, selectedMonth, unionId, UserManager.getInstance().getId())
        .subscribe(new Consumer<ApiResponse<HealthyData>>() {
          @Override public void accept(ApiResponse<HealthyData> healthyDataApiResponse)
              throws Exception {
            HealthyData data = healthyDataApiResponse.getData();
            contentShowretry.showLoading();
            // The pull indicator is stopped before branching, so it ends for both the empty and
            // the filled outcome.
            swipeLayoutRefresh.finishRefresh();
            // When the response has no data or no records, the empty view is shown in place of the
            // list.
            if (null == data || null == data.getRecords() || data.getRecords().isEmpty()) {
              ToastUtils.showShortTextAlias(getContext(), "暂无健康数据");
              noData.setVisibility(View.VISIBLE);
              recycleView.setVisibility(View.GONE);
              return;
            }
            if (data.getRecords().size() > 0) {
              noData.setVisibility(View.GONE);
              recycleView.setVisibility(View.VISIBLE);
              // setNewData replaces whatever records the previous selection showed with this
              // response's records.
              healthDataAdapter.setNewData(data.getRecords());
            }
          }
        }, throwable -> {
          throwable.printStackTrace();
          // Hiding both the list and the empty view leaves only the error state visible. Its retry
          // listener set in initView calls loadHealthyData again with the same selection.
          noData.setVisibility(View.GONE);
          recycleView.setVisibility(View.GONE);
          swipeLayoutRefresh.finishRefresh();
          contentShowretry.showNetworkError();
        });
  }

  @Override protected void onPause() {
    // Reports the time since resumeTime under this page's code before the superclass pauses.
    SpmReports.timedReport().setCode("android.healthData").setStartTime(resumeTime).report();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (needRefresh) {
      // The flag is cleared after the reset so later resumes without a new event do not reload
      // again.
      resetSelection();
      needRefresh = false;
    }
  }

  /**
   * Restores both labels to the prompt text and clears the filters before reloading. Order matters
   * because loadHealthyData reads the two fields.
   */
  private void resetSelection() {
    reportYear.setText("请选择");
    reportMonth.setText("请选择");
    selectedYear = "";
    selectedMonth = "";
    loadHealthyData();
  }

  /**
   * Type 1 animates the year arrow and any other value animates the month arrow. Each turns to
   * -180 degrees over 500 ms with deceleration.
   */
  private void rotateArrow(int type) {
    if (type == 1) {
      ViewPropertyAnimator.animate(reportYearIc)
          .setInterpolator(new DecelerateInterpolator())
          .setDuration(500L)
          .rotation(-180.0f);
    } else {
      ViewPropertyAnimator.animate(reportMonthIc)
          .setInterpolator(new DecelerateInterpolator())
          .setDuration(500L)
          .rotation(-180.0f);
    }
  }

  private void showWheelDialog(String title, List<String> items, final int type) {
    // The arrow is flipped before the dialog opens. Both buttons below animate it back to 0.
    rotateArrow(type);
    new WheelDialog.Builder(this).setTitle(title)
        .setItems(items)
        .setPositiveButton("确定", new WheelDialog.Builder.ButtonClickListener() {
          @Override
          public void onButtonClick(DialogInterface dialog, int which, Object item) {
            dialog.dismiss();
            String data = (String) item;
            rotateArrow(type);
            // A new year is only stored and does not load. Any month picked earlier stays in
            // selectedMonth until a month is confirmed again, and that confirmation triggers the
            // load.
            if (type == 1) {
              selectedYear = data;
              reportYear.setText(selectedYear);
              ViewPropertyAnimator.animate(reportYearIc)
                  .setInterpolator(new DecelerateInterpolator())
                  .setDuration(500L)
                  .rotation(0.0f);
            } else {
              selectedMonth = data;
              reportMonth.setText(selectedMonth);
              ViewPropertyAnimator.animate(reportMonthIc)
                  .setInterpolator(new DecelerateInterpolator())
                  .setDuration(500L)
                  .rotation(0.0f);
              // 网络请求
              loadHealthyData();
            }
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Cancel only restores the arrow. The selections and the list are left unchanged.
            if (type == 1) {
              ViewPropertyAnimator.animate(reportYearIc)
                  .setInterpolator(new DecelerateInterpolator())
                  .setDuration(500L)
                  .rotation(0.0f);
            } else {
              ViewPropertyAnimator.animate(reportMonthIc)
                  .setInterpolator(new DecelerateInterpolator())
                  .setDuration(500L)
                  .rotation(0.0f);
            }
            dialog.dismiss();
          }
        })
        .create()
        .show();
  }

  @Override
  protected void initView() {
    mToolbar.setRightVisible(View.INVISIBLE);
    setTitle(getString(R.string.mime_health_data));
    // This may be null, in which case loadHealthyData supplies the AppConfig default.
    unionId = getIntent().getStringExtra("unionId");
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recycleView.setLayoutManager(layoutManager);
    healthDataAdapter = new HealthDataAdapter(this);
    recycleView.setAdapter(healthDataAdapter);

    // 上报
    SpmReports.clickReport()
        .setCode("android.healthdata.add.1")
        .setActivity(this)
        .bindView(addHealthData);
    SpmReports.clickReport()
        .setCode("android.healthdata.selectmonth.1")
        .setActivity(this)
        .bindView(reportMonth);
    SpmReports.clickReport()
        .setCode("android.healthdata.selectyear.1")
        .setActivity(this)
        .bindView(reportYear);

    // Refresh and retry both reload with the current year and month rather than resetting them.
    swipeLayoutRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        loadHealthyData();
      }
    });
    contentShowretry.setRetryListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadHealthyData();
      }
    });
  }
}
