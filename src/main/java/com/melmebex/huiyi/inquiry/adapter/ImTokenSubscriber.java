/*
 * Receives a fresh IM token for the patient and stores it in UserManager. It then logs out of
 * ImManager and back in with that token. Only after that login succeeds does it open the Tencent
 * chat screen for the conversation tapped in PicInquiryAdapter. The chat info, conversation record
 * and doctor's IM id are captured at click time and passed on to TencentChatActivity.
 */
package com.melmebex.huiyi.inquiry.adapter;

import android.app.Activity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.im.entity.IMTokenBean;
import com.melmebex.huiyi.inquiry.entity.ConversationData;
import com.melmebex.huiyi.module.im.ImManager;
import com.melmebex.huiyi.tencentim.ui.TencentChatActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ImTokenSubscriber implements Observer<IMTokenBean> {
  final PicInquiryAdapter adapter;
  final ChatInfo chatInfo;
  final ConversationData data;
  final String rcDoctId;

  ImTokenSubscriber(PicInquiryAdapter adapter, ChatInfo chatInfo, ConversationData data, String rcDoctId) {
    this.adapter = adapter;
    this.chatInfo = chatInfo;
    this.data = data;
    this.rcDoctId = rcDoctId;
  }

  @Override
  public void onSubscribe(Disposable disposable) {

  }

  @Override
  public void onNext(IMTokenBean imTokenBean) {
    // Storing the token first means later re-logins that read it from UserManager, such as the one
    // in KickOffActivity, use this newest token.
    UserManager.getInstance().setPatientToken(imTokenBean.getToken());
    ImManager.getInstance().logout();
    ImManager.getInstance().login(UserManager.getInstance().getRcUserId(),
        imTokenBean.getToken(), new ImManager.ImLoginCallback() {
          @Override
          public void onSuccess() {
            // The host context is cast to Activity, so the adapter must serve a list shown inside
            // an Activity.
            TencentChatActivity.launch((Activity) adapter.getHostContext(), chatInfo, 101, 0, String.valueOf(data.getId()),
                rcDoctId, data.getConversationStatus(), data.getInquiryType());
          }

          @Override
          public void onError() {

          }
        });
  }

  @Override
  public void onError(Throwable throwable) {
    // Errors are only printed, so a failed token request leaves the user on the list with no chat
    // opened.
    throwable.printStackTrace();
  }

  @Override
  public void onComplete() {

  }
}
