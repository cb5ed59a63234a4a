package framework.mvp.android.base.view;

import com.melmebex.huiyi.base.MessageView;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * A view whose requests end with a lifecycle event of the screen (ActivityEvent or FragmentEvent).
 */
public interface LifecycleView<E> extends MessageView {
    <T> LifecycleTransformer<T> bindUntilEvent(E event);
}
