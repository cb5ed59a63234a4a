/*
 * Shows one health record: a header with report name, patient, date, source code and a source
 * icon, then the record's groups as a list with a blank footer. loadRecord reads the "id" and
 * "sourceType" extras on every call and fetches the record from RemoteApi. On success it fills the
 * adapter through showRecordHeader. On failure it shows a toast and the retry state.
 * Pull-to-refresh and the retry view both call loadRecord again.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.mine.entity.HealthyRecord;
import com.melmebex.huiyi.mine.ui.adapter.HealthyDataDetailAdapter;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.widget.RemoteImageView;

import com.github.mzule.activityrouter.annotation.Router;

import io.reactivex.functions.Consumer;

/**
 * The route parameters match the extras that lauch writes and loadRecord reads: "id" as a long and
 * "sourceType" as a string.
 */
@Router(stringParams = { "sourceType" }, longParams = { "id" }, value = "healthyDetail")
public class HealthyDataDeatailActivity extends AppBarActivity {
  @BindView(R.id.recycle_view) RecyclerView recycleView;
  @BindView(R.id.swipeLayout) MaterialRefreshLayout swipeLayout;
  @BindView(R.id.activity_healthy_data_deatail) ContentViewHolder retry;
  private HealthyDataDetailAdapter detailAdapter;
  // Stays 0 when the intent carries no "id" extra, because getLongExtra falls back to that
  // default.
  private long recordId = 0;
  private String sourceType;

  @SuppressWarnings("all")
  private void showRecordHeader(HealthyRecord healthyRecord) {
    // Header, footer and list data are set only when the record has at least one group. An empty
    // group list leaves the adapter showing whatever it held before.
    if (healthyRecord.getGroupList().size() > 0) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.item_healthy_title, null);
      TextView title = (TextView) view.findViewById(R.id.report_title);
      TextView name = (TextView) view.findViewById(R.id.tv_patient_name);
      TextView time = (TextView) view.findViewById(R.id.upload_time);
      TextView sourceFrom = (TextView) view.findViewById(R.id.upload_from);
      title.setText(healthyRecord.getReportName());
      name.setText(healthyRecord.getName());
      time.setText(healthyRecord.getDate());
      sourceFrom.setText(healthyRecord.getIcpCode());
      RemoteImageView imageView = (RemoteImageView) view.findViewById(R.id.report_image);
      // A sourceType of exactly "0" picks the first icon. Any other value, including null, picks
      // the second.
      if ("0".equals(healthyRecord.getSourceType())) {
          imageView.setImageUri("https://images.example/i4/2d18992c74db047d3aee0c9c8106c762-84-84.png");
      }else {
          imageView.setImageUri("https://images.example/i4/6e1cb9c74e11225caf175d842c53e74b-84-84.png");
      }
      detailAdapter.setHeaderView(view);
      // The footer is an empty view 30 dp tall that adds space after the last group.
      LinearLayout linearLayout = new LinearLayout(this);
      linearLayout.setLayoutParams(
          new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
              UiUtils.dpToPx(this, 30.0F)));
      detailAdapter.setFooterView(linearLayout);
      detailAdapter.setNewData(healthyRecord.getGroupList());
    }
  }

  private void loadRecord() {
    // The refresh indicator is shown on every load, including loads started by the refresh
    // listener itself.
    swipeLayout.autoRefresh();
    sourceType = getIntent().getStringExtra("sourceType");
    recordId = getIntent().getLongExtra("id", 0);
    RemoteApi.getHealthyRecord(recordId, sourceType).subscribe(new Consumer<HealthyRecord>() {
          @Override public void accept(HealthyRecord healthyRecord) throws Exception {
            // The adapter is filled before the indicator stops and the content state is switched.
            showRecordHeader(healthyRecord);
            swipeLayout.finishRefresh();
            retry.showLoading();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            // With a connection the toast shows the exception's own message. Without one it shows
            // a fixed prompt to check the network.
            if (NetworkUtils.isNetworkAvailable(getContext())){
              ToastUtils. showShortTextAlias(getContext(), throwable.getMessage());
            }else{
              ToastUtils.showShortTextAlias(getContext(), "请检查网络连接");
            }
            throwable.printStackTrace();
            swipeLayout.finishRefresh();
            // Switches to the error state, whose retry listener from initView runs loadRecord
            // again.
            retry.showNetworkError();
          }
        });
  }

  @Override protected void initView() {
    mToolbar.setRightVisible(View.INVISIBLE);
    setTitle(getString(R.string.mime_health_data));
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recycleView.setLayoutManager(layoutManager);
    detailAdapter = new HealthyDataDetailAdapter(this, R.layout.item_health_item);
    recycleView.setAdapter(detailAdapter);
    swipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        loadRecord();
      }
    });
    retry.setRetryListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadRecord();
      }
    });
  }

  public static void lauch(Activity activity, long id, String sourceType) {
    Intent intent = new Intent(activity, HealthyDataDeatailActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("sourceType", sourceType);
    activity.startActivity(intent);
  }

  @Override protected void onLoadData() {
    loadRecord();
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_healthy_data_deatail;
  }

  @Override protected void onPause() {
    SpmReports.timedReport().setCode("android.healthydetail").setStartTime(resumeTime).report();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
