package com.melmebex.huiyi.util;

import h.a.f1.e_2;
import h.a.f1.i_2;

public class RxBus {

    private final i_2<Object> subject;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RxBus() {
        subject = e_2.create().toSerialized();
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    public void post(Object object) {
        // Every current observer receives the object. toObservableOfType narrows the stream by
        // class.
        subject.onNext(object);
    }

    public h.a.b0<Object> toObservable() {
        return subject;
    }

    public <T> h.a.b0<T> toObservableOfType(Class<T> clazz) {
        return subject.ofType(clazz);
    }
}
