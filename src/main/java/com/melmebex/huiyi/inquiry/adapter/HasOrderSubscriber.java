/*
 * Handles the reply to the order-status request sent when a doctor row in InquiryDoctorAdapter is
 * tapped. An open order routes to the adapter's re-add hint along with the order id; otherwise a
 * new consultation page opens. ProgressSubscriber receives the IContext for its progress handling.
 */
package com.melmebex.huiyi.inquiry.adapter;

import com.melmebex.huiyi.inquiry.entity.HasOrderOn;
import com.melmebex.huiyi.inquiry.entity.InquiryDoctListData;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.ralvolin.network.IContext;
import com.ralvolin.network.subscribe.ProgressSubscriber;

class HasOrderSubscriber extends ProgressSubscriber<HasOrderOn> {
  final InquiryDoctorAdapter adapter;
  final InquiryDoctListData.DoctInfo info;

  HasOrderSubscriber(InquiryDoctorAdapter adapter,IContext context,
                     InquiryDoctListData.DoctInfo info) {
    super(context);
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public void onNext(HasOrderOn hasOrderOn) {
    if (hasOrderOn.isHasOrderOn()){
      adapter.showReAddChatHint(info, hasOrderOn.getId());
    }else{
      adapter.openConsultation(info);
    }
  }

  @Override
  public void onError(Throwable throwable) {
    super.onError(throwable);
    // This message marks a request refused because the user is not logged in, and sends the user
    // to the login screen; all other errors get only the superclass handling.
    if ("未登录".equals(throwable.getMessage())) {
      LoginWayActivity.Companion.launch(
          adapter.activity, "bottom-in");
    }
  }
}
