/*
 * Shows one step of a report's progress timeline. The constructor inflates the layout and binds
 * the annotated views through ButterKnife. setData then sets the title and description and
 * switches the time labels, step icon and title state on the item's schedule status.
 */
package com.melmebex.huiyi.mine.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.mine.entity.ReportStatusItem;

public class ReportStatusMenu extends FrameLayout {

	/**
	 * Shown in both time labels while a step has not started.
	 */
	public static final String PLACEHOLDER = "-";
	@BindView(R.id.item_report_status_time_top)
	TextView mTimeTop;
	@BindView(R.id.item_report_status_time_bottom)
	TextView mTimeBottom;
	@BindView(R.id.item_report_status_title_icon)
	TextView mTitleIcon;
	@BindView(R.id.item_report_status_title)
	TextView mTitle;
	@BindView(R.id.item_report_status_desc)
	TextView mDesc;

	public ReportStatusMenu(Context context) {
		this(context, null);
	}

	public ReportStatusMenu(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ReportStatusMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.menu_report_status, this);
		// Must run after inflate, because binding looks up the annotated ids among the children
		// that inflate has just added.
		ButterKnife.bind(this);
	}

	/**
	 * 绑定报告数据
	 */
	public void setData(ReportStatusItem item) {
		int scheduleStatus = item.getScheduleStatus();
		mTitle.setText(item.getStatusDes());
		mDesc.setText(item.getMsg());
		// Status 0 is pending: no time, a wait icon and a disabled title. Status 1 shows getStatus
		// plus one as the step number, so status 2 shows "3". Status 2 shows a completion icon.
		// Any other value leaves the icon and times as they were, though the title and description
		// above are still updated.
		if (scheduleStatus == 0) {
			mTimeTop.setText(PLACEHOLDER);
			mTimeBottom.setText(PLACEHOLDER);
			mTitleIcon.setText("");
			mTitleIcon.setBackgroundResource(R.mipmap.ic_report_status_wait);
			mTitle.setEnabled(false);
		} else if (scheduleStatus == 1) {
			long time = item.getTime();
			mTitleIcon.setText(String.valueOf(item.getStatus() + 1));
			mTitleIcon.setBackgroundResource(R.drawable.shape_circle_76acf8);
			mTimeTop.setText(DateUtils.formatMillis(time, "HH:mm"));
			mTimeBottom.setText(DateUtils.formatMillis(time, "yyyy-MM-dd"));
			mTitle.setEnabled(true);
		} else if (scheduleStatus == 2) {
			long time = item.getTime();
			mTitleIcon.setText("");
			mTitleIcon.setBackgroundResource(R.mipmap.ic_report_status_complete);
			mTimeTop.setText(DateUtils.formatMillis(time, "HH:mm"));
			mTimeBottom.setText(DateUtils.formatMillis(time, "yyyy-MM-dd"));
			mTitle.setEnabled(true);
		}
	}
}
