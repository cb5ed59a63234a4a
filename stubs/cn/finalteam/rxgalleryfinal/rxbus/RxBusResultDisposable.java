// Stands in for RxGalleryFinal (cn.finalteam.rxgalleryfinal:library, not served on Maven Central).
package cn.finalteam.rxgalleryfinal.rxbus;

/** Receives one result event. */
public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T t) throws Exception;

    /** Hands the event to onEvent; an exception thrown there is rethrown unchecked. */
    public void deliver(T t) {
        try {
            onEvent(t);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
