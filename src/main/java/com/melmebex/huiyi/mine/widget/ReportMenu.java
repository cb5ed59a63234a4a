/*
 * Shows one report entry as a card: the constructor inflates the layout and caches its child
 * views, and bindItem fills them from a ReportItem and wires the tap. The type argument picks the
 * icon, goes into the statistics tag and is passed on to the detail screen. bindItem has to run
 * after construction and before the card is tapped.
 */
package com.melmebex.huiyi.mine.widget;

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
import com.melmebex.huiyi.mine.entity.ReportItem;
import com.melmebex.huiyi.mine.ui.activity.ReportDetailActivity;
import com.ralvolin.android.utils.UiUtils;

import java.util.Locale;

public class ReportMenu extends FrameLayout {

  /**
   * Filled by String.format in bindItem with the item's name; for example, name "A" gives this
   * prefix followed by "A".
   */
  private static final String NAME_FORMAT = "就诊人：%s";

  private TextView contentView;
  private TextView dateView;
  private TextView nameView;
  private TextView statusView;
  private ImageView iconView;
  private View statusIcon;
  private View itemView;

  public ReportMenu(Context context) {
    this(context, null);
  }

  public ReportMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ReportMenu(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.menu_report, this);
    contentView = (TextView) findViewById(R.id.menu_report_content);
    dateView = (TextView) findViewById(R.id.menu_report_date);
    nameView = (TextView) findViewById(R.id.menu_report_name);
    statusView = (TextView) findViewById(R.id.menu_report_status);
    iconView = (ImageView) findViewById(R.id.report_icon);
    statusIcon = findViewById(R.id.report_status_icon);
    TextView more = (TextView) findViewById(R.id.menu_report_more);
    itemView = findViewById(R.id.menu_report_item);
    // The "more" label draws glyphs from an icon font asset, so its text only displays correctly
    // with this typeface, which is loaded again on each construction.
    more.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
  }

  /**
   * 绑定报告数据
   */
  public void bindItem(final ReportItem item, final int position, final int type) {

    // Only types 1 and 2 set a background. Any other value keeps whatever background the icon view
    // already had, which matters when the card is rebound.
    if (type == 1) {
      iconView.setBackgroundResource(R.mipmap.report_checkout_icon);
    } else if (type == 2) {
      iconView.setBackgroundResource(R.mipmap.report_image_icon);
    }
    boolean status = item.isRead();
    // The unread marker is visible while isRead is false and hidden once it returns true.
    statusIcon.setVisibility(status ? GONE : VISIBLE);

    statusView.setText(item.getStatusDes());
    nameView.setText(String.format(NAME_FORMAT, item.getName()));
    // A time of 0 counts as unknown and shows an empty date rather than formatting the epoch.
    dateView.setText(
        item.getTime() == 0 ? "" : DateUtils.formatMillis(item.getTime(), "yyyy-MM-dd HH:mm"));
    contentView.setText(item.getContent());

    // The click handler and the spm tag are attached to the item view together; for type 2 and
    // corp id 15 the tag reads "android.report2.item.15". Fast repeated taps are dropped through
    // UiUtils.isFastClick. The view's context is cast to Activity, so the card must be hosted in
    // an Activity window.
    SpmReports.create()
        .clickListener(view -> {
          if (!UiUtils.isFastClick()) {
            ReportDetailActivity
                .launch((Activity) view.getContext(), String.valueOf(item.getCorpId()),
                    item.getParamId(), type);
          }
        })
        .spm(String.format(Locale.getDefault(), "android.report%d.item.%d", type, item.getCorpId()))
        .bind(itemView);
  }
}
