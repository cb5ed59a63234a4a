/*
 * Runs a share for the page and waits for its outcome. On subscribe, the payload is parsed into a
 * ShareCardBean and posted as a ShareCardEvent. A new StatusListener is then registered on the
 * default EventBus; it ends the Observable when a StatusEvent arrives.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.google.gson.Gson;
import com.melmebex.huiyi.common.api.entity.ShareCardBean;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.jsbrige.BridgeUtil;
import com.melmebex.huiyi.common.jsbrige.exception.BridgeException;
import com.melmebex.huiyi.core.EventMessages.ShareCardEvent;
import com.melmebex.huiyi.core.EventMessages.StatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShareCardHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, final String data) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                try {
                    ShareCardBean shareCardBean = new Gson().fromJson(data, ShareCardBean.class);
                    EventBus.getDefault().post(new ShareCardEvent(shareCardBean));
                } catch (Exception e) {
                    // A parse error ends the Observable here, yet the listener below is still
                    // registered and stays so until a StatusEvent arrives.
                    emitter.onError(e);
                }


                // Each subscription registers its own listener, and EventBus delivers a
                // StatusEvent to every registered one, so one status event ends every share still
                // waiting.
                EventBus.getDefault().register(new StatusListener(emitter));
            }
        });
    }

    /** Public, so that EventBus can call it by reflection on any VM. */
    public static class StatusListener implements ShareResultListener {
        private final ObservableEmitter<String> emitter;

        public StatusListener(ObservableEmitter<String> emitter) {
            this.emitter = emitter;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        @Override
        public void onReceived(StatusEvent event) {
            // States -1 and 0 both end in a BridgeException holding a FAIL result JSON, each with
            // its own message, and 1 ends in an empty success value. Any other state is ignored
            // and leaves the listener registered.
            switch (event.state) {
                case -1: {
                    emitter.onError(new BridgeException(BridgeUtil.buildResultJson("FAIL", "分享失败")));
                    // An RxJava 2 create emitter that has already signalled onError ignores this
                    // onComplete.
                    emitter.onComplete();
                    EventBus.getDefault().unregister(this);
                    break;
                }
                case 0: {
                    emitter.onError(new BridgeException(BridgeUtil.buildResultJson("FAIL", "未分享")));
                    emitter.onComplete();
                    EventBus.getDefault().unregister(this);
                    break;
                }
                case 1: {
                    emitter.onNext("");
                    emitter.onComplete();
                    EventBus.getDefault().unregister(this);
                    break;
                }
            }

        }
    }

    public interface ShareResultListener {
        void onReceived(StatusEvent event);
    }
}
