/*
 * Bridge handler that posts a ShareEvent built from data and waits on the EventBus for the share
 * outcome. On subscription it posts the event, then registers a new StatusListener bound to that
 * subscription's emitter. The listener turns a StatusEvent with state 1, 0 or -1 into success or a
 * BridgeException, and then unregisters itself.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.google.gson.Gson;
import com.melmebex.huiyi.common.api.entity.ShareBean;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.jsbrige.BridgeUtil;
import com.melmebex.huiyi.common.jsbrige.exception.BridgeException;
import com.melmebex.huiyi.core.EventMessages.ShareEvent;
import com.melmebex.huiyi.core.EventMessages.StatusEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(final BridgeContainer container, final String data) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                ShareBean bean = new Gson().fromJson(data, ShareBean.class);
                EventBus.getDefault().post(new ShareEvent(bean));
                // The listener is registered only after the post, and each subscription registers
                // its own listener instance.
                EventBus.getDefault().register(new StatusListener(emitter));
            }
        });

    }

    /** Public, so that EventBus can call it by reflection on any VM. */
    public static class StatusListener implements ShareListener {
        private final ObservableEmitter<String> emitter;

        public StatusListener(ObservableEmitter<String> emitter) {
            this.emitter = emitter;
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceived(StatusEvent event) {
            // States other than 1, 0 and -1 are ignored, and the listener stays registered to wait
            // for a later event.
            switch (event.state) {
                case 1:
                    emitter.onNext("");
                    emitter.onComplete();
                    // Unregistering after the emitter ends keeps later StatusEvents away from a
                    // finished stream.
                    EventBus.getDefault().unregister(this);
                    break;
                case 0:
                    // Failure messages are JSON built by BridgeUtil with a FAIL status: state 0
                    // means the user did not share, and -1 means sharing failed.
                    emitter.onError(new BridgeException(BridgeUtil.buildResultJson("FAIL", "未分享")));
                    emitter.onComplete();
                    EventBus.getDefault().unregister(this);
                    break;
                case -1:
                    emitter.onError(new BridgeException(BridgeUtil.buildResultJson("FAIL", "分享失败")));
                    emitter.onComplete();
                    EventBus.getDefault().unregister(this);
                    break;
            }
        }
    }

    public interface ShareListener {
        void onReceived(StatusEvent event);
    }

}
