/*
 * Binds video consultation appointments to list rows. Each row shows the doctor photo, name and
 * department, the appointment date and half-day time taken from one millisecond value, a status
 * label, and the patient. A row tap opens the H5 patient-order page for the record's corp id and
 * appointment log id in the in-app browser, with the tap reported through SpmReports.
 */
package com.melmebex.huiyi.inquiry.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.inquiry.entity.ConversationData;

public class VideoInquiryAdapter extends BaseQuickAdapter<ConversationData, BaseViewHolder> {

  public VideoInquiryAdapter() {
    super(R.layout.item_my_video_inquiry);
  }

  /**
   * Codes 1 to 3 all show as booked, 4 as completed, 5 as cancelled and 6 as awaiting payment; the
   * last two take their colours from app resources. Any other value leaves the view as it was.
   */
  private void updateStatus(TextView tv, int status) {
    switch (status) {
      case 1:
      case 2:
      case 3:// 已预约
        tv.setText("已预约");
        tv.setTextColor(Color.parseColor("#429fff"));
        break;
      case 4: // 已完成
        tv.setText("已完成");
        tv.setTextColor(Color.parseColor("#cccccc"));
        break;
      case 5: // 已取消
        tv.setText("已取消");
        tv.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
        break;
      case 6: // 待支付
        tv.setText("待支付");
        tv.setTextColor(mContext.getResources().getColor(R.color.text_color_remind));
        break;
    }
  }

  private String formatAppointmentDate(long timeMillis) {
    StringBuffer sb = new StringBuffer();
    // A time on 5 March gives "预约时间：03月05日"; the year is not shown.
    sb.append("预约时间：").append(DateUtils.formatMillisWithPattern(timeMillis, "MM月dd日"));
    return sb.toString();
  }

  /**
   * The hour is read on the 24-hour clock. Hours before 12 get "上午" and the rest "下午", so 14:30
   * gives "下午 14:30".
   */
  private String formatAppointmentTime(long timeMillis) {
    StringBuffer sb = new StringBuffer();
    // The parsed "HH" text lies in 0 to 23, so midnight is 0 and counts as morning.
    int hour = Integer.parseInt(DateUtils.formatMillisWithPattern(timeMillis, "HH"));
    sb.append(hour < 12 ? "上午" : "下午").append(" ");
    sb.append(DateUtils.formatMillisWithPattern(timeMillis, "HH:mm"));
    return sb.toString();
  }

  @Override
  protected void convert(BaseViewHolder helper, final ConversationData data) {

    ImageView headView = helper.getView(R.id.img_head);
    // Unlike the doctor list, here only "男" gets the male avatar; any other value, null included,
    // gets the female placeholder.
    Glide.with(mContext)
        .load(data.getDoctPictureUrl())
        .apply(new RequestOptions().placeholder("男".equals(data.getDoctorSex())
            ? R.mipmap.ic_avatar_doctor
            : R.mipmap.ic_avatar_doctor_female))
        .into(headView);

    helper.setText(R.id.tv_name_and_dept, data.getDoctName() + "  " + data.getDeptName());
    // getMedDate holds epoch milliseconds as text; a non-numeric value throws
    // NumberFormatException while the row is bound.
    helper.setText(R.id.tv_date, formatAppointmentDate(Long.parseLong(data.getMedDate())));
    helper.setText(R.id.tv_time, formatAppointmentTime(Long.parseLong(data.getMedDate())));
    TextView tv = helper.getView(R.id.tv_status);
    updateStatus(tv, data.getVideoStatus());
    helper.setText(R.id.tv_patient, "就诊人：" + data.getPatientName());
    // The spm tag uses the row position rather than the record id, so the tag follows whichever
    // record sits at that position.
    SpmReports.getInstance().spm(String.format("android.myInterrogation.item.%d", helper.getPosition())).click(v -> {
      // The corp id and appointment log id are turned into strings and added to the patient-order
      // page address.
      String url =
          UrlUtils.appendCorpIdParams(String.format("%syuantu/h5-cli/%s/%s", ApiEndpoints.getH5BaseUrl(),
              AppConfig.getInstance().getH5VersionOrDefault(), "patient-order.html"),
              data.getCorpId() + "", data.getAppointLogId() + "");
      BroswerActivity.launch((Activity) mContext, UrlUtils.appendSpmParam(url, "android.videoInquiry"));
    }).bindTo(helper.getView(R.id.item_view));
  }
}
