/*
 * Binds doctor entries to list rows: name, title, department, hospital and photo. A row tap asks
 * the server whether the user already has an open order with that doctor. The reply goes to
 * HasOrderSubscriber, which calls back into either showReAddChatHint or openConsultation here.
 * openConsultation builds the H5 create-consultation address and opens it in the in-app browser.
 */
package com.melmebex.huiyi.inquiry.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.inquiry.entity.InquiryDoctListData;
import com.ralvolin.network.IContext;

public class InquiryDoctorAdapter extends BaseQuickAdapter<InquiryDoctListData.DoctInfo, BaseViewHolder> {

  /**
   * Package-visible so that HasOrderSubscriber can launch the login screen from it.
   */
  Activity activity;

  public InquiryDoctorAdapter(Activity activity) {
    super(R.layout.item_inquiry_doct);
    this.activity = activity;
  }

  final void openConsultation(InquiryDoctListData.DoctInfo doctInfo) {
    // The address joins the H5 base URL, the configured H5 version and the page name, then adds
    // the corp, doctor and department codes; the numeric corp id becomes a string by concatenation
    // with "".
    String url =
        UrlUtils.appendDoctorDeptParams(
            ApiEndpoints.getH5BaseUrl()
                + "melmebex/h5-cli/"
                + AppConfig.getInstance().getH5VersionOrDefault()
                + "/create-consultation.html",
            doctInfo.getCorpId() + "",
            doctInfo.getDoctCode(),
            doctInfo.getDeptCode());

    // The browser opens only for a non-empty address, with the android.inquiryDoct spm tracking
    // parameter appended.
    if (!TextUtils.isEmpty(url)) {
      BroswerActivity.launch(((Activity) mContext), UrlUtils.appendSpmParam(url, "android.inquiryDoct"));
    }
  }

  final void showReAddChatHint(InquiryDoctListData.DoctInfo info, String orderId) {
    ToastUtils.showShortToast(mContext, "需重新添加聊天界面");
  }

  @Override
  protected void convert(BaseViewHolder helper, final InquiryDoctListData.DoctInfo item) {
    ImageView imgView = helper.getView(R.id.img_head);
    helper.setText(R.id.name, item.getDoctName());
    helper.setText(R.id.rank, item.getDoctProfe());
    helper.setText(R.id.dept_name, item.getDeptName());
    helper.setText(R.id.hospital, item.getCorpName());
    // The placeholder depends on the doctor's sex: "女" gets the female avatar, and any other
    // value, null included, gets the default doctor head.
    Glide.with(mContext)
        .load(item.getDoctPictureUrl())
        .apply(
            new RequestOptions().placeholder("女".equals(item.getDoctorSex())
                ? R.mipmap.ic_avatar_doctor_female
                : R.mipmap.home_doctor_head))
        .into(imgView);

    helper.itemView.setOnClickListener(
        view ->{
          // The context is cast to IContext for the progress subscriber, so the hosting activity
          // must implement that interface.
          RemoteApi.getOrderStatus(item.getRcDoctId(), UserManager.getInstance().getRcUserId(), 1)
              .subscribe(new HasOrderSubscriber(InquiryDoctorAdapter.this, (IContext) mContext, item));
        }
    );
  }
}
