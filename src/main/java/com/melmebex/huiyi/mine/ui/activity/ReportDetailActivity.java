/*
 * Shows one report's detail as a RecyclerView whose first item is an inflated header holding
 * patient text, a foldable status timeline and a more toggle. setupViews reads type, paramId and
 * corpId from the intent and wires the adapters; loadData then fetches either a checkout report
 * (type 1) or an imaging report (type 2) and fills the header. For checkout reports updateStatus
 * turns the server status list into stage rows, picks the current stage for the menu, and shows
 * either the checkout results or a shared error item carrying the expected time. canUnfold, set
 * from the response, gates the fold toggle.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ramotion.foldingcell.FoldingCell;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.recyclerview.StickyHeaderDecoration;
import com.melmebex.huiyi.mine.entity.ReportCheckoutListData;
import com.melmebex.huiyi.mine.entity.ReportDetailErrorEntity;
import com.melmebex.huiyi.mine.entity.ReportHeadData;
import com.melmebex.huiyi.mine.entity.ReportStatusItem;
import com.melmebex.huiyi.mine.ui.adapter.NewReportDetailAdapter;
import com.melmebex.huiyi.mine.ui.adapter.ReportDetailHelper;
import com.melmebex.huiyi.mine.ui.adapter.ReportStatusAdapter;
import com.melmebex.huiyi.mine.widget.ReportStatusMenu;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

@Router(intParams = {"type"},stringParams = {"corpId","paramId"},value = {"reportInspectDetail","reportPacsDetail"})
public class ReportDetailActivity extends AppBarActivity{
  // Labels for stages indexed 0 to 3; updateStatus uses them to pad status lists shorter than four
  // rows.
  public static final String[] STATUS = new String[]{"待采集","已送检","正在检验","检验完成"};
  private static final int REQUEST_CODE = 1000;
  @BindView(R.id.report_detail_list) RecyclerView mReports;

  TextView contentView;
  TextView nameView;
  TextView locationView;
  RecyclerView statusList;
  View moreView;
  View moreIconView;
  private int type;
  private ReportStatusAdapter statusAdapter;
  // Created the first time no results can be shown and reused afterwards, so it keeps the
  // expectTime from that first call.
  private ReportDetailErrorEntity errorEntity;
  private String corpId, paramId;
  private boolean expanded = false;
  // Stays false until a checkout response arrives, so toggle taps do nothing for imaging reports
  // or before loading finishes.
  private boolean canUnfold = false;
  private NewReportDetailAdapter detailAdapter;
  private ReportStatusMenu statusMenu;
  FoldingCell foldingCell;

  @Override protected void onPause() {
    SpmReports.timedReport()
        .page("android.reportDetail")
        .startTime(resumeTime)
        .report();
    super.onPause();
  }

  public static void launch(Activity activity, String copId,String paramid, int type) {
    Intent intent = new Intent(activity, ReportDetailActivity.class);
    intent.putExtra("type",type);
    intent.putExtra("paramId",paramid);
    intent.putExtra("corpId",copId);
    activity.startActivity(intent);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void setupViews() {
    setTitle("报告单详情");
    mToolbar.setRightVisible(View.INVISIBLE);
    mToolbar.setBackgroundResource(R.color.white);
    Intent intent = getIntent();
     corpId = intent.getStringExtra("corpId");
    type = intent.getIntExtra("type",1);//默认进入检验的
    paramId = intent.getStringExtra("paramId");
    detailAdapter = new NewReportDetailAdapter(new ReportDetailHelper());
    mReports.addItemDecoration(new StickyHeaderDecoration(detailAdapter));
    mReports.setLayoutManager(new LinearLayoutManager(this));
    // The header is inflated without a parent and only added to the adapter, so its views are
    // looked up by id here rather than bound; the loadData callbacks rely on these fields being
    // set.
    View header = View.inflate(this,R.layout.header_report_detail,null);
    statusList = ButterKnife.findById(header,R.id.header_report_detail_status_list);
    foldingCell = ButterKnife.findById(header,R.id.header_report_detail_status_fold);
    statusMenu = ButterKnife.findById(header,R.id.header_report_detail_status_menu);
    contentView = ButterKnife.findById(header,R.id.header_report_detail_content);
    nameView = ButterKnife.findById(header,R.id.header_report_detail_name);
    locationView = ButterKnife.findById(header,R.id.header_report_detail_location);
    moreView = ButterKnife.findById(header,R.id.header_report_detail_more);
    moreIconView = ButterKnife.findById(header,R.id.header_report_detail_more_icon);
    detailAdapter.addHeaderView(header);
    mReports.setAdapter(detailAdapter);
    statusAdapter = new ReportStatusAdapter();
    statusList.setLayoutManager(new LinearLayoutManager(this));
    statusList.setAdapter(statusAdapter);
    // A tap flips expanded, turns the icon to 180 degrees when open or back to 0 when closed over
    // 1000 ms, then unfolds or folds the cell to match.
    moreView.setOnClickListener(v -> {
      if (!canUnfold) return;
      expanded = !expanded;
      moreIconView.animate().rotation(expanded ? 180 : 0).setDuration(1000).start();
      if (expanded) {
        foldingCell.unfold(false);
      } else foldingCell.fold(false);
    });
  }

  @Override protected void loadData() {
    // Any type other than 1 or 2 sends no request, so the header stays empty.
    if (type == 1) {
      RemoteApi.getReportDetailCheckout(paramId,corpId).subscribe(it -> {
        fillHeader(new ReportHeadData(it.getPatientName(), it.getInspectTypeName(), it.getCorpName(), it.getCheckUpDept(), it.getInspectDate(), it.getCheckUpDoctor(), it.getCheckUpDate()));
        // Must be set before updateStatus, which branches on it when building rows.
        canUnfold = it.isCanUnfoldedStatusList();
        if (!canUnfold){
          moreView.setRotation(180);
        }
        updateStatus(it.getStatusList(),it.getCheckUpDetailList(),it.getExpectTime());
      }, e-> Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show());
    } else if (type == 2) {
      RemoteApi.getReportDetailImage(paramId,corpId).subscribe(it -> {
        fillHeader(new ReportHeadData(it.getPatientName(), it.getCheckItem(), it.getCorpName(), it.getInspecDeptName(), it.getInspecDate(), it.getAuditDoctName(), it.getCheckDate()));
        detailAdapter.addImageItem(it);
        // Imaging reports have no status timeline, so the toggle and folding cell are hidden.
        moreView.setVisibility(View.GONE);
        foldingCell.setVisibility(View.GONE);
      }, e-> Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show());
    }
  }

  private void updateStatus(List<ReportStatusItem> statusList, List<ReportCheckoutListData> checkoutList, String expectTime) {
    // A null or empty list hides the timeline controls and shows only the error item.
    if (statusList == null || statusList.isEmpty()){
      moreView.setVisibility(View.GONE);
      foldingCell.setVisibility(View.GONE);
      if (errorEntity == null) {
        errorEntity = new ReportDetailErrorEntity(expectTime,0);
      }
      detailAdapter.addErrorItem(errorEntity);
    } else {
      moreView.setVisibility(View.VISIBLE);
      foldingCell.setVisibility(View.VISIBLE);
      List<ReportStatusItem> items = new ArrayList<>();
      int size = statusList.size();
      int len = size - 1;
      if (canUnfold) {
        // Every server row but the last gets schedule status 2 and the last gets 1; two server
        // rows give statuses 2 and 1, then rows for indices 2 and 3 are added from STATUS, making
        // four.
        for (int i = 0; i <= len; i++) {
          ReportStatusItem data = statusList.get(i);
          data.setScheduleStatus(i < len ? 2 : 1);
          items.add(data);
        }
        // Starts after the last server row and stops at index 3, so a list of four or more rows
        // adds nothing.
        for (int i = len+1; i<4; i++){
          items.add(new ReportStatusItem(i,STATUS[i]));
        }

      } else {
        // Only the last server row is marked 2; the others keep their server values.
        ReportStatusItem data = statusList.get(size - 1);
        data.setScheduleStatus(2);
        items.addAll(statusList);
      }
      ReportStatusItem currentStatus = findCurrentStatus(items);
      if (currentStatus != null) {
        statusMenu.setData(currentStatus);
      }
      statusAdapter.setNewData(items);
      // Results appear when the server list has exactly four rows (len 3), or when folding is off
      // and it has one row; two rows, for example, show the error item instead.
      if (len == 3 || (!canUnfold && len == 0)) {
        detailAdapter.setCheckoutList(checkoutList);
      } else {
        if (errorEntity == null) {
          errorEntity = new ReportDetailErrorEntity(expectTime,0);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("expectTime:").append(expectTime);
        detailAdapter.addErrorItem(errorEntity);
      }
    }
  }

  // Returns the first row with schedule status 1, else the first with status 2; null when neither
  // exists or the scan throws, and then the menu keeps its previous data.
  private ReportStatusItem findCurrentStatus(List<ReportStatusItem> statusList) {
    try {
      int size = statusList.size();
      for (int i = 0; i < size; i++) {
        ReportStatusItem item = statusList.get(i);
        if (item.getScheduleStatus() == 1) {
          return item;
        }
      }
      size = statusList.size();
      for (int i = 0; i < size; i++) {
        ReportStatusItem item = statusList.get(i);
        if (item.getScheduleStatus() == 2) {
          return item;
        }
      }
    } catch (Exception e){
      e.printStackTrace();
    }
    return null;
  }

  private void fillHeader(ReportHeadData data) {
    contentView.setText(data.getContent());
    nameView.setText(data.getName());
    locationView.setText(data.getLocation());
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_report_detail;
  }
}
