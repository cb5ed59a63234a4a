package com.melmebex.huiyi.base;

/**
 * A view that shows a request's loading indicator and its error message.
 */
public interface MessageView {
    void showRequestLoading();

    void hideRequestLoading();

    void showErrorMessage(String message);
}
