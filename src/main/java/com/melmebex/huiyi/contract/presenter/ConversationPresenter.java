/*
 * Fetches the conversation list with every filter argument set to null. It then drives the view:
 * progress first, then either the content and the list, the empty text, or the error message.
 */
package com.melmebex.huiyi.contract.presenter;

import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.contract.ConversationContract;

/** Loads the user's consultations, each shown with the doctor and its check-in state. */
public class ConversationPresenter implements ConversationContract.Presenter {
    private final ConversationContract.View2 view;

    public ConversationPresenter(ConversationContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadDoctors() {
        view.showProgress(true);
        RemoteApi.getConversations(null, null, null, null, null, null).subscribe(list -> {
            view.showProgress(false);
            // A null list is handled like an empty one, so showList is never called with nothing
            // to show.
            if (list == null || list.isEmpty()) {
                view.showEmpty("暂无报到的医生");
            } else {
                view.showContent();
                view.showList(list);
            }
        }, throwable -> {
            view.showProgress(false);
            view.showError(throwable.getMessage());
        });
    }
}
