/*
 * Inflates a report row into itself and fills it from an InspectionRecordData: an icon chosen by
 * record type, the name, a formatted report date and a labelled patient name. Clicking the row is
 * reported under a position-based event id, debounced, and opens the report detail screen with the
 * record's corp id, report number and type.
 */
package com.melmebex.huiyi.muying.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.mine.ui.activity.ReportDetailActivity;
import com.melmebex.huiyi.muying.entity.InspectionRecordData;
import com.ralvolin.android.utils.UiUtils;

import java.util.Locale;

public class InspectionRecordMenu extends FrameLayout {

  private static final String PATIENT_NAME_FORMAT = "就诊人：%s";

  private TextView contentText;

  private TextView dateText;

  private TextView patientNameText;

  private TextView statusText;

  private ImageView iconImage;

  private View statusIcon;

  private View reportItem;

  public InspectionRecordMenu(Context context) {

    this(context, null);
  }

  public InspectionRecordMenu(Context context, AttributeSet attrs) {

    this(context, attrs, 0);
  }

  public InspectionRecordMenu(Context context, AttributeSet attrs, int defStyleAttr) {

    super(context, attrs, defStyleAttr);
    // Inflation must come before the lookups below, because every view they find comes from this
    // layout.
    View.inflate(context, R.layout.menu_inspection_record, this);
    contentText = findViewById(R.id.menu_report_content);
    dateText = findViewById(R.id.menu_report_date);
    patientNameText = findViewById(R.id.menu_report_name);
    statusText = findViewById(R.id.menu_report_status);
    iconImage = findViewById(R.id.report_icon);
    statusIcon = findViewById(R.id.report_status_icon);
    TextView moreView = findViewById(R.id.menu_report_more);
    reportItem = findViewById(R.id.menu_report_item);
    // The "more" view draws its glyph from the bundled icon font, which is loaded from assets each
    // time a row is constructed.
    moreView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
  }

  public void bindData(InspectionRecordData data, int position) {

    int type = data.getType();
    // Only types 1 and 2 set an icon; any other type leaves whatever background the icon view
    // already had from an earlier bind.
    if (type == 1) {
      iconImage.setBackgroundResource(R.mipmap.ic_muying_checkout);
    } else if (type == 2) {
      iconImage.setBackgroundResource(R.mipmap.ic_muying_image);
    }
    contentText.setText(data.getName());
    // A report date of 0 shows an empty string; otherwise the millis are shown as, for example,
    // "2021-03-05 14:30".
    dateText.setText(data.getReportDate() == 0 ? "" : DateUtils
        .formatMillisWithPattern(data.getReportDate(), "yyyy-MM-dd HH:mm"));
    patientNameText.setText(String.format(PATIENT_NAME_FORMAT, data.getPatientName()));
    SpmReports.clickReport()
        .onClick((v) -> {
          // Repeated fast taps are dropped so the detail screen opens once.
          if (UiUtils.isFastClick()) {
            return;
          }
          // The cast requires the row's context to be an Activity; the numeric corp id is passed
          // as a string.
          ReportDetailActivity.launch((Activity) v.getContext(), String.valueOf(data.getCorpId()), data.getReportNo(),
              type);
        })
        .eventId(String.format(Locale.getDefault(), "android.productionInspectionRecord.list.%d", position))
        .bind(reportItem);
  }
}
