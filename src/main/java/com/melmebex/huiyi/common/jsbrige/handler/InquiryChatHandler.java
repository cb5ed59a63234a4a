/*
 * Opens an inquiry chat the page asked for, through the same chain as ConsultChatHandler. handle
 * parses the payload and startChatSession requests an IM token. InquiryTokenSubscriber saves the
 * token and logs the IM client out and in again, and InquiryChatLaunchCallback launches
 * TencentChatActivity after a successful login. The chat type is 101 and no time value is read.
 * handle returns an empty success value as soon as the token request starts, before login or
 * launch.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.im.entity.IMTokenBean;
import com.melmebex.huiyi.module.im.ImManager;
import com.melmebex.huiyi.tencentim.ui.TencentChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class InquiryChatHandler implements JsHandler<String> {

    private void startChatSession(BridgeContainer bridgeContainer, String rcDoctId, String doctName, int chatType, String conversationId, int conversationStatus, int inquiryType) {
        // The current user's IM id, icon URL and display name come from UserManager at the moment
        // of the request; subscribing starts it.
        RemoteApi.getIMToken(UserManager.getInstance().getRcUserId(), UserManager.getInstance().getIconUrl(), UserManager.getInstance().getDisplayName(), 1)
                .subscribe(new InquiryTokenSubscriber(this, doctName, rcDoctId, bridgeContainer, chatType, conversationId, conversationStatus, inquiryType));
    }

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String rcDoctId = jsonObject.optString("rcDoctId");
            String conversationId = jsonObject.optString("conversationId");
            // Absent integer keys read as 0 and absent strings as "", so the chat still opens with
            // those defaults.
            int inquiryType = jsonObject.optInt("inquiryType");

            startChatSession(bridgeContainer,
                    rcDoctId,
                    jsonObject.optString("doctName"), 101,
                    conversationId,
                    jsonObject.optInt("conversationStatus"),inquiryType);
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }


  /**
   * Carries the launch parameters across the token and login callbacks; every field except outer
   * is final and set once in the constructor.
   */
  class InquiryTokenSubscriber implements Observer<IMTokenBean> {

        final String doctName;
        final String rcDoctId;
        final BridgeContainer bridgeContainer;
        final int chatType;
      InquiryChatHandler outer;
        final String conversationId;
        final int conversationStatus;
        final int inquiryType;


        InquiryTokenSubscriber(InquiryChatHandler inquiryChatHandler, String doctName, String rcDoctId, BridgeContainer bridgeContainer, int chatType, String conversationId, int conversationStatus, int inquiryType) {
            outer = inquiryChatHandler;
            this.doctName = doctName;
            this.rcDoctId = rcDoctId;
            this.bridgeContainer = bridgeContainer;
            this.chatType = chatType;

            this.conversationId = conversationId;
            this.conversationStatus = conversationStatus;
            this.inquiryType = inquiryType;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

      /**
       * Reads chat type, conversation id, status and inquiry type through subscriber, and doctName
       * and rcDoctId through the enclosing instance; both routes reach the same
       * InquiryTokenSubscriber.
       */
      class InquiryChatLaunchCallback implements ImManager.ImLoginCallback{

          final InquiryTokenSubscriber subscriber;
          InquiryChatLaunchCallback(InquiryTokenSubscriber inquiryTokenSubscriber) {
              this.subscriber = inquiryTokenSubscriber;

          }

          @Override
          public void onSuccess() {


              ChatInfo chatInfo = new ChatInfo();
              chatInfo.setChatName(doctName);
              chatInfo.setId(rcDoctId);

              // This launch overload takes no time argument, unlike the one ConsultChatHandler
              // calls.
              TencentChatActivity.launch(subscriber.bridgeContainer.getContext(), chatInfo, subscriber.chatType,
                      subscriber.conversationId,
                      rcDoctId,subscriber.conversationStatus,subscriber.inquiryType);


          }

          @Override
          public void onError() {

          }
      }


        @Override
        public void onNext(IMTokenBean imTokenBean) {
            String token = imTokenBean.getToken();
            // The token is stored as the patient token before login starts, so it stays stored
            // whatever the login outcome.
            UserManager.getInstance().setPatientToken(token);


            // Logout is called before each login, so every inquiry logs in again with the token
            // just fetched.
            ImManager.getInstance().logout();

            ImManager.getInstance().login(UserManager.getInstance().getRcUserId(), imTokenBean.token, new InquiryChatLaunchCallback(this));

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }
}
