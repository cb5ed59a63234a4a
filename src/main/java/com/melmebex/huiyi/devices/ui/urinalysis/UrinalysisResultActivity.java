/*
 * Shows a finished test result: address and time, an overall normal or abnormal verdict, a table
 * of measured items, selectable tags and a remark box. launch packs the item list, name, id number
 * and overall state into the intent, and parseIntent reads them back under the same keys.
 * initViews builds the table adapter and initData then fills it, so initViews must run first.
 * Finish uploads every item with the selected tags and the remark, and on success opens the
 * returned report in a browser screen. Retest asks for confirmation and then restarts the test.
 */
package com.melmebex.huiyi.devices.ui.urinalysis;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.devices.adapter.TagLayoutAdapter;
import com.melmebex.huiyi.devices.adapter.UrinalysisAdapter;
import com.melmebex.huiyi.devices.entity.MeasureData;
import com.melmebex.huiyi.devices.entity.ReportId;
import com.melmebex.huiyi.devices.entity.SelectBean;
import com.melmebex.huiyi.devices.entity.UrinalysisData;
import com.melmebex.huiyi.devices.utils.TagUtils;
import com.melmebex.huiyi.devices.view.GridItemDecoration;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UrinalysisResultActivity extends AppBarActivity implements View.OnClickListener {
    @BindView(R.id.tv_addr_and_time)
    TextView tvAddrAndTime;
    @BindView(R.id.img_result)
    ImageView imgResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.sheet_view)
    RecyclerView sheetView;
    @BindView(R.id.layout_tag)
    RecyclerView recyclerViewTag;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.retest)
    TextView btnReset;
    @BindView(R.id.finish)
    TextView btnFinish;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Starts empty and is filled only by the fallback in uploadReport.
     */
    String address = "";
    private String reportTime;
    /**
     * Backs the tag grid. Item clicks flip entries here, and uploadReport reads the selected ones.
     */
    List<SelectBean> selectBeans;
    private UrinalysisAdapter adapter;
    private ArrayList<UrinalysisData> dataList;
    String name;
    String idNo;
    /**
     * In showResult, 1 means normal and any other value means abnormal. parseIntent also uses 1 as
     * the default.
     */
    int state; // 总的结果

    /**
     * Wraps each string in an unselected SelectBean and keeps the array order; an empty array
     * gives an empty list.
     */
    private List<SelectBean> toSelectBeans(String[] array) {
        List<SelectBean> selectBeans = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            SelectBean bean = new SelectBean();
            bean.setSelected(false);
            bean.setS(array[i]);
            selectBeans.add(bean);
        }
        return selectBeans;
    }

    private void initSheetView() {

        // Created here and filled later by initData. The header reuses the item row layout so the
        // three column titles line up with the data rows.
        adapter = new UrinalysisAdapter();
        //NOTE 此处只是作为头部UI的构造
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_urinalysis, null);
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tvValue = (TextView) headerView.findViewById(R.id.tv_value);
        TextView tvReference = (TextView) headerView.findViewById(R.id.tv_reference);

        tvName.setTextColor(getResources().getColor(R.color.black_333333));
        tvValue.setTextColor(getResources().getColor(R.color.black_333333));
        tvReference.setTextColor(getResources().getColor(R.color.black_333333));

        tvName.setText("检测项目");
        tvValue.setText("检测值");
        tvReference.setText("参考值");

        // The header is the first row, above every item that setNewData adds.
        adapter.setHeaderView(headerView);
        sheetView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.recyclerview_divider));
        sheetView.addItemDecoration(itemDecoration);
        sheetView.setAdapter(adapter);

        //设置首字符为红色
        Spannable sp = new SpannableString(tvTip.getText());
        // Only the first character turns red. The tip text must have at least one character, or
        // setSpan throws.
        sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(sp);

    }

    private void initTagView() {
        // The four columns here match the span count passed to GridItemDecoration below.
        recyclerViewTag.setLayoutManager(new GridLayoutManager(getContext(), 4));
        TagLayoutAdapter tagLayoutAdapter = new TagLayoutAdapter();
        final String[] tags = getResources().getStringArray(R.array.fetalHeartTagArray);
        selectBeans = toSelectBeans(tags);
        tagLayoutAdapter.setNewData(selectBeans);
        tagLayoutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped tag and redraws the whole grid, so any number of tags can be
                // selected at once.
                toggleSelect(selectBeans, position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerViewTag.setAdapter(tagLayoutAdapter);
        recyclerViewTag.addItemDecoration(new GridItemDecoration(4, 20, false));
    }


    private void uploadReport() {

        // On the first upload the empty address is replaced by AppConfig's last patient name, and
        // that value is kept for later uploads.
        if (TextUtils.isEmpty(address)) {
            address = AppConfig.getInstance().getLastPatientName();
        }
        String location = address;
        String tags = TagUtils.joinSelectedTags(selectBeans);
        String remark = etRemark.getText().toString();

        List<MeasureData> measureDataList = new ArrayList<>();
        String uId = idNo;
        String uName = name;

        // Each UrinalysisData becomes one MeasureData with its value, name, an empty third field
        // and its own state. dataList is null if the intent had no "data" extra, and this loop
        // then throws.
        for (int index = 0; index < dataList.size(); index++) {
            UrinalysisData urinalysisData = dataList.get(index);
            measureDataList.add(new MeasureData(urinalysisData.getValue(), urinalysisData.getName(), "", urinalysisData.getState()));

        }

        // The overall state is sent as a string, so state 1 becomes "1". The ProgressSubscriber is
        // built with this activity.
        RemoteApi.submitReport(location, measureDataList, 9,
                "A008 XYA 01", uId, uName, remark, "", "" + state, tags)
                .subscribe(new
                        ProgressSubscriber<ReportId>(this) {
                            @Override
                            public void onNext(@NonNull ReportId report) {
                                // Only onNext is overridden, so only a delivered ReportId opens
                                // the report (with the spm tag appended) and closes this screen.
                                String url = UrlUtils.buildUtReportUrl(report.getReportId(), uId, uName, "9");
                                BroswerActivity.launch(UrinalysisResultActivity.this, UrlUtils.appendSpmParam(url, "android.urinalysis"));
                                UrinalysisResultActivity.this.finish();
                            }
                        });
    }

    private void initPlaceholder() {
    }

    private void showResult() {

        // Only exactly 1 counts as normal; 0 or 2, for example, both show the abnormal text and
        // icon.
        if (state == 1) {
            tvResult.setText("正常");
            imgResult.setImageResource(R.mipmap.icon_urinalysis_normal);
        } else {
            tvResult.setText("异常");
            imgResult.setImageResource(R.mipmap.icon_urinalysis_abnormality);

        }
    }

    /**
     * Flips the selected flag at position; position must be a valid index into the list.
     */
    private void toggleSelect(List<SelectBean> selectBeans, int position) {
        if (selectBeans.get(position).isSelected()) {
            selectBeans.get(position).setSelected(false);
        } else {
            selectBeans.get(position).setSelected(true);
        }
    }

    /**
     * These extra keys must match the ones read in parseIntent.
     */
    public static void launch(Activity activity, ArrayList<UrinalysisData> dataList, String name, String idNo, int state) {
        Intent intent = new Intent(activity, UrinalysisResultActivity.class);
        intent.putParcelableArrayListExtra("data", dataList);
        intent.putExtra("name", name);
        intent.putExtra("idNo", idNo);
        intent.putExtra("state", state);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_urinalysis_result;
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        dataList = getIntent().getParcelableArrayListExtra("data");
        name = getIntent().getStringExtra("name");
        idNo = getIntent().getStringExtra("idNo");
        // A missing state defaults to 1, which showResult displays as normal.
        state = getIntent().getIntExtra("state", 1);
    }

    @Override
    protected void initData() {
        // HH is the 24-hour clock, e.g. 14:05 prints as 14:05.
        reportTime = DateUtils.formatMillisWithPattern(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss");
        // address is still empty here, so the line shows two spaces followed by the time.
        tvAddrAndTime.setText(String.format("%s  %s", address, reportTime));
        // Needs the adapter created in initSheetView, so initViews must have run before this.
        adapter.setNewData(dataList);
        showResult();
        initPlaceholder();
        initTagView();
    }

    private void confirmExit() {
        // Back does not leave the screen directly; it goes through this exit dialog.
        DialogUtils.showExitDialogDismissable(UrinalysisResultActivity.this, "是否退出测量", false);
    }


    private void confirmRetest() {
        // Confirming starts UrinalysisActivity with true and closes this screen. Cancelling only
        // dismisses the dialog and leaves the result as it is.
        DialogUtils.showDialog(UrinalysisResultActivity.this, "提醒", "是否重新测量?若重测，建议更换试纸", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UrinalysisActivity.launch(UrinalysisResultActivity.this, true);
                finish();
            }
        }, "取消", (dialog, which) -> dialog.dismiss());
    }


    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Sends a spm report on every pause, tagged with the source read from the intent's
        // DeviceInfo.SPM_KEY extra.
        SpmReports.create().spm("android.urinalysis")
                .from(getIntent().getStringExtra(DeviceInfo.SPM_KEY))
                .send();
        super.onPause();
    }

    @Override
    protected void initViews() {
        setTitle("确认结果");
        setAppBarStyle(4);
        // This activity is the listener for both buttons and tells them apart by id in onClick.
        btnReset.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        initSheetView();
    }

    @Override
    public void onClick(View v) {
        // Any other id is ignored.
        switch (v.getId()) {
            case R.id.retest:
                confirmRetest();
                break;
            case R.id.finish:
                uploadReport();
                break;
        }
    }
}
