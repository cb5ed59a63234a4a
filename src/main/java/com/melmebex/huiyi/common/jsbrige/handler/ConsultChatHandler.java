/*
 * Opens a consultation chat the page asked for, through a chain of asynchronous steps. handle
 * parses the payload and startChatSession requests an IM token for the current user.
 * ConsultTokenSubscriber stores the token and logs the IM client out and back in with it, and
 * ConsultChatLaunchCallback launches TencentChatActivity once login succeeds. handle answers with
 * an empty success value right after starting the token request, so the page's result says nothing
 * about whether the chat opened.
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

public class ConsultChatHandler implements JsHandler<String> {

    private void startChatSession(BridgeContainer bridgeContainer, String rcDoctId, String doctName,
                                  int chatType, int time, String
                                          conversationId, int conversationStatus,int inquiryType) {
        // The current user's IM id, icon URL and display name are read from UserManager at request
        // time; subscribing here starts the request.
        RemoteApi.getIMToken(UserManager.getInstance().getRcUserId(), UserManager.getInstance().getIconUrl(),
                UserManager.getInstance().getDisplayName(), 1)
                .subscribe(new ConsultTokenSubscriber(this, doctName, rcDoctId,
                        bridgeContainer, chatType, time, conversationId, conversationStatus,inquiryType));
    }

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String rcDoctId = jsonObject.optString("rcDoctId");
            String conversationId = jsonObject.optString("conversationId");
            // optInt and optString give 0 and "" for absent keys, so a payload without "time",
            // "conversationStatus" or "inquiryType" still opens a chat with 0 in those slots; the
            // chat type is fixed at 100, where InquiryChatHandler uses 101.
            int time = jsonObject.optInt("time");



            startChatSession(bridgeContainer,
                    rcDoctId,
                    jsonObject.optString("doctName"),
                    100,
                    time,
                    conversationId,
                    jsonObject.optInt("conversationStatus"),
                    jsonObject.optInt("inquiryType")
            );
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }


    /**
     * Carries every launch parameter across the token and login callbacks; the final fields are
     * set once in the constructor.
     */
    class ConsultTokenSubscriber implements Observer<IMTokenBean> {

        final String doctName;
        final String rcDoctId;
        final BridgeContainer bridgeContainer;
        final int chatType;
        final int time;
        final String conversationId;
        final int conversationStatus;
        ConsultChatHandler outer;
        final int inquiryType;
        ConsultTokenSubscriber(ConsultChatHandler consultChatHandler, String doctName,
                               String rcDoctId, BridgeContainer bridgeContainer,
                               int chatType, int time, String conversationId, int conversationStatus,int inquiryType) {
            outer = consultChatHandler;
            this.doctName = doctName;
            this.rcDoctId = rcDoctId;
            this.bridgeContainer = bridgeContainer;
            this.chatType = chatType;
            this.time = time;
            this.conversationId = conversationId;
            this.conversationStatus = conversationStatus;
            this.inquiryType = inquiryType;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(IMTokenBean imTokenBean) {
            String token = imTokenBean.getToken();
            // The token is saved as the patient token before login starts, so it stays stored
            // whatever the login outcome.
            UserManager.getInstance().setPatientToken(token);

            // Logout is called before each login, so every request logs in again with the token
            // just fetched.
            ImManager.getInstance().logout();

            ImManager.getInstance().login(UserManager.getInstance().getRcUserId(), imTokenBean.token, new ConsultChatLaunchCallback(this));

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

        /**
         * As an inner class of the subscriber it reads doctName, rcDoctId and the other launch
         * values straight from the enclosing instance, which is also the object held in
         * subscriber.
         */
        class ConsultChatLaunchCallback implements ImManager.ImLoginCallback {


            final ConsultTokenSubscriber subscriber;

            ConsultChatLaunchCallback(ConsultTokenSubscriber consultTokenSubscriber) {
                subscriber = consultTokenSubscriber;

            }

            @Override
            public void onSuccess() {
                // The chat is addressed to the doctor's IM id under the doctor's name; the
                // conversation values, time and chat type go to the activity as separate
                // arguments.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setChatName(doctName);
                chatInfo.setId(rcDoctId);
                TencentChatActivity.launch(bridgeContainer.getContext() , chatInfo,
                        chatType, time, conversationId, rcDoctId,conversationStatus,inquiryType);
            }

            @Override
            public void onError() {

            }
        }
    }
}
