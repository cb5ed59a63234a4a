/*
 * ButterKnife view binding for the share panel. The constructor looks up seven required views
 * inside the inflated layout, keeps a reference to each one, and gives each a debouncing click
 * listener that calls target.onShareClick with the tapped view. unbind reverses this by removing
 * every listener and clearing every reference. It also clears target, which marks the binding as
 * spent, so a second call throws.
 */
package com.melmebex.huiyi.common.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
    /**
     * The dialog that receives the clicks. It becomes null once unbind has run, and that null is
     * what guards against a second unbind.
     */
    protected T target;

    /**
     * The views are kept so unbind can remove exactly the listeners this constructor attached.
     */
    private View qqView;
    private View weiboView;
    private View friendView;
    private View wxFriendView;
    private View qqZoneView;
    private View linkView;
    private View cancelView;

    @UiThread
    public ShareDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing from the layout. The text names the bound method in that
        // error message.
        view = Utils.findRequiredView(source, R.id.dialog_share_qq, "method 'onShareClick'");
        qqView = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so a double tap does not share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_weibo, "method 'onShareClick'");
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_friend, "method 'onShareClick'");
        friendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_wx_friend, "method 'onShareClick'");
        wxFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_qq_zone, "method 'onShareClick'");
        qqZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_link, "method 'onShareClick'");
        linkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_cancel, "method 'onShareClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the check and the later clearing both refer to a single read of
        // the field.
        T target = this.target;
        // A cleared target means this binding was already unbound.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        qqView.setOnClickListener(null);
        qqView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
        friendView.setOnClickListener(null);
        friendView = null;
        wxFriendView.setOnClickListener(null);
        wxFriendView = null;
        qqZoneView.setOnClickListener(null);
        qqZoneView = null;
        linkView.setOnClickListener(null);
        linkView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        // Clearing the target last lets a repeated call hit the check above.
        this.target = null;
    }
}
