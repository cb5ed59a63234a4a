package com.melmebex.huiyi.contract;

import com.melmebex.huiyi.inquiry.entity.ConversationData;

import java.util.List;

/** The list of doctors the user has checked in with. */
public interface ConversationContract {

    interface Presenter {
        void loadDoctors();
    }

    interface View2 {
        void showContent();

        void showEmpty(String emptyDesc);

        void showError(String error);

        void showList(List<ConversationData> list);

        void showProgress(boolean active);
    }
}
