/*
 * Source for an RxJava Observable that emits a fixed marker each time a view is detached from its
 * window. Subscribing must happen on the main thread. It registers a listener on the view and ties
 * that listener to the subscription, so disposing the subscription removes it. The stream never
 * completes or errors, and attach events emit nothing.
 */
package app.ui.view;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

final class ViewDetachObservable implements ObservableOnSubscribe<Object> {

    final View view;
    /**
     * Shared marker value: subscribers learn only that a detach happened, with no detail about it.
     */
    static final Object DETACH_SIGNAL = new Object();


    public ViewDetachObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        // Throws IllegalStateException when called off the main thread.
        MainThreadDisposable.verifyMainThread();

        DetachListener listener = new DetachListener(emitter);
        // MainThreadDisposable runs onDispose on the main thread, so the listener is removed on
        // the view's thread even when disposal happens elsewhere.
        emitter.setDisposable(listener);
        view.addOnAttachStateChangeListener(listener);

    }


    class DetachListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {

        final ObservableEmitter<Object> observer;

        public DetachListener(ObservableEmitter<Object> observer) {
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            observer.onNext(DETACH_SIGNAL);
        }
    }
}
