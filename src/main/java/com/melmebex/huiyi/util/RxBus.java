/*
 * A process-wide event bus: post pushes any object into a serialized PublishSubject. Subscribers
 * receive it through toObservable, or through toObservableOfType to get only one class. They
 * receive only events posted after they subscribe.
 */
package com.melmebex.huiyi.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private final Subject<Object> subject;

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * loading makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RxBus() {
        // Serializing the subject lets post be called from several threads without interleaving
        // onNext calls.
        subject = PublishSubject.create().toSerialized();
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    public void post(Object object) {
        subject.onNext(object);
    }

    public Observable<Object> toObservable() {
        return subject;
    }

    public <T> Observable<T> toObservableOfType(Class<T> clazz) {
        return subject.ofType(clazz);
    }
}
