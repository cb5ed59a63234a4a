/*
 * Binds picture-text consultation records to list rows and routes a row tap by the record's state.
 * Each row shows the doctor photo, name and department, a coloured status label, an unread badge,
 * the illness description, fee, patient and submit time. A tap opens the H5 details page for
 * unpaid records and the H5 order page for inquiry way 2. When no doctor has taken the case yet,
 * it shows a waiting toast instead. Otherwise it requests a new IM token, and ImTokenSubscriber
 * then logs in again and opens the chat.
 */
package com.melmebex.huiyi.inquiry.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.widget.BadgeView;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.inquiry.entity.ConversationData;

public class PicInquiryAdapter extends BaseQuickAdapter<ConversationData, BaseViewHolder> {

  public PicInquiryAdapter() {
    super(R.layout.item_my_inquiry);
  }

  // Gives classes of this package access to the adapter's context
  Context getHostContext() {
    return mContext;
  }

  @Override
  protected void convert(BaseViewHolder helper,  ConversationData data) {
    ImageView imageView = helper.getView(R.id.img_head);

    Glide.with(mContext).load(data.getDoctPictureUrl())
        .apply(new RequestOptions().placeholder(R.mipmap.home_doctor_head))
        .into(imageView);

    // Without a doctor name only the department is shown; otherwise the name and department are
    // joined by two spaces.
    helper.setText(R.id.tv_name_and_dept,data.getDoctName() == null ?
        data.getDeptName() :
        String.format("%s  %s",data.getDoctName(),data.getDeptName()));
    // 图文咨询状态
    if (data.getGraphicStatus() == 1) {
      // 待支付
      helper.setText(R.id.tv_status, "待支付");
      // Several status codes share one label: 3, 9, 10 and 12 all display as in progress, and 4
      // and 13 both as cancelled. Active states are blue, finished ones grey, and unpaid red.
      helper.setTextColor(R.id.tv_status, Color.parseColor("#F15A4A"));
    } else if (data.getGraphicStatus() == 2) {
      // 待接诊
      helper.setText(R.id.tv_status, "待接诊");
      helper.setTextColor(R.id.tv_status, Color.parseColor("#429fff"));
    } else if (data.getGraphicStatus() == 3 || data.getGraphicStatus() == 9
        || data.getGraphicStatus() == 10 || data.getGraphicStatus() == 12) {
      // 进行中
      helper.setText(R.id.tv_status, "进行中");
      helper.setTextColor(R.id.tv_status, Color.parseColor("#429fff"));
    } else if (data.getGraphicStatus() == 4 || data.getGraphicStatus() == 13) {
      // 已取消
      helper.setText(R.id.tv_status, "已取消");
      helper.setTextColor(R.id.tv_status, Color.parseColor("#cccccc"));
    }  else if (data.getGraphicStatus() == 15) {
      // 支付后已取消
      helper.setText(R.id.tv_status, "支付后已取消");
      helper.setTextColor(R.id.tv_status, Color.parseColor("#cccccc"));
    }
    else if (data.getGraphicStatus() == 5) {
      // 已完成
      helper.setText(R.id.tv_status, "已完成");
      helper.setTextColor(R.id.tv_status, Color.parseColor("#cccccc"));
    } else if (data.getGraphicStatus() == 6) {
      // 已过期
      helper.setText(R.id.tv_status, "已过期");
      helper.setTextColor(R.id.tv_status, Color.parseColor("#cccccc"));
    } else if (data.getGraphicStatus() == 7) {
      // 超时未接诊
      helper.setText(R.id.tv_status, "超时未接诊");
      helper.setTextColor(R.id.tv_status, Color.parseColor("#cccccc"));
    }

    // The badge is looked up by id inside the row and created only when absent. It gets the same
    // id, so a recycled row finds and reuses it rather than attaching another.
    BadgeView badgeView = helper.getView(R.id.badae_view);
    if (badgeView == null) {
      badgeView = new BadgeView(mContext);
      badgeView.setId(R.id.badae_view);
      badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
      badgeView.setTargetView(helper.getView(R.id.img_head));
      badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
    }
    // Counts above 99 collapse to "99+", so 150 shows "99+" while 42 shows "42"; zero or less
    // hides the badge.
    if (data.getUnReadCount() > 99) {
      badgeView.setBadgeCount("99+");
    } else if (data.getUnReadCount() > 0) {
      badgeView.setBadgeCount(String.valueOf(data.getUnReadCount()));
    } else {
      badgeView.setBadgeCount(String.valueOf(data.getUnReadCount()));
      badgeView.setVisibility(View.GONE);
    }
    // 就诊描述
    helper.setText(R.id.tv_content, data.getIllnessDesc());
    //费用
    float price = 1.0f*data.getInquiryFee()/100;
    // The fee is divided by 100 and printed with two decimals, so an inquiryFee of 1250 shows as
    // "￥12.50".
    helper.setText(R.id.item_price, String.format("￥%.2f", price));
    // 就诊人
    helper.setText(R.id.tv_patient, "就诊人：" + data.getPatientName());
    // 时间
    helper.setText(R.id.tv_time, DateUtils.formatMillisWithPattern(data.getSubmitDate(), "yyyy-MM-dd HH:mm"));

    // The spm tag carries the record id, so taps are reported per consultation.
    SpmReports.getInstance().spm(String.format("android.myInterrogation.item.%d", data.getId())).click(view -> {
      if(data.getGraphicStatus() == 1) {//待支付
        // An unpaid record opens the inquire-details H5 page, built from the base URL and H5
        // version, with the record id added.
        String url = UrlUtils.appendIdToUrl(
            String.format("%syuantu/h5-cli/%s/%s", ApiEndpoints.getH5BaseUrl(),
                AppConfig.getInstance().getH5VersionOrDefault(), "inquire-details.html"), data.getId() + "");
        BroswerActivity.launch((Activity) mContext, url);
      } else {
        if(data.getInquiryWay() == 2) {
          // Inquiry way 2 always goes to the consult-order page, whatever the status, and returns
          // before any chat setup.
          String url =UrlUtils.appendUnionIdIfMissing(ApiEndpoints.getH5BaseUrl() + "melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/consult-order.html");
          BroswerActivity.launch((Activity) mContext, url + "&id=" + data.getId());
          return;
        }
        // A waiting record with no doctor code has no doctor to chat with yet, so only a toast is
        // shown.
        if(TextUtils.isEmpty(data.getDoctCode()) && data.getGraphicStatus() == 2) {
          ToastUtil.toastShortMessage("请等待医生接诊");
          return;
        }
        // The chat is a one-to-one conversation keyed by the doctor's IM id and titled with the
        // doctor's name.
        ChatInfo chatInfo = new ChatInfo();
          chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(data.getRcDoctId());
        chatInfo.setChatName(data.getDoctName());
        String rcDoctId = data.getRcDoctId();
        // A fresh token is fetched on every tap, and the chat screen opens only after
        // ImTokenSubscriber's re-login succeeds.
        RemoteApi.getIMToken(UserManager.getInstance().getRcUserId(), UserManager.getInstance().getIconUrl(),
            UserManager.getInstance().getDisplayName(), 1)
            .subscribe(new ImTokenSubscriber(this, chatInfo, data, rcDoctId));
      }
    }).bindTo(helper.getView(R.id.item_view));
  }
}
